/*
 * Holds one second-level specialty with its numeric id, its display name and a flag telling
 * whether a third level sits below it.
 */
package com.zenmevo.base.bean;

/**
 * 擅长二级
 */
public class SpecialtyTwo {
    /**
     * 二级的id
     */
    private int id;
    /**
     * 二级的名称
     */
    private String specialtyname;
    /**
     * 是否存在三级 若存在设置为1
     */
    private int issubclass;
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getSpecialtyname() {
        return specialtyname;
    }
    public void setSpecialtyname(String specialtyname) {
        this.specialtyname = specialtyname;
    }
    public int getIssubclass() {
        return issubclass;
    }
    public void setIssubclass(int issubclass) {
        this.issubclass = issubclass;
    }
    /**
     * Returns the name, so the entry shows as its own label when rendered as text; a null name
     * gives null.
     */
    @Override
    public String toString() {
        return specialtyname;
    }
}
