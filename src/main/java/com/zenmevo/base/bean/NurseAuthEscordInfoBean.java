/*
 * Wraps escort verification info, held in dataInfo, with the shared error code and message.
 */
package com.zenmevo.base.bean;

/**
 * 获取护士陪护认证信息的结果
 */
public class NurseAuthEscordInfoBean extends BaseEntity {

	private NurseAuthEscordInfo dataInfo;

	public NurseAuthEscordInfo getDataInfo() {
		return dataInfo;
	}
}
