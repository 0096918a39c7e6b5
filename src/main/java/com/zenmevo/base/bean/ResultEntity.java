package com.zenmevo.base.bean;

/**
 * @description 通用返回结果: 除 errorcode/errormsg 外, 新建记录的 id、分组 groupid、
 * 认证照片 identifyphoto、是否已验证 isverify (1 = 已验证)
 */
public class ResultEntity extends BaseEntity {

	private int id;
	private int groupid;
	private String identifyphoto;
	private int isverify;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getGroupid() {
		return groupid;
	}

	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}

	public String getIdentifyphoto() {
		return identifyphoto;
	}

	public void setIdentifyphoto(String identifyphoto) {
		this.identifyphoto = identifyphoto;
	}

	public int getIsverify() {
		return isverify;
	}

	public void setIsverify(int isverify) {
		this.isverify = isverify;
	}
}
