/*
 * Wraps the tenant repository and one tenant PO. save writes the held PO, while the other
 * operations act by id on any tenant through the repository's update and delete.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.org.party.persistence.entity.PartyTenantPo;
import com.lc.ibps.org.party.repository.PartyTenantRepository;

import java.util.Date;

/**
 * 租户领域对象，由 PartyTenantRepository.newInstance 创建
 */
public class PartyTenant {
	private final PartyTenantRepository partyTenantRepository;
	private final PartyTenantPo data;

	public PartyTenant(PartyTenantRepository partyTenantRepository, PartyTenantPo data) {
		this.partyTenantRepository = partyTenantRepository;
		this.data = data;
	}

	/** id为空时新增，否则更新 */
	public void save() {
		partyTenantRepository.save(data);
	}

	public void updateExpiredTime(String id, Date expiredTime) {
		// Changes only the expiry column of the row with that id; other columns stay as they are.
		partyTenantRepository.update("expired_time = ? WHERE id = ?", expiredTime, id);
	}

	public void deleteByIds(String[] ids) {
		partyTenantRepository.deleteByIds(ids);
	}

	/** 标记租户基础数据已初始化 */
	public void initialized(String id) {
		// Sets the flag to Y for that row only, leaving other columns unchanged.
		partyTenantRepository.update("initialized = 'Y' WHERE id = ?", id);
	}
}
