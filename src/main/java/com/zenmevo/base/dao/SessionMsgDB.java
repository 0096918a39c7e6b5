/*
 * Holds one row of the SESSION_MSG_DB table as a plain mutable bean whose fields are all boxed, so
 * every column can come back as null. SessionMsgDBDao reads and writes it through the getters, the
 * setters and the full constructor. It uses the same order in which the fields are declared here.
 */
package com.zenmevo.base.dao;

/**
 * 会话中的一条消息, 按登录者 loginId/loginType 和会话 sessionId/sessionType 保存。
 * id 是本地自增主键; msgId 是消息 id (发送中的消息先用本地临时 id, 发送成功后换成服务器的 id)。
 * state: 1 发送中, 2 已发送; issystem 为 1 时是系统消息。
 */
public class SessionMsgDB {

    /**
     * Local key. It is null before the first insert; the DAO then writes the SQLite row id back
     * through setId.
     */
    private Long id;
    /**
     * Kept apart from id, so a row keeps its local key when msgId changes from a temporary value
     * to a server value.
     */
    private Long msgId;
    private String sessionId;
    private Integer sessionType;
    private Integer senderid;
    private Integer sendertype;
    private Integer receiveid;
    private Integer receivetype;
    private Integer groupid;
    private String name;
    private String headpic;
    private String content;
    private String msgType;
    /**
     * A Long, unlike the Integer fields, so values above 2147483647 fit; the DAO stores it in an
     * INTEGER column.
     */
    private Long creationtime;
    /**
     * Boxed, so a row read with a NULL STATE gives null rather than 0; check for null before
     * unboxing or comparing with ==.
     */
    private Integer state;
    private Integer issystem;
    private Integer loginId;
    private Integer loginType;

    /**
     * Leaves every field null.
     */
    public SessionMsgDB() {
    }

    /**
     * Sets only the key and leaves every other field null; binding such an object writes NULL to
     * the other seventeen columns.
     */
    public SessionMsgDB(Long id) {
        this.id = id;
    }

    /**
     * The parameters follow the column order 0 to 17 that SessionMsgDBDao.readEntity passes. If
     * the order changes here without a matching change in the DAO, values land in the wrong fields
     * with no error wherever the types agree, for example senderid and sendertype.
     */
    public SessionMsgDB(Long id, Long msgId, String sessionId, Integer sessionType, Integer senderid, Integer sendertype, Integer receiveid, Integer receivetype, Integer groupid, String name, String headpic, String content, String msgType, Long creationtime, Integer state, Integer issystem, Integer loginId, Integer loginType) {
        this.id = id;
        this.msgId = msgId;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.senderid = senderid;
        this.sendertype = sendertype;
        this.receiveid = receiveid;
        this.receivetype = receivetype;
        this.groupid = groupid;
        this.name = name;
        this.headpic = headpic;
        this.content = content;
        this.msgType = msgType;
        this.creationtime = creationtime;
        this.state = state;
        this.issystem = issystem;
        this.loginId = loginId;
        this.loginType = loginType;
    }

    public Long getId() {
        return id;
    }

    /**
     * The DAO also calls this after an insert, passing the row id that SQLite assigned.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Integer getSessionType() {
        return sessionType;
    }

    public void setSessionType(Integer sessionType) {
        this.sessionType = sessionType;
    }

    public Integer getSenderid() {
        return senderid;
    }

    public void setSenderid(Integer senderid) {
        this.senderid = senderid;
    }

    public Integer getSendertype() {
        return sendertype;
    }

    public void setSendertype(Integer sendertype) {
        this.sendertype = sendertype;
    }

    public Integer getReceiveid() {
        return receiveid;
    }

    public void setReceiveid(Integer receiveid) {
        this.receiveid = receiveid;
    }

    public Integer getReceivetype() {
        return receivetype;
    }

    public void setReceivetype(Integer receivetype) {
        this.receivetype = receivetype;
    }

    public Integer getGroupid() {
        return groupid;
    }

    public void setGroupid(Integer groupid) {
        this.groupid = groupid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public Long getCreationtime() {
        return creationtime;
    }

    public void setCreationtime(Long creationtime) {
        this.creationtime = creationtime;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getIssystem() {
        return issystem;
    }

    public void setIssystem(Integer issystem) {
        this.issystem = issystem;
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
