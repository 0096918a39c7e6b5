/*
 * Three callbacks: a finished recording's path, playback completion and playback error.
 */
package com.zenmevo.yipeng.Interface;

/**
 * 录音，放录音的回调
 */
public interface RecordCallback {
	
	public void recordComplete(String path);
	
	public void palyRecordComplete();
	
	public void playRecordError();

}
