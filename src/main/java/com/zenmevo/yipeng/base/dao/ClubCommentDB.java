/*
 * Plain holder for one club comment record. It has a nullable Long primary key and fifteen other
 * fields, each reached only through its own getter and setter. No method checks, converts or
 * copies a value.
 */
package com.zenmevo.yipeng.base.dao;

/**
 * Every field is a boxed type or String, so each one can be null, meaning unset. Code that unboxes
 * a null Integer or Long into a primitive throws NullPointerException.
 */
public class ClubCommentDB {

    /**
     * Kept apart from id, so a record can carry a primary key and an id with different values.
     */
    private Long primaryKey;
    private Integer id;
    private String evaluationContent;
    private String headpic;
    private String name;
    private String voicePath;
    private String commentHeadpic;
    /**
     * Held as text; this class never parses or formats the date.
     */
    private String createDate;
    private Integer commentType;
    /**
     * A single String, so any grouping of several images inside it is up to the callers.
     */
    private String images;
    private String commentName;
    /**
     * clubId is a String while id, doctorId and loginid are Integer, so comparisons between them
     * need an explicit conversion.
     */
    private String clubId;
    private Integer userType;
    private Integer doctorId;
    private Integer loginid;
    private Integer logintype;

    /**
     * Leaves every field null.
     */
    public ClubCommentDB() {
    }

    /**
     * Sets only the primary key; the other fifteen fields stay null.
     */
    public ClubCommentDB(Long primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * Arguments follow the field order exactly. Because many neighboring parameters share a type,
     * two swapped String or Integer arguments still compile and land in the wrong fields.
     */
    public ClubCommentDB(Long primaryKey, Integer id, String evaluationContent, String headpic, String name, String voicePath, String commentHeadpic, String createDate, Integer commentType, String images, String commentName, String clubId, Integer userType, Integer doctorId, Integer loginid, Integer logintype) {
        this.primaryKey = primaryKey;
        this.id = id;
        this.evaluationContent = evaluationContent;
        this.headpic = headpic;
        this.name = name;
        this.voicePath = voicePath;
        this.commentHeadpic = commentHeadpic;
        this.createDate = createDate;
        this.commentType = commentType;
        this.images = images;
        this.commentName = commentName;
        this.clubId = clubId;
        this.userType = userType;
        this.doctorId = doctorId;
        this.loginid = loginid;
        this.logintype = logintype;
    }

    /**
     * Returns null until a key is set, either through a constructor or through setPrimaryKey.
     */
    public Long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public void setEvaluationContent(String evaluationContent) {
        this.evaluationContent = evaluationContent;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public String getCommentHeadpic() {
        return commentHeadpic;
    }

    public void setCommentHeadpic(String commentHeadpic) {
        this.commentHeadpic = commentHeadpic;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Integer getCommentType() {
        return commentType;
    }

    public void setCommentType(Integer commentType) {
        this.commentType = commentType;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getCommentName() {
        return commentName;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    /**
     * Returns the stored String as it is, with no conversion to a number.
     */
    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public Integer getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public Integer getLoginid() {
        return loginid;
    }

    public void setLoginid(Integer loginid) {
        this.loginid = loginid;
    }

    public Integer getLogintype() {
        return logintype;
    }

    /**
     * Like every setter here, it stores the value as given, including null.
     */
    public void setLogintype(Integer logintype) {
        this.logintype = logintype;
    }

}
