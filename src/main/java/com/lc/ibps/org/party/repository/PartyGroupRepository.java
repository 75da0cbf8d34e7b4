/*
 * Plain JdbcRepository over ibps_party_group for PartyGroupPo, using only inherited reads and
 * writes.
 */
package com.lc.ibps.org.party.repository;

import com.lc.ibps.common.repository.JdbcRepository;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;

import org.springframework.stereotype.Repository;

/**
 * 群组仓库
 */
@Repository
public class PartyGroupRepository extends JdbcRepository<PartyGroupPo> {
	public PartyGroupRepository() {
		super(PartyGroupPo.class, "ibps_party_group");
	}
}
