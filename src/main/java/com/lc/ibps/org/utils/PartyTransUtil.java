/*
 * Holds one shared in-process Caffeine cache, created on the first request with double-checked
 * locking.
 */
package com.lc.ibps.org.utils;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.util.concurrent.TimeUnit;

/**
 * 主体转换的本地缓存
 */
public class PartyTransUtil {
	/**
	 * Volatile so the unlocked first check sees a fully built cache.
	 */
	private static volatile Cache<String, Object> cache;

	public static Cache<String, Object> getOrCreateCaffeineCache() {
		if (cache == null) {
			synchronized (PartyTransUtil.class) {
				if (cache == null) {
					// At most 10000 entries, each dropped ten minutes after it was written.
					cache = Caffeine.newBuilder().maximumSize(10000).expireAfterWrite(10, TimeUnit.MINUTES).build();
				}
			}
		}
		return cache;
	}
}
