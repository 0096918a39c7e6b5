package com.zenmevo.yipeng.bean;

/**
 * Plain holder of a province's id, name and showorder. Nothing here sorts by showorder or checks
 * the id.
 */
public class Province {
    private int provinceId;
    private String provinceName;
    private int showorder;

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getShoworder() {
        return showorder;
    }

    public void setShoworder(int showorder) {
        this.showorder = showorder;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
