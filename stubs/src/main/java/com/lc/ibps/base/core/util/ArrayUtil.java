// Stand-in for the IBPS base framework's ArrayUtil: an array as text for logs.
package com.lc.ibps.base.core.util;

import java.util.Arrays;

public class ArrayUtil {
	public static String toString(Object[] array) {
		return Arrays.toString(array);
	}
}
