// Stand-in for the IBPS base framework's StringUtil: blank checks.
package com.lc.ibps.base.core.util.string;

public class StringUtil {
	public static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}
}
