/*
 * Reads users from ibps_party_user, mapping the id column to the userId property, and finds one
 * user by account.
 */
package com.lc.ibps.org.party.repository;

import com.lc.ibps.common.repository.JdbcRepository;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import org.springframework.stereotype.Repository;

/**
 * 用户仓库
 */
@Repository
public class PartyUserRepository extends JdbcRepository<PartyUserPo> {
	public PartyUserRepository() {
		super(PartyUserPo.class, "ibps_party_user", "id", "userId");
	}

	public PartyUserPo getByAccount(String account) {
		// First match, or null when no user has that account.
		return selectOne(" WHERE account = ?", account);
	}
}
