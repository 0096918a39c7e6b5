/*
 * Wraps diagnosis verification info with the shared error code and message; info stays null until
 * set.
 */
package com.zenmevo.base.bean;

/**
 * 获取护士陪诊认证信息的结果
 */
public class NurseAuthDiagnosisInfoBean extends BaseEntity {

	private NurseAuthDiagnosisInfo info;

	public NurseAuthDiagnosisInfo getInfo() {
		return info;
	}
}
