/*
 * Base reply type holding the shared error code and message; subclasses add their payload fields
 * and inherit these accessors.
 */
package com.zenmevo.base.bean;

/**
 * @description 服务器返回结果的基类: errorcode (0 = 成功) 和 errormsg
 */
public class BaseEntity {

	/**
	 * An unset errorcode stays 0, which is the success value.
	 */
	private int errorcode;
	private String errormsg;

	public int getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}
}
