package com.zenmevo.base.network;

import java.util.Vector;

/**
 * Queue of distinct request keys in insertion order. add, remove and get lock on the class object,
 * so all instances share one lock.
 */
public class RequestQueueManager {
	private Vector<Integer> mRequestKeyQueue = new Vector<Integer>();

	/** 将请求KEY添加到队列集合中 */
	public void add(int requestKey) {
		synchronized (RequestQueueManager.class) {
			// 判断队列中否有该任务
			if (getIndex(requestKey) < 0) {
				mRequestKeyQueue.add(requestKey);
			}
		}
	}

	public void remove(int requestKey) {
		synchronized (RequestQueueManager.class) {
			int index = getIndex(requestKey);
			if (index >= 0) {
				mRequestKeyQueue.remove(index);
			}
		}
	}

	private int getIndex(int requestKey) {
		for (int i = 0; i < mRequestKeyQueue.size(); i++) {
			// The Integer is unboxed, so this compares values.
			if (mRequestKeyQueue.get(i) == requestKey) {
				return i;
			}
		}
		return -1;
	}

	public Integer get() {
		return get(true);
	}

	/**
	 * Returns null when the queue is empty.
	 */
	public Integer get(boolean isRemove) {
		synchronized (RequestQueueManager.class) {
			Integer requestKey = null;
			if (!isEmpty()) {
				requestKey = mRequestKeyQueue.get(0);
				if (isRemove) {
					mRequestKeyQueue.remove(0);
				}
			}
			return requestKey;
		}
	}

	public boolean isEmpty() {
		return mRequestKeyQueue == null || mRequestKeyQueue.size() == 0;
	}

	/** 获得任务数 */
	public int getCount() {
		return mRequestKeyQueue == null ? 0 : mRequestKeyQueue.size();
	}
}
