/*
 * Holds one follow-up template kept on the device: its id, its name and the doctor it belongs to,
 * each mapped by xUtils to the column named in its @Column.
 */
package com.zenmevo.yipeng.base.bean.db;
import com.zenmevo.base.bean.db.EntityBase;

import com.lidroid.xutils.db.annotation.Column;

/**
 * 医生的随访模板（本地保存：模板 id、名称、所属医生）
 */
public class Template extends EntityBase {

    @Column(column = "templateid")
    private int templateid;

    @Column(column = "templatename")
    private String templatename;

    @Column(column = "doctorId")
    private int doctorId;

    public int getTemplateid() {
        return templateid;
    }

    public void setTemplateid(int templateid) {
        this.templateid = templateid;
    }

    public String getTemplatename() {
        return templatename;
    }

    public void setTemplatename(String templatename) {
        this.templatename = templatename;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }
}
