/*
 * Declares the read endpoints under /user/security for password security settings: a paged query
 * driven by an APIRequest body, one setting fetched by its required id, and the current default
 * setting. It shares its base path with IUserSecurityMgrService, whose paths differ from these.
 */
package com.lc.ibps.common.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 用户密码安全设置查询服务
 */
@RequestMapping("/user/security")
@ResponseBody
public interface IUserSecurityService {
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<UserSecurityPo>> query(@RequestBody(required = true) APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<UserSecurityPo> get(@RequestParam(name = "userSecurityId", required = true) String userSecurityId);

	/**
	 * Takes no parameters, unlike get, which needs an id.
	 */
	@RequestMapping(value = "/getDefaultUserSecurity", method = RequestMethod.GET)
	APIResult<UserSecurityPo> getDefaultUserSecurity();
}
