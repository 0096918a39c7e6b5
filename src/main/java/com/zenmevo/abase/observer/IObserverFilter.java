/*
 * Predicate that decides whether a tag-and-Bundle notification reaches an observer.
 */
package com.zenmevo.abase.observer;

import android.os.Bundle;

public interface IObserverFilter {
	boolean accept(int tag, Bundle args);
}
