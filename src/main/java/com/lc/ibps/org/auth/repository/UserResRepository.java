/*
 * Shared base for resource tables that finds a user's resources for one end, which the subclass
 * fixes through resType.
 */
package com.lc.ibps.org.auth.repository;

import com.lc.ibps.common.repository.JdbcRepository;

import java.util.List;

/**
 * 一端（pc 或 app）资源的仓库：用户所授的资源（表 ibps_user_res），可连同其角色所授的（表 ibps_role_res）
 */
public abstract class UserResRepository<P> extends JdbcRepository<P> {
	private final String resType;

	protected UserResRepository(Class<P> poClass, String table, String resType) {
		super(poClass, table);
		this.resType = resType;
	}

	public List<P> findByUserId(String userId, boolean withRoles) {
		// Resources granted to the user directly through ibps_user_res for this repository's
		// resType.
		String where = " WHERE id IN (SELECT res_id FROM ibps_user_res WHERE user_id = ? AND res_type = ?)";
		if (!withRoles) {
			return select(where, userId, resType);
		}
		// Adds resources of the user's roles, found through role relations in ibps_party_rel; the
		// four arguments follow the four placeholders in order.
		return select(where + " OR id IN (SELECT rr.res_id FROM ibps_role_res rr JOIN ibps_party_rel r ON r.rel_type = 'role'"
				+ " AND r.main_pid = rr.role_id WHERE r.sub_pid = ? AND rr.res_type = ?)", userId, resType, userId, resType);
	}
}
