/*
 * Holds one club comment record as sixteen boxed fields with three constructors and a getter and
 * setter for each field. Nothing is checked or converted: each value is stored and returned
 * exactly as given.
 */
package com.zenmevo.base.dao;

public class ClubCommentDB {

    /**
     * A Long key kept apart from the Integer id, so the two can be set on their own; null means it
     * has not been set.
     */
    private Long primaryKey;
    /**
     * The Integer fields are boxed, so an unset value reads as null rather than 0; unboxing one
     * into an int while null throws NullPointerException.
     */
    private Integer id;
    private String evaluationContent;
    private String headpic;
    private String name;
    private String voicePath;
    private String commentHeadpic;
    /**
     * The date stays a String, with no parsing or format check.
     */
    private String createDate;
    private Integer commentType;
    /**
     * All images are held in one String; nothing here splits it.
     */
    private String images;
    private String commentName;
    /**
     * The club id is a String while the other ids are Integer, so it must be compared as text.
     */
    private String clubId;
    private Integer userType;
    private Integer doctorId;
    private Integer loginId;
    private Integer loginType;

    /**
     * Leaves every field null, to be filled in through the setters.
     */
    public ClubCommentDB() {
    }

    /**
     * Sets only primaryKey; the other fifteen fields stay null.
     */
    public ClubCommentDB(Long primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * Assigns the sixteen arguments to the fields in declaration order. Nine parameters are
     * Strings, several of them side by side, such as headpic, name and voicePath, so a swapped
     * argument still compiles and is stored under the wrong field.
     */
    public ClubCommentDB(Long primaryKey, Integer id, String evaluationContent, String headpic, String name, String voicePath, String commentHeadpic, String createDate, Integer commentType, String images, String commentName,
            String clubId, Integer userType, Integer doctorId, Integer loginId, Integer loginType) {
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
        this.loginId = loginId;
        this.loginType = loginType;
    }

    public Long getPrimaryKey() {
        return primaryKey;
    }

    /**
     * Overwrites the key without any check; null is accepted.
     */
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
    
    public Integer getLoginId() {
        return loginId;
    }

    public void setLoginId(Integer loginId) {
        this.loginId = loginId;
    }

    public Integer getLoginType() {
        return loginType;
    }

    /**
     * Like every setter here, it accepts null and stores the value as given.
     */
    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

}
