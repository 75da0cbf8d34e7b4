/*
 * Checks the json-lib FilterRightsUtil and the Jackson-based JacksonFilterRightsUtil. Both must
 * trim a data template's query, display, button and export JSON down to what a caller holding only
 * role r1 may see, and both must produce equal JSON. Further tests check that column text that is
 * not JSON yields null, and check RightsUtil's per-item rights rule directly. template() builds a
 * fresh template each call, because getTemplates writes the filtered JSON back into the vo.
 */
package com.lc.ibps.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.common.rights.helper.RightsUtil;
import com.lc.ibps.common.vo.DataTemplateTplVo;
import com.lc.ibps.common.vo.FilterRightsVo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.sf.json.JSONArray;

class FilterRightsUtilTest {
	private static final ObjectMapper MAPPER = new ObjectMapper();
	/**
	 * The caller holds role r1 and no other right of any type.
	 */
	private static final Map<RightsType, List<String>> USER = Collections.singletonMap(RightsType.ROLE, List.of("r1"));
	/**
	 * Column a grants everyone, b grants role r1 and is marked as a combination column, and c
	 * needs org o9, which the caller lacks.
	 */
	private static final String COLUMNS = "[{\"name\":\"a\",\"rights\":[{\"type\":\"all\"}]},"
			+ "{\"name\":\"b\",\"addType\":\"combination\",\"rights\":[{\"type\":\"role\",\"id\":\"r1\"}]},"
			+ "{\"name\":\"c\",\"rights\":[{\"type\":\"org\",\"id\":\"o9\"}]}]";
	/**
	 * add is visible through role r1; del needs employee e2 and must be dropped.
	 */
	private static final String BUTTONS = "{\"function_buttons\":[{\"name\":\"add\",\"rights\":[{\"type\":\"role\",\"id\":\"r1\"}]},"
			+ "{\"name\":\"del\",\"rights\":[{\"type\":\"employee\",\"id\":\"e2\"}]}]}";
	/**
	 * The export field list is nested under fields beside a type key, which must survive
	 * filtering.
	 */
	private static final String EXPORT = "{\"type\":\"xls\",\"fields\":[{\"name\":\"a\",\"rights\":[{\"type\":\"role\",\"id\":\"r1\"}]},"
			+ "{\"name\":\"c\",\"rights\":[{\"type\":\"org\",\"id\":\"o9\"}]}]}";

	private static FilterRightsVo template() {
		DataTemplateTplVo vo = new DataTemplateTplVo();
		vo.setTemplateId("t1");
		vo.setQueryColumns(COLUMNS);
		vo.setDisplayColumns(COLUMNS);
		vo.setFunctionButtons(BUTTONS);
		vo.setExportColumns(EXPORT);
		FilterRightsVo rightsVo = new FilterRightsVo();
		rightsVo.setRightsList(List.of(vo));
		return rightsVo;
	}

	private static void assertFiltered(DataTemplateTplVo tpl) throws Exception {
		// Display and query columns keep a and b. origDisplayColumns is expected to hold a and c:
		// the combination column b is left out, and c stays even though the caller lacks its org
		// right.
		assertEquals("[\"a\",\"b\"]", names(tpl.getDisplayColumns(), ""));
		assertEquals("[\"a\",\"b\"]", names(tpl.getQueryColumns(), ""));
		assertEquals("[\"a\",\"c\"]", names(tpl.getOrigDisplayColumns(), ""));
		assertEquals("[\"add\"]", names(tpl.getFunctionButtons(), "/function_buttons"));
		assertEquals("[\"a\"]", names(tpl.getExportColumns(), "/fields"));
		// Filtering the export fields must leave the sibling type value untouched.
		assertEquals("xls", MAPPER.readTree(tpl.getExportColumns()).get("type").asText());
	}

	/**
	 * Parses json, moves to the JSON pointer ("" is the root), and gathers every name value at any
	 * depth into a JSON array string; COLUMNS at the root gives ["a","b","c"].
	 */
	private static String names(String json, String pointer) throws Exception {
		return MAPPER.createArrayNode().addAll(MAPPER.readTree(json).at(pointer).findValues("name")).toString();
	}

	@Test
	void jsonLibUtilKeepsWhatTheUserMaySee() throws Exception {
		// getTemplates returns the templates of the rights list in order, so index 0 is the
		// filtered t1.
		assertFiltered(FilterRightsUtil.getTemplates(template(), USER).get(0));
	}

	@Test
	void jacksonUtilKeepsWhatTheUserMaySeeAsJsonLibDoes() throws Exception {
		DataTemplateTplVo jackson = JacksonFilterRightsUtil.getTemplates(template(), USER).get(0);
		assertFiltered(jackson);
		DataTemplateTplVo jsonLib = FilterRightsUtil.getTemplates(template(), USER).get(0);
		// Each field is a JSON string on the vo. Both sides are parsed before comparing, so key
		// order and spacing cannot cause a mismatch.
		for (String field : new String[] { "queryColumns", "displayColumns", "origDisplayColumns", "functionButtons", "exportColumns" }) {
			JsonNode a = MAPPER.readTree(MAPPER.valueToTree(jackson).get(field).asText());
			assertEquals(a, MAPPER.readTree(MAPPER.valueToTree(jsonLib).get(field).asText()), field);
		}
	}

	@Test
	void columnsThatAreNotJsonGiveNull() throws Exception {
		// Both utilities answer null for unparsable input rather than throwing.
		assertNull(FilterRightsUtil.getFilterValue("not json", USER));
		assertNull(JacksonFilterRightsUtil.getFilterValue("not json", USER));
	}

	@Test
	void rightsRule() {
		// Type all grants even to a caller with no rights at all.
		assertTrue(RightsUtil.hasRight(JSONArray.fromObject("[{\"type\":\"all\"}]"), Collections.emptyMap()));
		// One matching entry is enough: the org entry fails, the role entry r1 matches.
		assertTrue(RightsUtil.hasRight(JSONArray.fromObject("[{\"type\":\"org\",\"id\":\"o9\"},{\"type\":\"role\",\"id\":\"r1\"}]"), USER));
		// The type must match as well as the id, so r1 listed as an org is not the caller's role.
		assertFalse(RightsUtil.hasRight(JSONArray.fromObject("[{\"type\":\"org\",\"id\":\"r1\"}]"), USER));
		// An empty rights list grants nothing.
		assertFalse(RightsUtil.hasRight(new JSONArray(), USER));
		assertFalse(RightsUtil.hasRightByJackson(List.of(Map.of("type", "employee", "id", "r1")), USER));
	}
}
