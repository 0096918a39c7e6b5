/*
 * Plain data holder for one cached circle topic row. Every column of the CLUB_TOPIC_DB table has a
 * matching field here. ClubTopicDBDao fills an instance in one of two ways: through the full
 * constructor when it builds a new entity from a cursor, or through the setters when it refreshes
 * an existing one. The like count, comment count and voice length are kept as strings, so callers
 * must parse them before doing any arithmetic.
 */
package com.zenmevo.base.dao;

/**
 * 圈子话题, 按登录者 loginId/loginType 保存。primaryKey 是本地自增主键, 与话题 clubId 无关。
 * clickAssist (赞数) 和 commentNum (评论数) 是数字字符串, voiceLength 是语音秒数的字符串。
 */
public class ClubTopicDB {

    /**
     * Boxed Long so that null can mean "not yet inserted". In that case ClubTopicDBDao leaves the
     * key unbound, and afterwards it writes the SQLite row id back into this field.
     */
    private Long primaryKey;
    private String clubId;
    private String title;
    private String content;
    private String images;
    private String voicPath;
    private String voiceLength;
    private String date;
    private String doctorId;
    private String doctorName;
    private String doctorHeadpic;
    /**
     * Stored as text, so a count such as "12" has to go through Integer.parseInt before it can be
     * incremented. A null or non-numeric value makes that call throw NumberFormatException.
     */
    private String clickAssist;
    private String commentNum;
    /**
     * loginId and loginType are boxed Integers, so a row saved without them reads back as null,
     * not 0. Unboxing either one into an int then throws NullPointerException.
     */
    private Integer loginId;
    private Integer loginType;

    /**
     * Leaves every field null, and the DAO turns each of those nulls into SQL NULL when the entity
     * is bound for insert.
     */
    public ClubTopicDB() {
    }

    public ClubTopicDB(Long primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * The parameter order follows the column order 0 to 14 of CLUB_TOPIC_DB, and
     * ClubTopicDBDao.readEntity passes cursor values to it by position. Swapping two String
     * parameters would still compile but would silently store data in the wrong field.
     */
    public ClubTopicDB(Long primaryKey, String clubId, String title, String content, String images, String voicPath, String voiceLength, String date, String doctorId, String doctorName, String doctorHeadpic, String clickAssist, String commentNum, Integer loginId, Integer loginType) {
        this.primaryKey = primaryKey;
        this.clubId = clubId;
        this.title = title;
        this.content = content;
        this.images = images;
        this.voicPath = voicPath;
        this.voiceLength = voiceLength;
        this.date = date;
        this.doctorId = doctorId;
        this.doctorName = doctorName;
        this.doctorHeadpic = doctorHeadpic;
        this.clickAssist = clickAssist;
        this.commentNum = commentNum;
        this.loginId = loginId;
        this.loginType = loginType;
    }

    public Long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getVoicPath() {
        return voicPath;
    }

    public void setVoicPath(String voicPath) {
        this.voicPath = voicPath;
    }

    public String getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(String voiceLength) {
        this.voiceLength = voiceLength;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorHeadpic() {
        return doctorHeadpic;
    }

    public void setDoctorHeadpic(String doctorHeadpic) {
        this.doctorHeadpic = doctorHeadpic;
    }

    public String getClickAssist() {
        return clickAssist;
    }

    public void setClickAssist(String clickAssist) {
        this.clickAssist = clickAssist;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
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

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

}
