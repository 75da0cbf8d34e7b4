/*
 * Reads roles from ibps_party_role and finds the roles linked to a given user.
 */
package com.lc.ibps.org.party.repository;

import com.lc.ibps.common.repository.JdbcRepository;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 角色仓库
 */
@Repository
public class PartyRoleRepository extends JdbcRepository<PartyRolePo> {
	public PartyRoleRepository() {
		super(PartyRolePo.class, "ibps_party_role");
	}

	/** 用户的角色 */
	public List<PartyRolePo> findRoleByUID(String userId) {
		// Role ids come from ibps_party_rel rows of type role whose sub_pid is the user.
		return select(" WHERE id IN (SELECT main_pid FROM ibps_party_rel WHERE rel_type = 'role' AND sub_pid = ?)", userId);
	}
}
