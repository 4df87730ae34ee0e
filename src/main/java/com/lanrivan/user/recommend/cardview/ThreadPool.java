/*
 * Lazy singleton around a cached thread pool that runs each added Runnable on a background thread.
 */
package com.lanrivan.user.recommend.cardview;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class ThreadPool {
	private static ThreadPool mThreadPool;
	private ExecutorService mExecutor = Executors.newCachedThreadPool();

	/**
	 * synchronized keeps concurrent first calls from creating two instances.
	 */
	public static synchronized ThreadPool getThreadPool() {
		if (mThreadPool == null)
			mThreadPool = new ThreadPool();
		return mThreadPool;
	}

	public void addTask(Runnable task) {
		mExecutor.execute(task);
	}
}
