/*
 * Stores tenants in ibps_party_tenant, mapping the tenant_key column to the key property. It adds
 * uniqueness checks that throw, an org-to-tenant lookup, and factories for PartyTenant domain
 * objects bound to this repository.
 */
package com.lc.ibps.org.party.repository;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.common.repository.JdbcRepository;
import com.lc.ibps.org.party.domain.PartyTenant;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyTenantPo;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 租户仓库
 */
@Repository
public class PartyTenantRepository extends JdbcRepository<PartyTenantPo> {
	@Resource
	private PartyEntityRepository partyEntityRepository;

	public PartyTenantRepository() {
		super(PartyTenantPo.class, "ibps_party_tenant", "tenant_key", "key");
	}

	/** 另一租户（id不同）已有该key时报错 */
	public void isExistByTenantKey(String key, String id) {
		isExist("tenant_key", key, id, "租户key[%s]已存在");
	}

	/** 另一租户（id不同）已有该组织时报错 */
	public void isExistByOrgId(String orgId, String id) {
		isExist("org_id", orgId, id, "组织[%s]已有租户");
	}

	private void isExist(String column, String value, String id, String message) {
		// COALESCE turns a null id into an empty string so the <> test never yields null and a new
		// tenant is checked against every row; e.g. key k1 held only by row 7, checked with id 7,
		// counts 0.
		Integer count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM " + table + " WHERE " + column + " = ? AND id <> COALESCE(?, '')",
				Integer.class, value, id);
		if (count > 0) {
			// The error carries the tenant error code, the formatted message and the value as an
			// argument.
			throw new BaseException(StateEnum.ERROR_TENANT.getCode(), String.format(message, value), new Object[] { value });
		}
	}

	/** 组织所属的租户id */
	public String getTenantIdByOrgId(String orgId) {
		PartyEntityPo org = partyEntityRepository.get(orgId);
		// Read from the org's party entity, not from the tenant table; null when the org is
		// unknown.
		return org == null ? null : org.getTenantId();
	}

	public PartyTenant newInstance(PartyTenantPo data) {
		return new PartyTenant(this, data);
	}

	public PartyTenant newInstance() {
		return new PartyTenant(this, null);
	}
}
