/*
 * Shared result holder with several optional fields, each filled only by the calls that use it;
 * unused ints read 0 and unused strings or lists read null.
 */
package com.zenmevo.base.bean;

import java.util.List;

/**
 * @description 通用返回结果: 除 errorcode/errormsg 外, 新建记录的 id、分组 groupid、
 * 认证照片 identifyphoto、是否已验证 isverify (1 = 已验证)
 */
public class ResultEntity extends BaseEntity {

	private int id;
	private int groupid;
	private String identifyphoto;
	private int isverify;
	private String headpic;
	private String schedules;
	/**
	 * A boxed Integer list, so single entries can be null; the list itself is null when absent.
	 */
	private List<Integer> ids;// 保存随访计划后各条日程的 id

	public int getId() {
		return id;
	}

	public int getGroupid() {
		return groupid;
	}

	public String getIdentifyphoto() {
		return identifyphoto;
	}

	public int getIsverify() {
		return isverify;
	}

	public String getHeadpic() {
		return headpic;
	}

	public String getSchedules() {
		return schedules;
	}

	public List<Integer> getIds() {
		return ids;
	}
}
