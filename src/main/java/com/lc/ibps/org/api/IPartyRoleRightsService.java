/*
 * Declares the role rights endpoints under /party/roleRights: a paged query from an APIRequest
 * body, a fetch by id, a save from a JSON PartyRoleRightsPo body and removal of several ids.
 * Query, save and remove use POST; only get uses GET.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.persistence.entity.PartyRoleRightsPo;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 角色权限服务
 */
@RequestMapping("/party/roleRights")
@ResponseBody
public interface IPartyRoleRightsService {
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<PartyRoleRightsPo>> query(@RequestBody(required = true) APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<PartyRoleRightsPo> get(@RequestParam(name = "id", required = true) String id);

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(@RequestBody(required = true) PartyRoleRightsPo partyRoleRightsPo);

	/**
	 * The required ids parameter binds into an array from repeated or comma-separated values.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(@RequestParam(name = "ids", required = true) String[] ids);
}
