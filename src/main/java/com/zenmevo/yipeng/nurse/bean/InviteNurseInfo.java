/*
 * Carries a list of invited nurses, three stored totals, and an error code and message. It counts
 * the list's entries by authentication status when asked. authTotal, authTotalYes and authTotalNo
 * are fields set independently and are not derived from the list.
 */
package com.zenmevo.yipeng.nurse.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InviteNurseInfo implements Parcelable {
    private int authTotalYes;
    private int authTotalNo;
    private int authTotal;
	private List<InviteNurseItem> list;
    private int errorcode;
    private String errormsg;


	/**
	 * Uses the same field as getNurseList, so either pair of accessors reads and writes the one
	 * list.
	 */
	public List<InviteNurseItem> getmNurseList() {
		return list;
	}

	public void setmNurseList(List<InviteNurseItem> nurseList) {
		this.list = nurseList;
	}

	public int getAuthTotalNo() {
		return authTotalNo;
	}

	public void setAuthTotalNo(int authTotalNo) {
		this.authTotalNo = authTotalNo;
	}

	public int getAuthTotal() {
		return authTotal;
	}

	public void setAuthTotal(int authTotal) {
		this.authTotal = authTotal;
	}

	public int getAuthTotalYes() {
		return authTotalYes;
	}

	public void setAuthTotalYes(int authTotalYes) {
		this.authTotalYes = authTotalYes;
	}

	public int getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public List<InviteNurseItem> getNurseList() {
		return list;
	}

	public void setNurseList(List<InviteNurseItem> nurseList) {
		this.list = nurseList;
	}

	public int getCount() {
		// A null list counts as zero instead of failing.
		return list != null ? list.size() : 0;
	}

	/**
	 * Counts only status 3. For example, statuses [0, 1, 3, 3] give 2 here, 1 from
	 * getUnauthenticatedCount and 4 from getCount, because statuses 1 and 2 fall into neither
	 * count.
	 */
	public int getAuthenticatedCount() {
		int result = 0;

		if (list != null) {
			for (InviteNurseItem nurseItem : list) {
				// 3: authenticated
				if (nurseItem.getAuthStatus() == 3) {
					result++;
				}
			}
		}

		return result;
	}

	public int getUnauthenticatedCount() {
		int result = 0;

		if (list != null) {
			for (InviteNurseItem nurseItem : list) {
				// 0: not authenticated
				if (nurseItem.getAuthStatus() == 0) {
					result++;
				}
			}
		}

		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
