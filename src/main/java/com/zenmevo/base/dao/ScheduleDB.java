/*
 * Holds one schedule entry as nullable fields set through the constructors or setters and returned
 * unchanged by getters, with no validation or derived values. day and creationtime are stored as
 * Long while time is free text, so any conversion between them is left to the callers.
 */
package com.zenmevo.base.dao;

/**
 * 日程db
 */
public class ScheduleDB {

    /**
     * Nullable Long so an entry can exist before it is given an id.
     */
    private Long scheduleid;
    private Integer doctorid;
    private String title;
    /**
     * Long rather than long: a missing day stays null, and unboxing it to long would throw a
     * NullPointerException.
     */
    private Long day;
    private Long creationtime;
    private String time;
    private String remark;
    private String clientname;
    private Integer scheduletype;
    private Integer redmineme;
    /**
     * redmineme, redmineclient and redminetimetype are independent Integers; nothing here ties one
     * to another.
     */
    private Integer redmineclient;
    private Integer redminetimetype;
    private Integer clientid;
    private Integer creationtype;

    public ScheduleDB() {
    }

    /**
     * Sets only scheduleid; the other thirteen fields stay null.
     */
    public ScheduleDB(Long scheduleid) {
        this.scheduleid = scheduleid;
    }

    /**
     * Fourteen arguments assigned by position in declaration order; the mix of types catches some
     * swaps at compile time, but not between same-typed ones such as scheduletype and redmineme.
     */
    public ScheduleDB(Long scheduleid, Integer doctorid, String title, Long day, Long creationtime, String time, String remark, String clientname, Integer scheduletype, Integer redmineme, Integer redmineclient, Integer redminetimetype, Integer clientid, Integer creationtype) {
        this.scheduleid = scheduleid;
        this.doctorid = doctorid;
        this.title = title;
        this.day = day;
        this.creationtime = creationtime;
        this.time = time;
        this.remark = remark;
        this.clientname = clientname;
        this.scheduletype = scheduletype;
        this.redmineme = redmineme;
        this.redmineclient = redmineclient;
        this.redminetimetype = redminetimetype;
        this.clientid = clientid;
        this.creationtype = creationtype;
    }

    public Long getScheduleid() {
        return scheduleid;
    }

    public void setScheduleid(Long scheduleid) {
        this.scheduleid = scheduleid;
    }

    public Integer getDoctorid() {
        return doctorid;
    }

    public void setDoctorid(Integer doctorid) {
        this.doctorid = doctorid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getDay() {
        return day;
    }

    public void setDay(Long day) {
        this.day = day;
    }

    public Long getCreationtime() {
        return creationtime;
    }

    public void setCreationtime(Long creationtime) {
        this.creationtime = creationtime;
    }

    /**
     * Returns the text as stored; it is not checked against day or creationtime.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getClientname() {
        return clientname;
    }

    public void setClientname(String clientname) {
        this.clientname = clientname;
    }

    public Integer getScheduletype() {
        return scheduletype;
    }

    public void setScheduletype(Integer scheduletype) {
        this.scheduletype = scheduletype;
    }

    public Integer getRedmineme() {
        return redmineme;
    }

    public void setRedmineme(Integer redmineme) {
        this.redmineme = redmineme;
    }

    public Integer getRedmineclient() {
        return redmineclient;
    }

    public void setRedmineclient(Integer redmineclient) {
        this.redmineclient = redmineclient;
    }

    public Integer getRedminetimetype() {
        return redminetimetype;
    }

    public void setRedminetimetype(Integer redminetimetype) {
        this.redminetimetype = redminetimetype;
    }

    public Integer getClientid() {
        return clientid;
    }

    public void setClientid(Integer clientid) {
        this.clientid = clientid;
    }

    /**
     * The last field and the last constructor argument, so the constructor order and field order
     * stay aligned only if both are extended together.
     */
    public Integer getCreationtype() {
        return creationtype;
    }

    public void setCreationtype(Integer creationtype) {
        this.creationtype = creationtype;
    }

}
