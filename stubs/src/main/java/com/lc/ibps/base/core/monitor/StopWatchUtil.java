// Stand-in for the IBPS base framework's StopWatchUtil: times the steps of a call per thread, logged at debug.
package com.lc.ibps.base.core.monitor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StopWatchUtil {
	private static final Logger logger = LoggerFactory.getLogger(StopWatchUtil.class);
	private static final ThreadLocal<String> TASK = new ThreadLocal<>();
	private static final ThreadLocal<Long> STARTED = new ThreadLocal<>();

	/** Ends the step running on this thread, logging its time, and starts the named one. */
	public static void stopAndStartNewLocal(String stepId, String step, String name) {
		long now = System.nanoTime();
		if (TASK.get() != null && logger.isDebugEnabled()) {
			logger.debug("[{}] {} - {} took {} us", stepId, step, TASK.get(), (now - STARTED.get()) / 1000);
		}
		TASK.set(name);
		STARTED.set(now);
	}
}
