/*
 * Callbacks telling whether playing a recording finished or failed.
 */
package com.zenmevo.abase.Interface;

public interface RecordPlayCallback {
	void playRecordComplete();
	void playRecordError();
}
