/*
 * Returns the record id as an int, 0 when absent.
 */
package com.zenmevo.base.bean;

/**
 * 上传专科病例图片的结果: 病例 id
 */
public class SpecializedBookPictureInfo extends BaseEntity {

	private int medicalId;

	public int getMedicalId() {
		return medicalId;
	}
}
