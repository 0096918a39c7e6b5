/*
 * Keeps patienttype, hospital and pay as strings. Per the samples, hospital and pay each pack two
 * values joined by a comma.
 */
package com.zenmevo.yipeng.bean;

public class WorkTimeWeekInfo {
    private String patienttype;
    private String hospital;// ": "2,哈工大九院",
    /**
     * A pay value like "3,300" splits at the comma into "3" and "300". Nothing here does the split
     * or checks that a comma exists.
     */
    private String pay;// : "3,300"
    public String getPatienttype() {
        return patienttype;
    }

    public void setPatienttype(String patienttype) {
        this.patienttype = patienttype;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }
}
