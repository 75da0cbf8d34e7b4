/*
 * Finds users in ibps_party_user through relation rows in ibps_party_rel, where sub_pid is the
 * user and main_pid the party; results map through the inherited rowMapper.
 */
package com.lc.ibps.org.party.repository;

import com.lc.ibps.common.repository.JdbcRepository;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 用户仓库：按参与者关系（表 ibps_party_rel）查用户
 */
@Repository
public class DefaultPartyUserRepository extends JdbcRepository<DefaultPartyUserPo> {
	/**
	 * Joins each relation to its user; each caller appends its own WHERE and any further joins.
	 */
	private static final String USERS_OF = "SELECT u.* FROM ibps_party_user u JOIN ibps_party_rel r ON r.sub_pid = u.id ";

	public DefaultPartyUserRepository() {
		super(DefaultPartyUserPo.class, "ibps_party_user");
	}

	/** 组织或岗位下的用户 */
	public List<DefaultPartyUserPo> findByParty(String partyType, String partyId) {
		return jdbcTemplate.query(USERS_OF + "WHERE r.rel_type = ? AND r.main_pid = ?", rowMapper(), partyType, partyId);
	}

	/** 组织的负责岗位（relType 关系）下的用户，partyType 为所查用户的参与者类型 */
	public List<DefaultPartyUserPo> findByCurrUserIdRelType(String orgId, String partyType, String relType) {
		// Two hops: r links the user to a position, and m links that position to orgId through the
		// given relType.
		return jdbcTemplate.query(USERS_OF + "JOIN ibps_party_rel m ON m.sub_pid = r.main_pid "
				+ "WHERE r.rel_type = 'position' AND m.rel_type = ? AND m.main_pid = ?", rowMapper(), relType, orgId);
	}

	/** 角色下的用户id，逗号分隔 */
	public String findUserByRoleId(String roleId) {
		// Only user ids, not user rows; an empty string when the role has no users.
		return String.join(",", jdbcTemplate.queryForList("SELECT sub_pid FROM ibps_party_rel WHERE rel_type = 'role' AND main_pid = ?",
				String.class, roleId));
	}
}
