/*
 * Carries one work-history row between Java code and a database table through xUtils. Each field
 * is read and written under the column named in its @Column, and the class has no logic beyond its
 * constructors and plain accessors. Entry and leave times are strings, so no date parsing or
 * ordering check happens here, and the current-job flag is an int whose values are not limited.
 */
package com.zenmevo.base.dao;

import com.lidroid.xutils.db.annotation.Column;
import com.zenmevo.base.bean.db.EntityBase;

/**
 * Intention : 工作经历表对象<br>
 */
@SuppressWarnings("unused")
public class WorkDB extends EntityBase {
    /**
     * The field id maps to column "workid" and is exposed as getId/setId. It is separate
     * from the primary key in EntityBase.
     */
    @Column(column = "workid")
    private int id;
    @Column(column = "hospital")
    private String hospital;
    @Column(column = "department")
    private String department;
    @Column(column = "jobtitle")
    private String jobtitle;
    @Column(column = "entrytime")
    private String entrytime;
    @Column(column = "leavetime")
    private String leavetime;
    /**
     * Any int is stored and written back unchanged; nothing here restricts it to 0 and 1.
     */
    @Column(column = "iscurrentjob")
    private int iscurrentjob;

    /**
     * Leaves every string null and each int 0.
     */
    public WorkDB() {}

    /**
     * Arguments are stored as given, with no null or format check; workid goes into the id field,
     * the same one getId and setId use.
     */
    public WorkDB(int workid, String hospital, String department, String jobtitle, String entrytime, String leavetime, int iscurrentjob) {
        this.id = workid;
        this.hospital = hospital;
        this.department = department;
        this.jobtitle = jobtitle;
        this.entrytime = entrytime;
        this.leavetime = leavetime;
        this.iscurrentjob = iscurrentjob;
    }

    public int getId() {
        return id;
    }

    public void setId(int workid) {
        this.id = workid;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }

    public String getEntrytime() {
        return entrytime;
    }

    public void setEntrytime(String entrytime) {
        this.entrytime = entrytime;
    }

    public String getLeavetime() {
        return leavetime;
    }

    public void setLeavetime(String leavetime) {
        this.leavetime = leavetime;
    }

    public int getIscurrentjob() {
        return iscurrentjob;
    }

    public void setIscurrentjob(int iscurrentjob) {
        this.iscurrentjob = iscurrentjob;
    }
}
