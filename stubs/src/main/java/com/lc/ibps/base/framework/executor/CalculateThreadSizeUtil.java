// Stand-in for the IBPS base framework's CalculateThreadSizeUtil: thread sizing settings, with defaults.
package com.lc.ibps.base.framework.executor;

import com.lc.ibps.base.core.util.AppUtil;

public class CalculateThreadSizeUtil {
	/** How many tasks one thread is meant to take. */
	public static int threadWorkCount() {
		return Integer.parseInt(AppUtil.getProperty("executor.thread.work-count", "10"));
	}

	public static int maxThreadSize() {
		return Integer.parseInt(AppUtil.getProperty("executor.thread.max-size", "4"));
	}
}
