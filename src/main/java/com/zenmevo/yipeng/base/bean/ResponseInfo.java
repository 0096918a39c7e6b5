/*
 * A reply built in code: setters fill the error code, the message and the content text, and the
 * class declares no getters.
 */
package com.zenmevo.yipeng.base.bean;

/**
 * 本地生成的应答：与服务器应答同样的 errorcode / errormsg，内容在 content（JSON 文本）
 */
public class ResponseInfo {

	private int errorcode;
	private String errormsg;
	private String content;

	public void setErrorCode(int errorCode) {
		this.errorcode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errormsg = errorMessage;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
