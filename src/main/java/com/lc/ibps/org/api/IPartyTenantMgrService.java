/*
 * Declares the tenant write endpoints under /party/tenant, all POST: save a tenant from a JSON
 * body, change one tenant's expiry date, remove several tenants by id, and mark a tenant's base
 * data as initialized. Each returns an APIResult with no payload.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyTenantPo;

import java.util.Date;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 租户管理服务
 */
@RequestMapping("/party/tenant")
@ResponseBody
public interface IPartyTenantMgrService {
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(@RequestBody(required = true) PartyTenantPo data);

	/** expiredTime 格式为 yyyy-MM-dd */
	@RequestMapping(value = "/updateExpiredTime", method = RequestMethod.POST)
	APIResult<Void> updateExpiredTime(@RequestParam(name = "id", required = true) String id,
			@RequestParam(name = "expiredTime", required = true) Date expiredTime);

	/**
	 * The required ids parameter binds into an array from repeated or comma-separated values.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(@RequestParam(name = "ids", required = true) String[] ids);

	@RequestMapping(value = "/initialized", method = RequestMethod.POST)
	APIResult<Void> initialized(@RequestParam(name = "id", required = true) String id);
}
