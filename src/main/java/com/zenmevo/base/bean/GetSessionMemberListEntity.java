/*
 * Holds a session's member list, each member with an id, type, name, avatar and a deletion flag.
 */
package com.zenmevo.base.bean;

import java.util.List;

/**
 * 会话成员列表 (即时通讯服务器 data 中的内容)
 */
public class GetSessionMemberListEntity {

	private List<MemberInfo> memberList;

	public List<MemberInfo> getMemberList() {
		return memberList;
	}

	/**
	 * 一个成员: id、类型、名称、头像、是否已退出 (1 = 已删除)
	 */
	public static class MemberInfo {
		private long memberId;
		private int memberType;
		private String memberName;
		private String memberHeadpic;
		private int isDelete;

		public long getMemberId() {
			return memberId;
		}

		public int getMemberType() {
			return memberType;
		}

		/**
		 * The only member setter, letting callers change the type on an already filled object.
		 */
		public void setMemberType(int memberType) {
			this.memberType = memberType;
		}

		public String getMemberName() {
			return memberName;
		}

		public String getMemberHeadpic() {
			return memberHeadpic;
		}

		/**
		 * Only the value 1 has a stated meaning; other values are not checked.
		 */
		public int getIsDelete() {
			return isDelete;
		}
	}
}
