/*
 * Generic single-method callback that receives one result of type T.
 */
package com.zenmevo.abase.Interface;

public interface GKCallback<T> {
	void response(T result);
}
