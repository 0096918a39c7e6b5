/*
 * Carries a single int role value, which reads 0 when absent.
 */
package com.zenmevo.base.bean;

/**
 * 重设密码时服务器返回的角色
 */
public class ResetPasswordEntity extends BaseEntity {

	private int role;

	public int getRole() {
		return role;
	}
}
