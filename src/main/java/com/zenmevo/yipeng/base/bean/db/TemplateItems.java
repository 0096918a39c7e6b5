/*
 * Carries one row for xUtils that holds a template's name and id next to the fields of one of its
 * items, each under the column named in its @Column. It extends the imported
 * com.zenmevo.base.bean.db.EntityBase. When several items belong to one template, each row carries
 * its own copy of templatename and templateid, and nothing here keeps those copies in step.
 */
package com.zenmevo.yipeng.base.bean.db;
import com.zenmevo.base.bean.db.EntityBase;

import com.lidroid.xutils.db.annotation.Column;

/**
 * 医生自己创建的模板项信息
 */
@SuppressWarnings("unused")
public class TemplateItems extends EntityBase {

    //模板
    @Column(column = "templatename")
    private String templatename;

    @Column(column = "templateid")
    private int templateid;

    /**
     * Any int is stored for count, range and unit; the class sets no bounds on them.
     */
    @Column(column = "count")
    private int count;

    @Column(column = "visitinfo")
    private String visitinfo;

    @Column(column = "range")
    private int range;

    @Column(column = "unit")
    private int unit;

    //项
    @Column(column = "title")
    private int title;

    @Column(column = "unitStyle")
    private String unitStyle;


    public TemplateItems() {
        super();
    }

    public String getTemplatename() {
        return templatename;
    }

    public void setTemplatename(String templatename) {
        this.templatename = templatename;
    }

    public int getTemplateid() {
        return templateid;
    }

    public void setTemplateid(int templateid) {
        this.templateid = templateid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getVisitinfo() {
        return visitinfo;
    }

    public void setVisitinfo(String visitinfo) {
        this.visitinfo = visitinfo;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    /**
     * title is an int, not text, and unitStyle is the only item-level string.
     */
    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public void setUnitStyle(String unitStyle) {
        this.unitStyle = unitStyle;
    }

    public String getUnitStyle() {
        return unitStyle;
    }
}
