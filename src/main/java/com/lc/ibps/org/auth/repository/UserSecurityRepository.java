/*
 * Reads and writes ibps_user_security through JdbcRepository and finds the setting marked as
 * default.
 */
package com.lc.ibps.org.auth.repository;

import com.lc.ibps.common.repository.JdbcRepository;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;

import org.springframework.stereotype.Repository;

/**
 * 用户密码安全设置仓库
 */
@Repository
public class UserSecurityRepository extends JdbcRepository<UserSecurityPo> {
	public UserSecurityRepository() {
		super(UserSecurityPo.class, "ibps_user_security");
	}

	/** 默认的用户密码安全设置（is_default 为 Y） */
	public UserSecurityPo getDefaultUserSecurity() {
		// With several Y rows, selectOne keeps whichever the database returns first; with none,
		// null.
		return selectOne(" WHERE is_default = 'Y'");
	}
}
