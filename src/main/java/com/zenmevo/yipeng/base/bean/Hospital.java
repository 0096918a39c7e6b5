/*
 * Represents one institution by its id, its name and its display position.
 */
package com.zenmevo.yipeng.base.bean;

/**
 * 单位Bean
 *
 */
public class Hospital {
    private int hospitalId;// 机构id
    private String hospitalName;// 机构名称
    private int showorder;// 显示的位置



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

	/**
	 * Returns only the name, so wherever this object is turned into text it shows as that name, or
	 * as null when no name was set.
	 */
	@Override
	public String toString() {
		return hospitalName;
	}



}
