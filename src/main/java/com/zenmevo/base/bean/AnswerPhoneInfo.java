/*
 * Carries a reply's error code and message together with a list of AnswerPhoneDB phone records.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.bean.db.AnswerPhoneDB;

import java.util.List;

/**
 * 接听电话号码列表
 */
public class AnswerPhoneInfo {

	private int errorcode;
	private String errormsg;
	private List<AnswerPhoneDB> answerphonelist;

	public int getErrorcode() {
		return errorcode;
	}

	public String getErrormsg() {
		return errormsg;
	}

	/**
	 * Returns the field as is, which is null until set, so check it before iterating.
	 */
	public List<AnswerPhoneDB> getAnswerphonelist() {
		return answerphonelist;
	}
}
