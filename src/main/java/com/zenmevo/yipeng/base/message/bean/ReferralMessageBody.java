/*
 * Holds a patient's ID, name, head picture and a remark. MessageBody.toString turns these into
 * JSON with the field names as keys.
 */
package com.zenmevo.yipeng.base.message.bean;

public class ReferralMessageBody extends MessageBody {
    private String patientName;
    private String patientHeadPic;
    private int patientID;
    private String remark;

    /**
     * The ID comes first among the arguments although it is declared third. The three strings can
     * be swapped without a compile error.
     */
    public ReferralMessageBody(int patientID, String patientName, String patientHeadPic, String remark) {
        this.patientID = patientID;
        this.patientName = patientName;
        this.patientHeadPic = patientHeadPic;
        this.remark = remark;
    }

    public String getPatientName() { return patientName; }

    public void setPatientName(String patientName) { this.patientName = patientName; }

    public String getPatientHeadPic() { return patientHeadPic; }

    public void setPatientHeadPic(String patientHeadPic) { this.patientHeadPic = patientHeadPic; }

    public int getPatientID() { return patientID; }

    public void setPatientID(int patientID) { this.patientID = patientID; }

    public String getRemark() { return remark;}

    public void setRemark(String mRemark) { this.remark = mRemark; }
}
