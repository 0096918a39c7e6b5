/*
 * Plain data holder for one row of the TEMPLATE_DB table, filled and read by TemplateDBDao through
 * the four-argument constructor, the setters and the getters.
 */
package com.zenmevo.base.dao;

/**
 * 随访模板; primarykey 是模板 id 的字符串
 */
public class TemplateDB {

    /**
     * Serves as the table's TEXT primary key, so a TemplateDB left with this as null cannot be
     * inserted: the DAO leaves the parameter unbound and the NOT NULL column rejects it.
     */
    private String primarykey;
    /**
     * Stored in its own ID column, separate from primarykey, and nothing here keeps the two in
     * step.
     */
    private Integer id;
    private String name;
    private Integer doctorId;

    public TemplateDB() {
    }

    public TemplateDB(String primarykey) {
        this.primarykey = primarykey;
    }

    public TemplateDB(String primarykey, Integer id, String name, Integer doctorId) {
        this.primarykey = primarykey;
        this.id = id;
        this.name = name;
        this.doctorId = doctorId;
    }

    public String getPrimarykey() {
        return primarykey;
    }

    public void setPrimarykey(String primarykey) {
        this.primarykey = primarykey;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

}
