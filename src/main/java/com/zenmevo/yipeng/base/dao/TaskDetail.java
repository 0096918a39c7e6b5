/*
 * Plain mutable record for one task: a nullable Long id plus ten String fields, each read and
 * written through a getter and setter that store the reference with no checks or conversion.
 */
package com.zenmevo.yipeng.base.dao;

public class TaskDetail {

    /**
     * Boxed Long so the id can stay null until one is assigned.
     */
    private Long id;
    private String uid;
    private String tid;
    private String utid;
    private String tname;
    /**
     * Amounts such as bonus and point are kept as text, so any arithmetic needs the caller to
     * parse them first.
     */
    private String bonus;
    private String point;
    private String taskcontent;
    private String applylist;
    private String namelist;
    private String status;

    /**
     * Leaves every field null.
     */
    public TaskDetail() {
    }

    /**
     * Sets only id; the ten String fields stay null.
     */
    public TaskDetail(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order; since ten of them are Strings, passing two in the wrong
     * order still compiles and silently stores values in the wrong fields.
     */
    public TaskDetail(Long id, String uid, String tid, String utid, String tname, String bonus, String point, String taskcontent, String applylist, String namelist, String status) {
        this.id = id;
        this.uid = uid;
        this.tid = tid;
        this.utid = utid;
        this.tname = tname;
        this.bonus = bonus;
        this.point = point;
        this.taskcontent = taskcontent;
        this.applylist = applylist;
        this.namelist = namelist;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUtid() {
        return utid;
    }

    public void setUtid(String utid) {
        this.utid = utid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getTaskcontent() {
        return taskcontent;
    }

    public void setTaskcontent(String taskcontent) {
        this.taskcontent = taskcontent;
    }

    public String getApplylist() {
        return applylist;
    }

    public void setApplylist(String applylist) {
        this.applylist = applylist;
    }

    public String getNamelist() {
        return namelist;
    }

    public void setNamelist(String namelist) {
        this.namelist = namelist;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Like every setter here, accepts null and does not validate the value.
     */
    public void setStatus(String status) {
        this.status = status;
    }

}
