// Stand-in for the IBPS base framework's JsonUtil: json-lib reads that answer empty instead of failing.
package com.lc.ibps.base.core.util.json;

import com.lc.ibps.base.core.util.JacksonUtil;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

public class JsonUtil {
	public static JSONArray getJSONArray(JSONObject json, String key) {
		Object value = json.opt(key);
		return value instanceof JSONArray ? (JSONArray) value : null;
	}

	public static String getString(JSONObject json, String key) {
		Object value = json.opt(key);
		return value == null || value instanceof JSONNull ? null : value.toString();
	}

	public static boolean isEmpty(Object o) {
		return o instanceof JSONNull || JacksonUtil.isEmpty(o);
	}

	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}
}
