/*
 * Plain JdbcRepository over ibps_party_entity for PartyEntityPo, using only inherited reads and
 * writes.
 */
package com.lc.ibps.org.party.repository;

import com.lc.ibps.common.repository.JdbcRepository;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

import org.springframework.stereotype.Repository;

/**
 * 参与者实体仓库
 */
@Repository
public class PartyEntityRepository extends JdbcRepository<PartyEntityPo> {
	public PartyEntityRepository() {
		super(PartyEntityPo.class, "ibps_party_entity");
	}
}
