/*
 * Drives the tenant endpoints under /party/tenant. Before each test, three orgs are seeded, each
 * carrying its own path and tenant id. Tenants saved against these orgs must expose the org's
 * path, tenant id and name. They must also take an expired time, be marked initialized, and be
 * removed. The second test checks that a tenant key and an org can each be taken only once.
 * AfterEach empties both tables, so each test starts from the seeded orgs alone.
 */
package com.lc.ibps.org.provider;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.lc.ibps.api.base.constants.StateEnum;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class PartyTenantProviderTest {
	private static final String BASE = "/party/tenant";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@BeforeEach
	void orgs() {
		// Each org's path and tenant_id are what a tenant saved on it must report through get.
		jdbcTemplate.update("INSERT INTO ibps_party_entity(id, name, party_type, path, tenant_id) VALUES "
				+ "('o1', '研发部', 'org', 'o1.', 't1'), ('o2', '市场部', 'org', 'o2.', 't2'), ('o3', '财务部', 'org', 'o3.', 't3')");
	}

	@AfterEach
	void clean() {
		// Tenant rows come only from save calls, so both tables are cleared after every test.
		jdbcTemplate.update("DELETE FROM ibps_party_entity");
		jdbcTemplate.update("DELETE FROM ibps_party_tenant");
	}

	/**
	 * Saves a tenant with the given key on the given org; the name is derived from the key.
	 */
	private ResultActions save(String key, String orgId) throws Exception {
		return mvc.perform(post(BASE + "/save").contentType(MediaType.APPLICATION_JSON)
				.content("{\"key\":\"" + key + "\",\"name\":\"租户" + key + "\",\"orgId\":\"" + orgId + "\"}"));
	}

	@Test
	void managesTenants() throws Exception {
		// The first save must succeed; its generated id is read from variables.id.
		String id = JsonPath.read(save("rd", "o1").andExpect(jsonPath("$.state").value(200)).andReturn().getResponse().getContentAsString(), "$.variables.id");
		String other = JsonPath.read(save("mk", "o2").andReturn().getResponse().getContentAsString(), "$.variables.id");
		// orgPath, tenantId and orgName are taken from org o1's row, and a new tenant starts with
		// initialized N.
		mvc.perform(get(BASE + "/get").param("id", id)).andExpect(jsonPath("$.data.orgPath").value("o1."))
				.andExpect(jsonPath("$.data.tenantId").value("t1")).andExpect(jsonPath("$.data.orgName").value("研发部"))
				.andExpect(jsonPath("$.data.initialized").value("N"));
		// An empty query returns both tenants, each joined with its own org name.
		mvc.perform(post(BASE + "/query").contentType(MediaType.APPLICATION_JSON).content("{}"))
				.andExpect(jsonPath("$.data.pageResult.totalCount").value(2)).andExpect(jsonPath("$.data.dataResult[*].orgName", containsInAnyOrder("研发部", "市场部")));
		mvc.perform(get(BASE + "/findAll")).andExpect(jsonPath("$.data", hasSize(2)));

		// The expired time is sent as a plain date string. startsWith allows the stored value to
		// come back with more text after the date.
		mvc.perform(post(BASE + "/updateExpiredTime").param("id", id).param("expiredTime", "2027-06-30"));
		// initialized flips the flag to Y, as the next get asserts.
		mvc.perform(post(BASE + "/initialized").param("id", id));
		mvc.perform(get(BASE + "/get").param("id", id)).andExpect(jsonPath("$.data.expiredTime").value(startsWith("2027-06-30")))
				.andExpect(jsonPath("$.data.initialized").value("Y"));

		// remove takes comma-joined ids; findAll then returns nothing.
		mvc.perform(post(BASE + "/remove").param("ids", id + "," + other)).andExpect(jsonPath("$.state").value(200));
		mvc.perform(get(BASE + "/findAll")).andExpect(jsonPath("$.data", hasSize(0)));
	}

	@Test
	void refusesTakenKeyOrOrg() throws Exception {
		save("rd", "o1");
		// Reusing key rd on another org is refused with ERROR_TENANT, and the cause names the key.
		save("rd", "o3").andExpect(jsonPath("$.state").value(StateEnum.ERROR_TENANT.getCode()))
				.andExpect(jsonPath("$.cause").value("租户key[rd]已存在"));
		// A new key on org o1, which already has a tenant, is refused, and the cause names the
		// org; only the first tenant remains.
		save("fin", "o1").andExpect(jsonPath("$.state").value(StateEnum.ERROR_TENANT.getCode()))
				.andExpect(jsonPath("$.cause").value("组织[o1]已有租户"));
		mvc.perform(get(BASE + "/findAll")).andExpect(jsonPath("$.data", hasSize(1)));
	}
}
