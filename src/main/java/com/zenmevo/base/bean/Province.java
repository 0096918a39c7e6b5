package com.zenmevo.base.bean;

/**
 * Plain holder of a province's id, name and showorder. Nothing here sorts by showorder or checks
 * the id. Lists show a province by its name.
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

    @Override
    public String toString() {
        return provinceName;
    }
}
