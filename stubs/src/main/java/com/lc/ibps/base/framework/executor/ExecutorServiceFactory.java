// Stand-in for the IBPS base framework's ExecutorServiceFactory: fixed pools whose idle threads end.
package com.lc.ibps.base.framework.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorServiceFactory {
	private static ExecutorService shared512;
	private static ExecutorService shared1024;

	public static ExecutorService createFixedExecutorService(ICalculateThreadSize calc) {
		return create(calc.calculate());
	}

	public static synchronized ExecutorService getShared512ExecutorService() {
		if (shared512 == null) {
			shared512 = create(512);
		}
		return shared512;
	}

	public static synchronized ExecutorService getShared1024ExecutorService() {
		if (shared1024 == null) {
			shared1024 = create(1024);
		}
		return shared1024;
	}

	private static ExecutorService create(int size) {
		ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
		pool.allowCoreThreadTimeOut(true);
		return pool;
	}
}
