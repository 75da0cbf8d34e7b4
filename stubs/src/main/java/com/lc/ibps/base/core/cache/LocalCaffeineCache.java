// Stand-in for the IBPS base framework's LocalCaffeineCache: reads and writes of a local Caffeine cache behind a switch.
package com.lc.ibps.base.core.cache;

import com.github.benmanes.caffeine.cache.Cache;
import com.lc.ibps.base.core.util.AppUtil;

public class LocalCaffeineCache {
	public static boolean isLocalCacheEnabled(String property) {
		return Boolean.parseBoolean(AppUtil.getProperty(property, "false"));
	}

	public static Object get(Cache<String, Object> cache, String key) {
		return cache.getIfPresent(key);
	}

	public static void put(Cache<String, Object> cache, String key, Object value) {
		cache.put(key, value);
	}
}
