/*
 * Exposes an error code, an error message and a boolean flag as public fields, with no accessors.
 */
package com.zenmevo.base.bean;

public class PlusStatusEntity {
	public int errorcode;
	public String errormsg;
	public boolean flag;
}
