/*
 * Holds one row of the EDUCTION_DB table as plain fields with a getter and setter for each, read
 * and written column by column by EductionDBDao. Every field is a boxed type, so each can be null,
 * which that DAO stores as SQL NULL and reads back as null.
 */
package com.zenmevo.base.dao;

/**
 * Entity for table "EDUCTION_DB".
 */
public class EductionDB {

    private Integer id;
    private String school;
    private String profession;
    private Long entrytime;
    private Long graduatetime;
    private Long creationtime;

    public EductionDB() {
    }

    /**
     * Takes values in the table's column order, the order EductionDBDao.readEntity passes them;
     * swapping two same-typed arguments, such as entrytime and graduatetime, still compiles.
     */
    public EductionDB(Integer id, String school, String profession, Long entrytime, Long graduatetime, Long creationtime) {
        this.id = id;
        this.school = school;
        this.profession = profession;
        this.entrytime = entrytime;
        this.graduatetime = graduatetime;
        this.creationtime = creationtime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public Long getEntrytime() {
        return entrytime;
    }

    public void setEntrytime(Long entrytime) {
        this.entrytime = entrytime;
    }

    public Long getGraduatetime() {
        return graduatetime;
    }

    public void setGraduatetime(Long graduatetime) {
        this.graduatetime = graduatetime;
    }

    public Long getCreationtime() {
        return creationtime;
    }

    public void setCreationtime(Long creationtime) {
        this.creationtime = creationtime;
    }

}
