/*
 * Keeps a first-in-first-out queue of request keys that holds each key at most once. add skips a
 * key that is already present, remove drops it wherever it sits, and get returns the oldest key,
 * popping it unless asked not to. All three lock on the class object, so every instance shares one
 * lock.
 */
package com.zenmevo.yipeng.base.network;

import java.util.Vector;

public class RequestQueueManager {
    private Vector<Integer> mRequestKeyQueue;

    public RequestQueueManager() {
        mRequestKeyQueue = new Vector<Integer>();
    }

    public void add(int requestKey) {
        synchronized (RequestQueueManager.class) {
            // A linear scan by value; adding a duplicate key leaves the queue and its order
            // unchanged.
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
            if (mRequestKeyQueue.get(i) == requestKey) {
                return i;
            }
        }

        return -1;
    }

    public Integer get() {
        return get(true);
    }

    public Integer get(boolean isPop) {
        synchronized (RequestQueueManager.class) {
            // Returns null on an empty queue, so callers must null-check the result before
            // unboxing it.
            if (isEmpty()) {
                return null;
            }

            Integer requestKey = mRequestKeyQueue.get(0);
            if (isPop) {
                mRequestKeyQueue.remove(0);
            }
            return requestKey;
        }
    }

    public boolean isEmpty() {
        return mRequestKeyQueue == null || mRequestKeyQueue.size() == 0;
    }
}
