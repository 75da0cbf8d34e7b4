// Stand-in for the IBPS base framework's JacksonUtil: JSON text to and from maps and lists with Jackson.
package com.lc.ibps.base.core.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

public class JacksonUtil {
	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static String toJsonString(Object o) throws JsonProcessingException {
		return MAPPER.writeValueAsString(o);
	}

	public static <T> List<T> getDTOList(String json, Class<T> type) {
		try {
			return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, type));
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	@SuppressWarnings("unchecked")
	public static Map<String, Object> toMap(String json) throws JsonProcessingException {
		return MAPPER.readValue(json, Map.class);
	}

	public static boolean isJsonObject(String json) {
		JsonNode node = readTree(json);
		return node != null && node.isObject();
	}

	public static boolean isJsonArray(String json) {
		JsonNode node = readTree(json);
		return node != null && node.isArray();
	}

	/** Empty: null, blank or the JSON null, or an empty collection, map or array. */
	public static boolean isEmpty(Object o) {
		return BeanUtils.isEmpty(o) || "null".equals(o);
	}

	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}

	private static JsonNode readTree(String json) {
		try {
			return json == null ? null : MAPPER.readTree(json);
		} catch (JsonProcessingException e) {
			return null;
		}
	}
}
