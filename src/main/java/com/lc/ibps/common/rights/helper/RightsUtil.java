/*
 * Decides whether a user holds any entry of a rights list, each entry a map with type and id, by
 * checking it against the user's ids for each rights type.
 */
package com.lc.ibps.common.rights.helper;

import com.lc.ibps.api.common.rights.constants.RightsType;

import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

/**
 * 权限判断：权限项 {"type":..,"id":..} 中有类型为 all 的，或其id在用户该类型的权限里，即有权限
 */
public class RightsUtil {
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static boolean hasRight(JSONArray rights, Map<RightsType, List<String>> permissionsMap) {
		return hasRightByJackson((List) rights, permissionsMap); // JSONArray 的每项是 JSONObject，即 Map
	}

	@SuppressWarnings("rawtypes")
	public static boolean hasRightByJackson(List<Map> rights, Map<RightsType, List<String>> permissionsMap) {
		for (Map right : rights) {
			// String.valueOf turns a missing type into "null", which matches no type.
			RightsType type = RightsType.fromValue(String.valueOf(right.get("type")));
			if (RightsType.ALL == type) {
				return true;
			}
			// Entries of unknown type, or any entry when the permissions map is null, are skipped
			// rather than failing.
			List<String> ids = type == null || permissionsMap == null ? null : permissionsMap.get(type);
			if (ids != null && ids.contains(String.valueOf(right.get("id")))) {
				return true;
			}
		}
		// Reached when no entry matched, and so for an empty rights list.
		return false;
	}
}
