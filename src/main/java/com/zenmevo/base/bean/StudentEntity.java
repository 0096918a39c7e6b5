/*
 * Two int counts, each reading 0 when the source omits it.
 */
package com.zenmevo.base.bean;

/**
 * 医生的学生数和带教数
 */
public class StudentEntity extends BaseEntity {

	private int studentnum;
	private int withthenum;

	public int getStudentnum() {
		return studentnum;
	}

	public int getWiththenum() {
		return withthenum;
	}
}
