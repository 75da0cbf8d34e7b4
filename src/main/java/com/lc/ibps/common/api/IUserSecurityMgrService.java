/*
 * Declares the write endpoints under /user/security for password security settings, all POST and
 * all returning an APIResult with no payload: save a setting from a JSON body, mark one setting as
 * the default, switch its in-use flag, and remove several settings by id.
 */
package com.lc.ibps.common.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 用户密码安全设置管理服务
 */
@RequestMapping("/user/security")
@ResponseBody
public interface IUserSecurityMgrService {
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(@RequestBody(required = true) UserSecurityPo userSecurityPo);

	@RequestMapping(value = "/setDefault", method = RequestMethod.POST)
	APIResult<Void> setDefault(@RequestParam(name = "userSecurityId", required = true) String userSecurityId);

	@RequestMapping(value = "/setUse", method = RequestMethod.POST)
	APIResult<Void> setUse(@RequestParam(name = "userSecurityId", required = true) String userSecurityId,
			@RequestParam(name = "use", required = true) String use);

	/**
	 * The required userSecurityIds parameter binds into an array, from repeated or comma-separated
	 * values.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(@RequestParam(name = "userSecurityIds", required = true) String[] userSecurityIds);
}
