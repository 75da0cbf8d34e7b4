/*
 * Declares the tenant read endpoints under /party/tenant, sharing that base path with
 * IPartyTenantMgrService: a paged POST query from an APIRequest body, a GET of every tenant, and a
 * GET of one tenant by its required id.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyTenantPo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 租户查询服务
 */
@RequestMapping("/party/tenant")
@ResponseBody
public interface IPartyTenantService {
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<PartyTenantPo>> query(@RequestBody(required = true) APIRequest request);

	/**
	 * No paging or filter, so every tenant comes back in one list.
	 */
	@RequestMapping(value = "/findAll", method = RequestMethod.GET)
	APIResult<List<PartyTenantPo>> findAll();

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<PartyTenantPo> get(@RequestParam(name = "id", required = true) String id);
}
