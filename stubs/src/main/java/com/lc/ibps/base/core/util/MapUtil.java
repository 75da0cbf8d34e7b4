// Stand-in for the IBPS base framework's MapUtil: typed reads from a map.
package com.lc.ibps.base.core.util;

import java.util.Map;

public class MapUtil {
	public static Object get(Map<?, ?> map, Object key) {
		return map == null ? null : map.get(key);
	}

	public static <T> T get(Map<?, ?> map, Object key, Class<T> type, T defaultValue) {
		Object value = get(map, key);
		return type.isInstance(value) ? type.cast(value) : defaultValue;
	}
}
