/*
 * Reads API rows from ibps_auth_app_api through the generic JdbcRepository, adding one lookup by
 * HTTP method, prefix and URL.
 */
package com.lc.ibps.auth.repository;

import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.common.repository.JdbcRepository;

import org.springframework.stereotype.Repository;

/**
 * 接口仓库
 */
@Repository
public class AuthAppApiRepository extends JdbcRepository<AuthAppApiPo> {
	public AuthAppApiRepository() {
		super(AuthAppApiPo.class, "ibps_auth_app_api");
	}

	/**
	 * All three columns must match exactly; the first matching row comes back, or null when none
	 * match.
	 */
	public AuthAppApiPo getByApiMethodPrefixUri(String httpMethod, String apiPrefix, String uri) {
		return selectOne(" WHERE http_method = ? AND api_prefix = ? AND api_url = ?", httpMethod, apiPrefix, uri);
	}
}
