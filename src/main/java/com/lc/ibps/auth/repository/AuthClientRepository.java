/*
 * Answers whether a client's comma-separated scope column holds a given scope as one whole entry.
 */
package com.lc.ibps.auth.repository;

import java.util.Arrays;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * 客户端仓库
 */
@Repository
public class AuthClientRepository {
	@Resource
	private JdbcTemplate jdbcTemplate;

	/** 客户端的授权范围（逗号分隔）是否含 scope */
	public boolean isValidScope(String clientId, String scope) {
		// Each row for the client is split on commas and compared exactly, without trimming:
		// 'read,api' matches api, while 'read' does not. A missing row or a null scope gives
		// false.
		return jdbcTemplate.queryForList("SELECT scope FROM ibps_auth_client WHERE client_id = ?", String.class, clientId).stream()
				.anyMatch(s -> s != null && Arrays.asList(s.split(",")).contains(scope));
	}
}
