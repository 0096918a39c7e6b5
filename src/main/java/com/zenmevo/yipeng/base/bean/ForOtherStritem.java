package com.zenmevo.yipeng.base.bean;

/**
 * A chat draft: the text left unsent in the input box (str) of the conversation with the given
 * id, kept so it is shown again when that conversation is reopened.
 */
public class ForOtherStritem {
	private String id;
	private String str;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}
}
