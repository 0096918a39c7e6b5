package com.zenmevo.yipeng.nurse.bean;

/**
 * One invited nurse in the invite list. authStatus: 0 not authenticated, 1 in progress, 2 failed,
 * 3 authenticated.
 */
public class InviteNurseItem {
	private String name;
	private String phone;
	private String headPic;
	private int authStatus;

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getHeadPic() {
		return headPic;
	}

	public int getAuthStatus() {
		return authStatus;
	}
}
