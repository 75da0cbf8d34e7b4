// Stand-in for the IBPS base framework's MultiTaskExecutor: runs keyed tasks on a pool and collects their errors.
package com.lc.ibps.base.framework.executor;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MultiTaskExecutor {
	private static final Logger logger = LoggerFactory.getLogger(MultiTaskExecutor.class);
	private final String name;
	private final ExecutorService service;
	private final Map<String, Callable<Exception>> tasks = new LinkedHashMap<>();
	private final Map<String, Future<Exception>> futures = new LinkedHashMap<>();
	private final Map<String, Exception> results = new LinkedHashMap<>();

	public MultiTaskExecutor(String name, ExecutorService service) {
		this.name = name;
		this.service = service;
	}

	public void addTask(String key, Callable<Exception> task) {
		tasks.put(key, task);
	}

	public void start() {
		logger.debug("{} starts {} tasks", name, tasks.size());
		tasks.forEach((key, task) -> futures.put(key, service.submit(task)));
	}

	/** Waits for every task; its result is the Exception it returned or threw, null for none. */
	public void waitForTasks() {
		futures.forEach((key, future) -> {
			try {
				results.put(key, future.get());
			} catch (ExecutionException e) {
				results.put(key, e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				results.put(key, e);
			}
		});
	}

	public Map<String, Exception> getResults() {
		return results;
	}
}
