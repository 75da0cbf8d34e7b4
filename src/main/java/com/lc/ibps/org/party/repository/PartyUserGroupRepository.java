/*
 * Reads group membership rows from ibps_party_user_group.
 */
package com.lc.ibps.org.party.repository;

import com.lc.ibps.common.repository.JdbcRepository;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 群组用户仓库
 */
@Repository
public class PartyUserGroupRepository extends JdbcRepository<PartyUserGroupPo> {
	public PartyUserGroupRepository() {
		super(PartyUserGroupPo.class, "ibps_party_user_group");
	}

	public List<PartyUserGroupPo> findUserIdsByGroupId(String groupId) {
		// Returns whole membership rows for the group, not bare ids; an empty list when the group
		// has no members.
		return select(" WHERE group_id = ?", groupId);
	}
}
