/*
 * Plain JdbcRepository over ibps_party_role_rights for PartyRoleRightsPo, using only inherited
 * reads, writes and paging.
 */
package com.lc.ibps.org.repository;

import com.lc.ibps.common.repository.JdbcRepository;
import com.lc.ibps.org.persistence.entity.PartyRoleRightsPo;

import org.springframework.stereotype.Repository;

/**
 * 角色权限仓库
 */
@Repository
public class PartyRoleRightsRepository extends JdbcRepository<PartyRoleRightsPo> {
	public PartyRoleRightsRepository() {
		super(PartyRoleRightsPo.class, "ibps_party_role_rights");
	}
}
