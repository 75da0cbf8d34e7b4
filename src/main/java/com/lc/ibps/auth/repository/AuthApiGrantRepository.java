/*
 * Reads API grants joined with the granted API's URL, method, prefix, limits and submit control,
 * looked up by grant type and a list of grant keys. setSkipInternal raises a thread-local flag.
 * While it is set, every query on that thread leaves out APIs whose scope contains the internal
 * scope value. removeSkipInternal clears the flag, so callers must pair the two calls, or a pooled
 * thread keeps filtering for later work.
 */
package com.lc.ibps.auth.repository;

import com.lc.ibps.auth.constants.ApiScope;
import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.common.repository.JdbcRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Repository;

/**
 * 接口授权仓库：授权连同所授的接口；setSkipInternal 后（本线程）不查范围含 internal 的接口
 */
@Repository
public class AuthApiGrantRepository extends JdbcRepository<AuthApiGrantPo> {
	/**
	 * Per-thread switch; when it is absent or not TRUE, internal APIs are included.
	 */
	private static final ThreadLocal<Boolean> SKIP_INTERNAL = new ThreadLocal<>();

	public AuthApiGrantRepository() {
		super(AuthApiGrantPo.class, "ibps_auth_api_grant");
	}

	public void setSkipInternal() {
		SKIP_INTERNAL.set(true);
	}

	public void removeSkipInternal() {
		SKIP_INTERNAL.remove();
	}

	public List<AuthApiGrantPo> findByGrantTypeGrantKey(String grantType, String grantKey) {
		return findByGrantTypeGrantKeys(grantType, Collections.singletonList(grantKey));
	}

	public List<AuthApiGrantPo> findByGrantTypeGrantKeys(String grantType, List<String> grantKeys) {
		// An empty key list answers an empty list without querying, since an empty IN () would not
		// be valid SQL.
		if (BeanUtils.isEmpty(grantKeys)) {
			return Collections.emptyList();
		}
		List<Object> args = new ArrayList<>(grantKeys);
		// grantType goes first and the keys follow in list order, matching the placeholder order
		// in the SQL; the scope pattern, if any, is appended last.
		args.add(0, grantType);
		// LIMIT is quoted because it is a reserved word. submit_ctrl is aliased to submit_contrl
		// so BeanPropertyRowMapper maps it onto the entity property of that name.
		String sql = "SELECT g.id, g.grant_type, g.grant_key, g.api_key, a.api_url, a.http_method, a.api_prefix, a.\"LIMIT\", a.test_limit,"
				+ " a.submit_ctrl AS submit_contrl FROM ibps_auth_api_grant g JOIN ibps_auth_app_api a ON a.api_key = g.api_key"
				+ " WHERE g.grant_type = ? AND g.grant_key IN (" + marks(grantKeys.size()) + ")";
		if (Boolean.TRUE.equals(SKIP_INTERNAL.get())) {
			// COALESCE turns a null scope into an empty string, so such APIs are kept; NULL NOT
			// LIKE would drop them. The wildcards match the internal value anywhere in a comma
			// list.
			sql += " AND COALESCE(a.scope, '') NOT LIKE ?";
			args.add("%" + ApiScope.INTERNAL.getValue() + "%");
		}
		return jdbcTemplate.query(sql, new BeanPropertyRowMapper<>(AuthApiGrantPo.class), args.toArray());
	}
}
