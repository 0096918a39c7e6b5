/*
 * Holds a friend-list sync response that implements IInfo: the friend list, a list of Deletelist
 * entries, a last-update timestamp, and a few counters and a title. getList returns the friend
 * list typed as List<DoctorFriendDB>, and setFriendlist is its matching setter; there is no getter
 * under the field's own name. Each Deletelist entry pairs a friend id with a type code whose
 * values are listed beside that field.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.Interface.IInfo;
import com.zenmevo.base.dao.DoctorFriendDB;

import java.util.List;

public class DoctorFriendEntity implements IInfo {

    private int                   errorcode;
    private String                errormsg;

    private List<DoctorFriendDB> friendlist;
    private List<Deletelist>      deletelist;
    /**
     * Stored as a long; this class neither states its unit nor compares it to anything.
     */
    private long                  lastupdatetime;
    private String dailytitle;
    private int dailynum;
    private long creationtime;
    private int zixunnum;
    
    public List<Deletelist> getDeletelist() {
		return deletelist;
	}

	public void setDeletelist(List<Deletelist> deletelist) {
		this.deletelist = deletelist;
	}

	public long getLastupdatetime() {
		return lastupdatetime;
	}

	public void setLastupdatetime(long lastupdatetime) {
		this.lastupdatetime = lastupdatetime;
	}

	public int getZixunnum() {
		return zixunnum;
	}

	public void setZixunnum(int zixunnum) {
		this.zixunnum = zixunnum;
	}

	public int getDailynum() {
		return dailynum;
	}

	public void setDailynum(int dailynum) {
		this.dailynum = dailynum;
	}

	public String getDailytitle() {
		return dailytitle;
	}

	public void setDailytitle(String dailytitle) {
		this.dailytitle = dailytitle;
	}

	public long getCreationtime() {
		return creationtime;
	}

	public void setCreationtime(long creationtime) {
		this.creationtime = creationtime;
	}

	/**
     * 普通删除，此类删除只有在排序要改变时才会出现
     */
    public class Deletelist {
        private int type; // 0--普通的删除，1--docfriendtype等级上升，2--docfriendtype等级下降
        private int friendid;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getFriendid() {
            return friendid;
        }

        public void setFriendid(int friendid) {
            this.friendid = friendid;
        }
    }

	@Override
	public int getErrorcode() {
		return errorcode;
	}

	@Override
	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

	@Override
	public String getErrormsg() {
		return errormsg;
	}

	@Override
	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	@Override
	public List<DoctorFriendDB> getList() {
		return friendlist;
	}
    
    public void setFriendlist(List<DoctorFriendDB> friendlist) {
		this.friendlist = friendlist;
	}

}
