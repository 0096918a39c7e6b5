/*
 * Callback with a no-argument response hook and an exception failure hook.
 */
package com.zenmevo.abase.Interface;

public interface CommonCallback {
	void response();
	void onFailure(Exception e);
}
