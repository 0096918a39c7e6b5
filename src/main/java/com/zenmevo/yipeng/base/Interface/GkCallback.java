package com.zenmevo.yipeng.base.Interface;

/**
 * A single-method generic callback; T is the type of the delivered result.
 */
public interface GkCallback<T> {
	void response(T result);
}
