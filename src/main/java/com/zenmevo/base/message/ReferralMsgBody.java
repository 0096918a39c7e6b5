package com.zenmevo.base.message;

import com.google.gson.Gson;
import com.zenmevo.abase.session.IMsgBody;

// 医生转诊邀请的聊天
public class ReferralMsgBody implements IMsgBody {
    private int patientID;// 患者ID
    private String patientName;// 患者名字
    private String patientHeadPic;// 患者的照片
    private String remark;//备注

    /**
     * No argument is checked; remark and the picture may be null.
     */
    public ReferralMsgBody(int patientID, String patientName, String patientHeadPic
            , String remark) {
        this.patientID = patientID;
        this.patientName = patientName;
        this.patientHeadPic = patientHeadPic;
        this.remark=remark;
    }

    /**
     * @return the patientName
     */
    public String getPatientName() {
        return patientName;
    }

    /**
     * @param patientName the patientName to set
     */
    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    /**
     * @return the patientHeadPic
     */
    public String getPatientHeadPic() {
        return patientHeadPic;
    }

    /**
     * @param patientHeadPic the patientHeadPic to set
     */
    public void setPatientHeadPic(String patientHeadPic) {
        this.patientHeadPic = patientHeadPic;
    }

    /**
     * @return the patientID
     */
    public int getPatientID() {
        return patientID;
    }

    /**
     * @param patientID the patientID to set
     */
    public void setPatientID(int patientID) {
        this.patientID = patientID;
    }

    
    /**
     * @return the remark
     */
    public String getRemark() {
        return remark;
    }

    /**
     * @param mRemark the remark to set
     */
    public void setRemark(String mRemark) {
        this.remark = mRemark;
    }

    @Override
    public int getMsgType() {
        // Type code 10 marks a referral invitation and must not clash with other bodies, such as
        // PlusMsgBody's 11.
        return 10;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call; with Gson's default settings, null fields are left out
        // of the output.
        return new Gson().toJson(this);
    }
}
