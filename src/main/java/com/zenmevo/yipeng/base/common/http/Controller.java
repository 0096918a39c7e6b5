/*
 * Runs submitted Runnables on one process-wide pool of five threads; getInstance is synchronized,
 * so concurrent first calls still build a single instance, and tasks beyond five wait in the
 * pool's queue.
 */
package com.zenmevo.yipeng.base.common.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求任务的执行者：execute 把任务（NurseUIAsnTask、DoctorUIAsyncTask 等）放到后台线程执行
 */
public class Controller {

	private static Controller instance;
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(5);

	private Controller() {
	}

	public static synchronized Controller getInstance() {
		if (instance == null) {
			instance = new Controller();
		}
		return instance;
	}

	public void execute(Runnable task) {
		mExecutor.execute(task);
	}
}
