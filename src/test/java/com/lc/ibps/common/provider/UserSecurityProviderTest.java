/*
 * Drives the password security settings endpoints under /user/security through MockMvc against the
 * full application context. One test creates two settings, queries them with and without a name
 * filter, switches the default twice, disables and re-enables one setting, then removes both. A
 * second test checks that an unknown query key answers with the security error state. Counts are
 * absolute, so the table must be empty when each test starts, and managesSettings leaves it empty
 * again.
 */
package com.lc.ibps.common.provider;

import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.lc.ibps.api.base.constants.StateEnum;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class UserSecurityProviderTest {
	private static final String BASE = "/user/security";

	@Autowired
	private MockMvc mvc;

	/**
	 * Posts a new setting and asserts state 200. Returns the generated id read from variables.id.
	 * The name is spliced into the JSON unescaped, so it must not contain quotes.
	 */
	private String save(String name) throws Exception {
		String body = mvc.perform(post(BASE + "/save").contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"" + name + "\"}"))
				.andExpect(jsonPath("$.state").value(200)).andReturn().getResponse().getContentAsString();
		return JsonPath.read(body, "$.variables.id");
	}

	/**
	 * Wraps the given parameter objects into a query body for page 1 of 20 rows; an empty string
	 * means no filters.
	 */
	private String query(String parameters) {
		return "{\"parameters\":[" + parameters + "],\"requestPage\":{\"pageNo\":1,\"limit\":20}}";
	}

	@Test
	void managesSettings() throws Exception {
		String strong = save("强密码");
		String weak = save("弱密码");
		mvc.perform(post(BASE + "/query").contentType(MediaType.APPLICATION_JSON).content(query("")))
				.andExpect(jsonPath("$.data.pageResult.totalCount").value(2));
		// Filtering on name must return only the weak setting, proving the filter is an exact
		// match on that key.
		mvc.perform(post(BASE + "/query").contentType(MediaType.APPLICATION_JSON).content(query("{\"key\":\"name\",\"value\":\"弱密码\"}")))
				.andExpect(jsonPath("$.data.dataResult", hasSize(1))).andExpect(jsonPath("$.data.dataResult[0].id").value(weak));

		// Setting a second default must clear the first: afterwards the default is weak and strong
		// reads isDefault N.
		mvc.perform(post(BASE + "/setDefault").param("userSecurityId", strong));
		mvc.perform(post(BASE + "/setDefault").param("userSecurityId", weak));
		mvc.perform(get(BASE + "/getDefaultUserSecurity")).andExpect(jsonPath("$.data.id").value(weak));
		mvc.perform(get(BASE + "/get").param("userSecurityId", strong)).andExpect(jsonPath("$.data.isDefault").value("N"));

		// setUse answers a different message for N and Y, and get reflects the new isUse flag each
		// time.
		mvc.perform(post(BASE + "/setUse").param("userSecurityId", strong).param("use", "N"))
				.andExpect(jsonPath("$.message").value("禁用用户密码安全设置成功"));
		mvc.perform(get(BASE + "/get").param("userSecurityId", strong)).andExpect(jsonPath("$.data.isUse").value("N"));
		mvc.perform(post(BASE + "/setUse").param("userSecurityId", strong).param("use", "Y"))
				.andExpect(jsonPath("$.message").value("启用用户密码安全设置成功"));
		mvc.perform(get(BASE + "/get").param("userSecurityId", strong)).andExpect(jsonPath("$.data.isUse").value("Y"));

		// remove takes the ids as one comma-joined parameter.
		mvc.perform(post(BASE + "/remove").param("userSecurityIds", strong + "," + weak)).andExpect(jsonPath("$.state").value(200));
		mvc.perform(post(BASE + "/query").contentType(MediaType.APPLICATION_JSON).content(query("")))
				.andExpect(jsonPath("$.data.pageResult.totalCount").value(0));
		// Getting a removed id answers empty data rather than an error state.
		mvc.perform(get(BASE + "/get").param("userSecurityId", strong)).andExpect(jsonPath("$.data").isEmpty());
	}

	@Test
	void unknownQueryKeyAnswersSecurityError() throws Exception {
		// A filter key the query does not know answers ERROR_SYSTEM_SECURITY instead of being
		// ignored.
		mvc.perform(post(BASE + "/query").contentType(MediaType.APPLICATION_JSON).content(query("{\"key\":\"bogus\",\"value\":\"x\"}")))
				.andExpect(jsonPath("$.state").value(StateEnum.ERROR_SYSTEM_SECURITY.getCode()));
	}
}
