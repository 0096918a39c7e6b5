/*
 * Holds one education record as an xUtils-annotated entity: six fields, each bound by @Column to a
 * named column, with plain getters and setters and no validation, so null school or profession
 * values and zero times pass through unchanged.
 */
package com.zenmevo.base.dao;

import com.zenmevo.base.bean.db.EntityBase;
import com.lidroid.xutils.db.annotation.Column;

public class EducationDB extends EntityBase {

    @Column(column = "creationtime")
    private long creationtime;
    /**
     * The Java field is named id but is stored in column studyid and exposed through getStudyid
     * and setStudyid; column-based queries refer to studyid, not id.
     */
    @Column(column = "studyid")
    private int id;
    @Column(column = "school")
    private String school;
    @Column(column = "profession")
    private String profession;
    @Column(column = "entrytime")
    private long entrytime;
    @Column(column = "graduatetime")
    private long graduatetime;

    public EducationDB() {
        super();
    }

    /**
     * creationtime is not an argument here, so it stays 0 until setCreationtime is called or a
     * load fills it.
     */
    public EducationDB(int id, String school, String profession, long entrytime,
                       long graduatetime) {
        super();
        this.id = id;
        this.school = school;
        this.profession = profession;
        this.entrytime = entrytime;
        this.graduatetime = graduatetime;
    }

    public int getStudyid() {
        return id;
    }

    public void setStudyid(final int studyid) {
        this.id = studyid;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(final String school) {
        this.school = school;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(final String profession) {
        this.profession = profession;
    }

    public long getEntrytime() {
        return entrytime;
    }

    public void setEntrytime(final long entrytime) {
        this.entrytime = entrytime;
    }

    public long getGraduatetime() {
        return graduatetime;
    }

    public void setGraduatetime(final long graduatetime) {
        this.graduatetime = graduatetime;
    }


    public long getCreationtime() {
        return creationtime;
    }

    public void setCreationtime(long creationtime) {
        this.creationtime = creationtime;
    }
}
