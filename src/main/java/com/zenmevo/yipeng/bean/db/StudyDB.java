/*
 * Holds one education record as a database row. The school and profession are Strings, and the
 * entry, graduation and creation times are longs. Each field is bound to its column by @Column and
 * reached only through plain getters and setters.
 */
package com.zenmevo.yipeng.bean.db;

import com.lidroid.xutils.db.annotation.Column;

/**
 * 教育经历
 * 
 */
public class StudyDB extends EntityBase {

	@Column(column = "studyid")
	private int studyid;
	@Column(column = "school")
	private String school;
	@Column(column = "profession")
	private String profession;
	/**
	 * The three time fields are longs with no checks between them, so nothing stops graduatetime
	 * from being set earlier than entrytime.
	 */
	@Column(column = "entrytime")
	private long entrytime;
	@Column(column = "graduatetime")
	private long graduatetime;
	@Column(column = "creationtime")
	private long creationtime;

	public int getStudyid() {
		return studyid;
	}

	public void setStudyid(int studyid) {
		this.studyid = studyid;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public long getEntrytime() {
		return entrytime;
	}

	public void setEntrytime(long entrytime) {
		this.entrytime = entrytime;
	}

	public long getGraduatetime() {
		return graduatetime;
	}

	public void setGraduatetime(long graduatetime) {
		this.graduatetime = graduatetime;
	}

	public long getCreationtime() {
		return creationtime;
	}

	public void setCreationtime(long creationtime) {
		this.creationtime = creationtime;
	}
}
