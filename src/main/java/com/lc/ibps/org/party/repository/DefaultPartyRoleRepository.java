/*
 * Plain JdbcRepository over ibps_party_role for DefaultPartyRolePo, with no queries beyond the
 * inherited ones.
 */
package com.lc.ibps.org.party.repository;

import com.lc.ibps.common.repository.JdbcRepository;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;

import org.springframework.stereotype.Repository;

/**
 * 角色仓库
 */
@Repository
public class DefaultPartyRoleRepository extends JdbcRepository<DefaultPartyRolePo> {
	public DefaultPartyRoleRepository() {
		super(DefaultPartyRolePo.class, "ibps_party_role");
	}
}
