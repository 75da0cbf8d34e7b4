// Stand-in for the IBPS base framework's StringValidator: mobile numbers and URL patterns.
package com.lc.ibps.base.core.util.string;

import java.util.Arrays;

import org.springframework.util.AntPathMatcher;

public class StringValidator {
	private static final AntPathMatcher MATCHER = new AntPathMatcher();

	public static boolean isMobile(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	/** An Ant-style pattern matches the uri's path, its query string left out. */
	public static boolean isMatchUrl(String uri, String[] patterns) {
		String path = uri.split("\\?", 2)[0];
		return Arrays.stream(patterns).anyMatch(p -> p != null && MATCHER.match(p, path));
	}

	/** A pattern equals the whole uri. */
	public static boolean isMatchWholeUrl(String uri, String[] patterns) {
		return Arrays.asList(patterns).contains(uri);
	}
}
