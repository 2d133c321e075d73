/*
 * Wraps one process-wide fixed pool of ten threads behind a lazily created singleton whose
 * instance methods all forward to that pool. Because the pool is static, shutting it down through
 * any caller affects every other user, and later submissions are then rejected.
 */
package com.galvovex.poetry.async.core;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * 
 * <p/> 方便扩展成线程池管理逻辑在这统一处理,以10条线程的线程池为例,可在代码中按需要改
 * 
 */
public class ExecutorDelegate {
	private static final int POOL_SIZE = 10;
	/**
	 * Created when the class loads, before getInstance is ever called; getExecutorService returns
	 * it even if no instance exists.
	 */
	private static ExecutorService executor = Executors
			.newFixedThreadPool(POOL_SIZE);
	private static final Object synObj = new Object();
	private static ExecutorDelegate instance = null;

	private ExecutorDelegate() {
	}

	/**
	 * @方法名：getInstance
	 * @功能： 单实例
	 * @参数：@return
	 * @返回值：ExecutorDelegate
	 */
	public static ExecutorDelegate getInstance() {
		// Creation and return happen under the same lock, so concurrent first calls get one
		// instance.
		synchronized (synObj) {
			if (instance == null) {
				instance = new ExecutorDelegate();
			}
			return instance;
		}
	}

	/**
	 * @方法名：getExecutorService
	 * @功能：获取ExecutorService实例
	 * @参数：@return
	 * @返回值：ExecutorService
	 */
	public static ExecutorService getExecutorService() {
		return executor;
	}

	public void execute(Runnable r) throws RejectedExecutionException,
			NullPointerException {
		executor.execute(r);
	}

	public <T> Future<T> submit(Callable<T> c)
			throws RejectedExecutionException, NullPointerException {
		return executor.submit(c);
	}

	public <T> Future<T> submit(Runnable r, T result)
			throws RejectedExecutionException, NullPointerException {
		return executor.submit(r, result);
	}

	public Future<?> submit(Runnable r) throws RejectedExecutionException,
			NullPointerException {
		return executor.submit(r);
	}

	public boolean isShutdown() {
		return executor.isShutdown();
	}

	public boolean isTerminated() {
		return executor.isTerminated();
	}

	public boolean awaitTermination(long timeout, TimeUnit unit)
			throws InterruptedException {
		return executor.awaitTermination(timeout, unit);
	}

	public void shutdown() {
		executor.shutdown();
	}

	public List<Runnable> shutdownNow() {
		// Returns the tasks that were queued but never started.
		return executor.shutdownNow();
	}
}
