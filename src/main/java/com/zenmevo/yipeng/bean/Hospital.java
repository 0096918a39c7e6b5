/*
 * Holds a hospital's name, id and showorder as plain fields. Nothing here sorts by showorder or
 * checks the id, and there is no toString override, so a list shows the default object text.
 */
package com.zenmevo.yipeng.bean;

public class Hospital {
    private String hospitalName;
    private int showorder;
    private int hospitalId;

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public int getShoworder() {
        return showorder;
    }

    public void setShoworder(int showorder) {
        this.showorder = showorder;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }
}
