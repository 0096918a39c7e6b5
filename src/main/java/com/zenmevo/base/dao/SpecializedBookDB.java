/*
 * Holds one row of SPECIALIZED_BOOK_DB as a mutable bean with boxed fields, which
 * SpecializedBookDBDao reads and writes in the order the fields are declared. Its key is a String
 * that the caller supplies; the database never generates it.
 */
package com.zenmevo.base.dao;

/**
 * 专科本中的一条病例, 按医生 doctorId 和患者 patientId 保存; primaryKey 是创建时间加病例 id
 */
public class SpecializedBookDB {

    /**
     * Must be set before insert: its column is declared NOT NULL, and the DAO never fills it in.
     */
    private String primaryKey;
    private Integer bookId;
    private Integer doctorId;
    private Integer patientId;
    /**
     * A Long, so values above the int range fit; it is stored in an INTEGER column.
     */
    private Long createDate;
    private String images;
    private String remark;
    private String solution;
    /**
     * Boxed like every field, so a NULL column reads back as null, not 0.
     */
    private Integer isComplete;
    private Integer type;
    private Integer isMajor;

    /**
     * Leaves every field null, the key included, so setPrimaryKey must be called before this
     * object is inserted.
     */
    public SpecializedBookDB() {
    }

    /**
     * Sets only the key; every other field stays null and is stored as NULL.
     */
    public SpecializedBookDB(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * The parameters follow the column order 0 to 10 that SpecializedBookDBDao.readEntity passes,
     * so their order must change together with that method.
     */
    public SpecializedBookDB(String primaryKey, Integer bookId, Integer doctorId, Integer patientId, Long createDate, String images, String remark, String solution, Integer isComplete, Integer type, Integer isMajor) {
        this.primaryKey = primaryKey;
        this.bookId = bookId;
        this.doctorId = doctorId;
        this.patientId = patientId;
        this.createDate = createDate;
        this.images = images;
        this.remark = remark;
        this.solution = solution;
        this.isComplete = isComplete;
        this.type = type;
        this.isMajor = isMajor;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public Integer getBookId() {
        return bookId;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public Integer getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public Integer getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(Integer isComplete) {
        this.isComplete = isComplete;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getIsMajor() {
        return isMajor;
    }

    public void setIsMajor(Integer isMajor) {
        this.isMajor = isMajor;
    }

}
