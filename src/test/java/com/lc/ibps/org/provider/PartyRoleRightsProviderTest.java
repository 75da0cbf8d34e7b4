/*
 * Drives the role rights endpoints under /party/roleRights through MockMvc. It saves two rights,
 * counts them, and filters by roleId. It updates one by saving again with its id, then removes all
 * rows in one call. An unknown query key must answer the general ERROR state. The counts assume an
 * empty table at the start.
 */
package com.lc.ibps.org.provider;

import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.lc.ibps.api.base.constants.StateEnum;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class PartyRoleRightsProviderTest {
	private static final String BASE = "/party/roleRights";

	@Autowired
	private MockMvc mvc;

	/**
	 * Posts a JSON body to a path under BASE and returns the actions for chained assertions.
	 */
	private ResultActions postJson(String path, String json) throws Exception {
		return mvc.perform(post(BASE + path).contentType(MediaType.APPLICATION_JSON).content(json));
	}

	@Test
	void keepsRoleRights() throws Exception {
		postJson("/save", "{\"roleId\":\"r1\",\"rightsType\":\"menu\",\"rightsId\":\"m1\"}").andExpect(jsonPath("$.message").value("保存角色权限成功"));
		postJson("/save", "{\"roleId\":\"r2\",\"rightsType\":\"menu\",\"rightsId\":\"m2\"}").andExpect(jsonPath("$.message").value("保存角色权限成功"));
		// An empty body has no parameters, so every row is counted.
		postJson("/query", "{}").andExpect(jsonPath("$.data.pageResult.totalCount").value(2));
		String body = postJson("/query", "{\"parameters\":[{\"key\":\"roleId\",\"value\":\"r2\"}]}")
				.andExpect(jsonPath("$.data.dataResult", hasSize(1))).andReturn().getResponse().getContentAsString();
		String id = JsonPath.read(body, "$.data.dataResult[0].id");

		// Saving with an existing id updates that row instead of inserting, which the get of
		// rightsId m9 confirms.
		postJson("/save", "{\"id\":\"" + id + "\",\"roleId\":\"r2\",\"rightsType\":\"menu\",\"rightsId\":\"m9\"}");
		mvc.perform(get(BASE + "/get").param("id", id)).andExpect(jsonPath("$.data.rightsId").value("m9"));

		// Gathers every id from an unfiltered query and removes them as one comma-joined
		// parameter, leaving the table empty for the next test.
		List<String> ids = JsonPath.read(postJson("/query", "{}").andReturn().getResponse().getContentAsString(), "$.data.dataResult[*].id");
		mvc.perform(post(BASE + "/remove").param("ids", String.join(",", ids))).andExpect(jsonPath("$.message").value("删除角色权限成功"));
		postJson("/query", "{}").andExpect(jsonPath("$.data.pageResult.totalCount").value(0));
	}

	@Test
	void unknownQueryKeyAnswersError() throws Exception {
		// Here an unknown key gives StateEnum.ERROR, not the security-specific state used by the
		// user security query.
		postJson("/query", "{\"parameters\":[{\"key\":\"bogus\",\"value\":\"x\"}]}").andExpect(jsonPath("$.state").value(StateEnum.ERROR.getCode()));
	}
}
