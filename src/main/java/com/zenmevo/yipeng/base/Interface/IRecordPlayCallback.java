package com.zenmevo.yipeng.base.Interface;

/**
 * Completion and error are reported separately, and neither carries any details.
 */
public interface IRecordPlayCallback {
	void playRecordComplete();
	void playRecordError();
}
