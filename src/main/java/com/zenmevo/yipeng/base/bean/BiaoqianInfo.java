/*
 * Holds one tag-query reply: a result code, a message and the list of patient tags. Each field is
 * read and written only through plain getters and setters.
 */
package com.zenmevo.yipeng.base.bean;

import com.zenmevo.base.bean.PatientTagItem;
import java.util.List;

/**
 * 描述：查询标签
 */
public class BiaoqianInfo {

	/**
	 * 消息
	 */
	private String errormsg;
	/**
	 * 标签列表
	 */
	private List<PatientTagItem> tags;
	/**
	 * 结果代码
	 */
	private int errorcode;

	public String getErrormsg() {
		return errormsg;
	}
	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}
	/**
	 * Returns the stored list reference itself, or null if setTags was never called, so changes
	 * the caller makes to it show up in this bean.
	 */
	public List<PatientTagItem> getTags() {
		return tags;
	}
	public void setTags(List<PatientTagItem> tags) {
		this.tags = tags;
	}
	public int getErrorcode() {
		return errorcode;
	}
	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}
}
