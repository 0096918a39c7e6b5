/*
 * Runs submitted Runnables on its own pool of five threads, separate from Controller's, so each
 * can run five tasks at once; the synchronized getInstance builds a single instance and extra
 * tasks queue.
 */
package com.zenmevo.yipeng.base.common.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求任务的线程池：execute 把任务（UIAsnTask 等）放到后台线程执行，结果由任务自己通过 Handler 回到主线程
 */
public class ThreadManagerCenter {

	private static ThreadManagerCenter instance;
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(5);

	private ThreadManagerCenter() {
	}

	public static synchronized ThreadManagerCenter getInstance() {
		if (instance == null) {
			instance = new ThreadManagerCenter();
		}
		return instance;
	}

	public void execute(Runnable task) {
		mExecutor.execute(task);
	}
}
