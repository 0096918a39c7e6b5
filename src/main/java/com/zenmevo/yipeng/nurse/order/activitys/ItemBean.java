/*
 * Holds one selectable text entry together with whether it is checked.
 */
package com.zenmevo.yipeng.nurse.order.activitys;

public class ItemBean {

	public ItemBean(String numsource,boolean isCheck){
		this.numsource = numsource;
		this.isCHecked = isCheck;
	}
	public String numsource;
	
	public boolean isCHecked;
}
