/*
 * Holds a friend-list response: an error code and message, a last-update time, daily counters with
 * a title and time, a list of DoctorFriendDB friends and a list of Deletelist entries. It
 * implements IInfo, and getList narrows its return type to List<DoctorFriendDB>.
 */
package com.zenmevo.yipeng.base.bean;

import com.zenmevo.base.Interface.IInfo;
import com.zenmevo.base.dao.DoctorFriendDB;

import java.util.List;

public class DoctorFriendInfo implements IInfo{

	private long lastupdatetime;
	private int zixunnum;      // 咨询条数
	private int dailynum;      //每日要点
	private String dailytitle;//每日要点标题
	private long creationtime;//每日要点时间
	
    private int errorcode;
    private String errormsg;
    /**
     * Each entry carries a friend id and an int type. Both lists can be filled in the same
     * response, so a reader may need to handle both.
     */
    private List<Deletelist> deletelist;
    private List<DoctorFriendDB> friendlist;
    
    
    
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
	/**
	 * Returning List<DoctorFriendDB> where the interface declares List<?> is a legal override,
	 * because Java allows covariant return types.
	 */
	@Override
	public List<DoctorFriendDB> getList() {
		return friendlist;
	}
	/**
	 * This setter fills the list that getList returns.
	 */
	public void setFriendlist(List<DoctorFriendDB> friendlist) {
		this.friendlist = friendlist;
	}
	
	/**
	 * Deletelist is an inner class, not a static one, so every entry is tied to an enclosing
	 * DoctorFriendInfo and is created as info.new Deletelist().
	 */
	public class Deletelist{
	 private int type;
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
	
}
