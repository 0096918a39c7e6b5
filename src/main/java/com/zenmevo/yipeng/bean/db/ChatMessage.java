/*
 * Holds one chat message as a row for the xUtils database layer. Each @Column annotation binds a
 * private field to the column it names, and plain getters and setters are the only way code reads
 * or changes a field. The fields cover the text body and its type, sender and receiver ids and
 * types, local voice and image paths with a recorded length, a send flag and a state, and a draft
 * text. No method checks or converts a value, so whatever a caller sets is exactly what is stored
 * and read back.
 */
package com.zenmevo.yipeng.bean.db;

import com.lidroid.xutils.db.annotation.Column;
import com.zenmevo.base.bean.db.EntityBase;

/**
 * 聊天消息
 */
public class ChatMessage extends EntityBase {

    /**
     * The column string, not the field name, is what the database sees. Changing it points the
     * field at a different column, so rows written before the change would no longer be read into
     * this field.
     */
    @Column(column = "plusid")
    private long plusid;

    @Column(column = "plusdate")
    private String plusdate;
    @Column(column = "plusaddress")
    private String plusaddress;
    @Column(column = "plusdescription")
    private String plusdescription;

    @Column(column = "content")
    private String content;
    /**
     * A long, while plusdate is kept as text, and nothing in this class converts one into the
     * other.
     */
    @Column(column = "creationtime")
    private long creationtime;
    /**
     * msgId is an int while plusid is a long, so an id beyond the int range cannot be kept in this
     * field.
     */
    @Column(column = "msgId")
    private int msgId;                  //标识

    /**
     * senderid and receiveid are plain ints paired with the int sendertype and receivetype fields.
     * An id read on its own does not say which type of party it belongs to.
     */
    @Column(column = "senderid")
    private int senderid;               // 发送者id

    @Column(column = "headpic")
    private String headpic;             // 发送者头像

    @Column(column = "sendertype")
    private int sendertype;             // 发送者类型

    @Column(column = "receivetype")
    private int receivetype;            //接收者类型
    @Column(column = "receiveid")
    private int receiveid;              //接受者id

    @Column(column = "name")
    private String name;                //会话名称
    @Column(column = "msgType")
    private String msgType;            //内容类型
    @Column(column = "clientid")
    private int clientid;

    @Column(column = "issystem")
    private int issystem;

    @Column(column = "state")
    private int state; // 消息的状态
    /**
     * Local file paths are stored as plain Strings and are never checked against the file system,
     * so a stored path can outlive the file it names.
     */
    @Column(column = "voicePath")
    private String voicePath;// 语音文件路径
    @Column(column = "imagePath")
    private String imagePath;// 图片文件路径
    /**
     * The column name and the getLenght/setLenght accessors all use this spelling, so callers and
     * stored rows must use it exactly as written.
     */
    @Column(column = "lenght")
    private int lenght;// 记录语音的时长
    /**
     * Only the setter drops the prefix: the getter is isSuccess() and the setter is
     * setSuccess(boolean). A primitive boolean starts as false, so a new message reads as unsent
     * until setSuccess(true) is called.
     */
    @Column(column = "isSuccess")
    private boolean isSuccess;// 是否消息发送成功
    @Column(column = "doctorId")
    private int doctorId;
    /**
     * Kept in its own column next to content, and no code here links the two, so clearing one
     * leaves the other unchanged.
     */
    @Column(column = "drafts")
    private String drafts;// 草稿
    public long getPlusid() {
        return plusid;
    }

    public void setPlusid(long plusid) {
        this.plusid = plusid;
    }

    public String getPlusdate() {
        return plusdate;
    }

    public void setPlusdate(String plusdate) {
        this.plusdate = plusdate;
    }

    public String getPlusaddress() {
        return plusaddress;
    }

    public void setPlusaddress(String plusaddress) {
        this.plusaddress = plusaddress;
    }

    public String getPlusdescription() {
        return plusdescription;
    }

    public void setPlusdescription(String plusdescription) {
        this.plusdescription = plusdescription;
    }

    public int getIssystem() {
        return issystem;
    }

    public void setIssystem(int issystem) {
        this.issystem = issystem;
    }

    public int getClientid() {
        return clientid;
    }

    public void setClientid(int clientid) {
        this.clientid = clientid;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreationtime() {
        return creationtime;
    }

    public void setCreationtime(long creationtime) {
        this.creationtime = creationtime;
    }

    public int getSenderid() {
        return senderid;
    }

    public void setSenderid(int senderid) {
        this.senderid = senderid;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSendertype() {
        return sendertype;
    }

    public void setSendertype(int sendertype) {
        this.sendertype = sendertype;
    }

    public int getReceivetype() {
        return receivetype;
    }

    public void setReceivetype(int receivetype) {
        this.receivetype = receivetype;
    }

    public int getReceiveid() {
        return receiveid;
    }

    public void setReceiveid(int receiveid) {
        this.receiveid = receiveid;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getLenght() {
        return lenght;
    }

    public void setLenght(int lenght) {
        this.lenght = lenght;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

	public String getDrafts() {
		return drafts;
	}

	public void setDrafts(String drafts) {
		this.drafts = drafts;
	}

	public int getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(int doctorId) {
		this.doctorId = doctorId;
	}

}
