/*
 * Checks ApiGrantService.hasApiGrant and hasAnonymousApiGrant against seeded APIs, grants,
 * clients, resources, roles and users. Grants reach a caller through a role alias, a role's PC
 * resource, a user's app resource, a registered user's mobile, or a client id. Further checks
 * cover scope rules, the permission-mode property, required caller parameters, and repeat-submit
 * and rate limits. Every seeded table is emptied after each test, and the submit-limit flags on
 * the shared AuthConfigure bean are reset.
 */
package com.lc.ibps.platform.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.auth.repository.AuthApiGrantRepository;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.platform.config.AuthConfigure;

import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class ApiGrantServiceTest {
	/**
	 * Every table seeded below; clean empties each one after every test.
	 */
	private static final String[] TABLES = { "auth_app_api", "auth_api_grant", "auth_client", "resources", "appres", "role_res",
			"user_res", "reg_data", "party_user", "party_role", "party_rel" };

	@Autowired
	private ApiGrantService service;
	@Autowired
	private AuthConfigure authConfigure;
	@Autowired
	private JdbcTemplate jdbc;
	@Autowired
	private AuthApiGrantRepository authApiGrantRepository;

	@BeforeEach
	void data() {
		// ping has anonymous scope and inner has internal scope. submit has submit control Y, slow
		// allows one test call, and open has no limits at all.
		jdbc.update("INSERT INTO ibps_auth_app_api(api_key, http_method, api_prefix, api_url, scope, \"LIMIT\", test_limit, submit_ctrl) VALUES"
				+ " ('ping', 'GET', '/ibps', '/public/ping', 'anonymous', 1000000, 1000000, 'N'),"
				+ " ('save', 'POST', '/ibps', '/orders/save', '', 1000000, 1000000, 'N'),"
				+ " ('list', 'POST', '/ibps', '/orders/list', '', 1000000, 1000000, 'N'),"
				+ " ('get', 'POST', '/ibps', '/orders/get', '', 1000000, 1000000, 'N'),"
				+ " ('secret', 'POST', '/ibps', '/orders/secret', '', 1000000, 1000000, 'N'),"
				+ " ('inner', 'POST', '/ibps', '/orders/inner', 'internal', 1000000, 1000000, 'N'),"
				+ " ('submit', 'POST', '/ibps', '/orders/submit', '', 1000000, 1000000, 'Y'),"
				+ " ('slow', 'POST', '/ibps', '/orders/slow', '', 1000000, 1, 'N'),"
				+ " ('client', 'POST', '/ibps', '/client/sync', '', 1000000, 1000000, 'N'),"
				+ " ('open', 'POST', '/ibps', '/orders/open', '', NULL, NULL, 'N')");
		// Role alias approver is granted save, inner, submit, slow and open. Resource aliases
		// menu.orders and app.orders are granted list and get, and both clients hold client.
		// secret has no grant.
		jdbc.update("INSERT INTO ibps_auth_api_grant(id, grant_type, grant_key, api_key) VALUES ('g1', 'role', 'approver', 'save'),"
				+ " ('g2', 'res', 'menu.orders', 'list'), ('g3', 'res', 'app.orders', 'get'), ('g4', 'role', 'approver', 'inner'),"
				+ " ('g5', 'role', 'approver', 'submit'), ('g6', 'role', 'approver', 'slow'), ('g7', 'client', 'c1', 'client'), ('g8', 'client', 'c2', 'client'),"
				+ " ('g9', 'role', 'approver', 'open')");
		// c1's scope list has an entry that c2's lacks; c2 is refused despite holding the same
		// grant.
		jdbc.update("INSERT INTO ibps_auth_client(client_id, scope) VALUES ('c1', 'read,api'), ('c2', 'read')");
		jdbc.update("INSERT INTO ibps_party_user(id, account) VALUES ('u1', 'zs')");
		jdbc.update("INSERT INTO ibps_reg_data(id, mobile, name) VALUES ('m1', '13900000000', '注册用户')");
		jdbc.update("INSERT INTO ibps_party_role(id, role_alias, name) VALUES ('r1', 'approver', '审批角色')");
		// Account zs (u1) and the registered user m1 both belong to role r1, whose alias is
		// approver.
		jdbc.update("INSERT INTO ibps_party_rel(rel_type, main_pid, sub_pid) VALUES ('role', 'r1', 'u1'), ('role', 'r1', 'm1')");
		jdbc.update("INSERT INTO ibps_resources(id, alias) VALUES ('res1', 'menu.orders')");
		jdbc.update("INSERT INTO ibps_appres(id, alias) VALUES ('app1', 'app.orders')");
		// r1 holds PC resource res1 (alias menu.orders) and u1 holds app resource app1 (alias
		// app.orders), opening list and get.
		jdbc.update("INSERT INTO ibps_role_res(role_id, res_id, res_type) VALUES ('r1', 'res1', 'pc')");
		jdbc.update("INSERT INTO ibps_user_res(user_id, res_id, res_type) VALUES ('u1', 'app1', 'app')");
	}

	@AfterEach
	void clean() {
		for (String table : TABLES) {
			jdbc.update("DELETE FROM ibps_" + table);
		}
		// AuthConfigure is a singleton shared across tests, so its submit-limit flags must be
		// reset together with the mode property.
		System.clearProperty("app.permission-mode");
		authConfigure.setSubmitLimitEnabled(false);
		authConfigure.setSubmitLimit(false);
	}

	/**
	 * Checks a POST under prefix /ibps with fresh lists and returns the result the service filled
	 * in.
	 */
	private APIResult<Boolean> check(String uri, String clientId, String account) {
		APIResult<Boolean> result = new APIResult<>();
		service.hasApiGrant(uri, clientId, account, "POST", "/ibps", result, new ArrayList<>(), new ArrayList<>(), "grant", "t");
		return result;
	}

	/**
	 * Checks a GET anonymously; it is true only when the data is exactly TRUE.
	 */
	private boolean anonymous(String uri) {
		APIResult<Boolean> result = new APIResult<>();
		service.hasAnonymousApiGrant(uri, "GET", "/ibps", result, "grant", "t");
		return Boolean.TRUE.equals(result.getData());
	}

	@Test
	void grantsThroughRolesResourcesRegistrationAndClients() {
		assertTrue(anonymous("/public/ping"));
		assertTrue(!anonymous("/orders/save"));
		assertEquals(true, check("/orders/save", null, "zs").getData());
		// The query string is not part of the match, so /orders/list?page=1 still matches list.
		assertEquals(true, check("/orders/list?page=1", null, "zs").getData());
		assertEquals(true, check("/orders/get", null, "zs").getData());
		assertNotEquals(true, check("/orders/secret", null, "zs").getData());
		// A registered user's mobile number works as the account and reaches the role grant.
		assertEquals(true, check("/orders/save", null, "13900000000").getData());
		assertEquals(true, check("/client/sync", "c1", null).getData());
		// An empty key list gives an empty list without a query.
		assertTrue(authApiGrantRepository.findByGrantTypeGrantKeys("role", new ArrayList<>()).isEmpty());
	}

	@Test
	void refusesCallersAndModesItDoesNotKnow() {
		// c2 holds the client grant, but its scope check fails, so ILLEGAL_AUTH_CLIENT_API is
		// thrown.
		assertEquals(StateEnum.ILLEGAL_AUTH_CLIENT_API.getCode(), assertThrows(BaseException.class, () -> check("/client/sync", "c2", null)).getState());
		// Empty client id and empty account together are refused as a missing required parameter.
		assertEquals(StateEnum.ILLEGAL_AUTH_A_PARAMETER_IS_REQUIRED.getCode(), assertThrows(BaseException.class, () -> check("/orders/save", "", "")).getState());
		// inner is granted to approver, yet its internal scope keeps it from an account caller.
		assertNotEquals(true, check("/orders/inner", null, "zs").getData());
		// In un-exclusion mode, a call that gives both a client id and an account is accepted.
		System.setProperty("app.permission-mode", "un-exclusion");
		assertEquals(true, check("/client/sync", "c1", "zs").getData());
		// An unrecognised permission mode fails with ERROR_SYSTEM_PERMISSION_MODULE.
		System.setProperty("app.permission-mode", "everything");
		assertEquals(StateEnum.ERROR_SYSTEM_PERMISSION_MODULE.getCode(), assertThrows(BaseException.class, () -> check("/orders/save", null, "zs")).getState());
	}

	@Test
	void limitsRepeatedSubmitsAndRates() {
		authConfigure.setSubmitLimitEnabled(true);
		authConfigure.setSubmitLimit(true);
		// With submit limiting on, the submit-controlled API answers false and reports
		// submit.limit in the variables.
		APIResult<Boolean> submit = check("/orders/submit", null, "zs");
		assertEquals(false, submit.getData());
		assertTrue(submit.getVariables().containsKey("submit.limit"));
		// slow allows one test call: the first passes, and the second answers false with a limit
		// variable.
		assertEquals(true, check("/orders/slow", null, "zs").getData());
		APIResult<Boolean> again = check("/orders/slow", null, "zs");
		assertEquals(false, again.getData());
		assertTrue(again.getVariables().containsKey("limit"));
		// open has null limits and passes while limiting is on.
		assertEquals(true, check("/orders/open", null, "zs").getData());
	}
}
