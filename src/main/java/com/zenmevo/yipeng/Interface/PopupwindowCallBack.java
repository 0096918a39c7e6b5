/*
 * Callback receiving an item click as an int choice plus a dbType string.
 */
package com.zenmevo.yipeng.Interface;

public interface PopupwindowCallBack {
	
	public void onItemClick(int choice,String dbType);

}
