/*
 * Fills in each tenant's organization name by loading its org through a PartyEntityRepository
 * taken from the application context.
 */
package com.lc.ibps.org.party.persistence.helper;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyTenantPo;
import com.lc.ibps.org.party.repository.PartyEntityRepository;

import java.util.List;

/**
 * 租户数据填充：组织名称
 */
public class PartyTenantBuilder {
	public static void build(List<PartyTenantPo> list) {
		list.forEach(PartyTenantBuilder::build);
	}

	public static void build(PartyTenantPo po) {
		// Null tenants and tenants without an org are skipped; an org id with no entity leaves
		// orgName unchanged.
		if (po == null || po.getOrgId() == null) {
			return;
		}
		PartyEntityPo org = AppUtil.getBean(PartyEntityRepository.class).get(po.getOrgId());
		if (org != null) {
			po.setOrgName(org.getName());
		}
	}
}
