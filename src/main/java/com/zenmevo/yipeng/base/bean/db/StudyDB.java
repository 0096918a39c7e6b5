/*
 * Carries one study-history row for xUtils, with each field under the column named in its @Column,
 * and extends the imported com.zenmevo.base.bean.db.EntityBase. The id field is exposed as
 * getStudyid and setStudyid and stored in the studyid column. The three times are longs with no
 * unit fixed here.
 */
package com.zenmevo.yipeng.base.bean.db;
import com.zenmevo.base.bean.db.EntityBase;

import com.lidroid.xutils.db.annotation.Column;

/**
 * Intention : 学习经历表对象<br>
 */
@SuppressWarnings("unused")
public class StudyDB extends EntityBase {

    @Column(column = "studyid")
    private int id;

    @Column(column = "school")
    private String school;

    @Column(column = "profession")
    private String profession;

    @Column(column = "entrytime")
    private long entrytime;

    /**
     * No check that graduatetime is not before entrytime; either order is stored.
     */
    @Column(column = "graduatetime")
    private long graduatetime;

    @Column(column = "creationtime")
    private long creationtime;

    public StudyDB() {}

    /**
     * Sets every field except creationtime, which stays 0 until setCreationtime is called.
     */
    public StudyDB(int studyid, String school, String profession, long entrytime, long graduatetime) {
        this.id = studyid;
        this.school = school;
        this.profession = profession;
        this.entrytime = entrytime;
        this.graduatetime = graduatetime;
    }

    /**
     * Reads the id field; unlike WorkDB, this class has no getId.
     */
    public int getStudyid() {
        return id;
    }

    public void setStudyid(int studyid) {
        this.id = studyid;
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
