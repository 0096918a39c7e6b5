/*
 * Callbacks for the record button's touches and for a finished recording's path and time.
 */
package com.zenmevo.abase.Interface;

public interface RecordCallback {

	public void recordComplete(String path,long time);
	
	public void recordButtonDown();
	
	public void recordButtonUp();
	
	public void recordButtonMoveIn();
	
	public void recordButtonMoveOut();
	
}
