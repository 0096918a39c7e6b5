/*
 * Builds one shared pool of five threads on the first getLongPool call; synchronization gives
 * concurrent first callers the same pool, and extra tasks queue.
 */
package com.zenmevo.yipeng.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池：getLongPool 给耗时的网络请求用
 */
public class ThreadManager {

	private static ExecutorService sLongPool;

	private ThreadManager() {
	}

	public static synchronized ExecutorService getLongPool() {
		if (sLongPool == null) {
			sLongPool = Executors.newFixedThreadPool(5);
		}
		return sLongPool;
	}
}
