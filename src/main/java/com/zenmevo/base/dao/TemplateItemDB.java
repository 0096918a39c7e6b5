/*
 * Plain data holder for one row of TEMPLATE_ITEM_DB, filled and read by TemplateItemDBDao. Every
 * field is a wrapper type, so a NULL column comes back as null rather than as a number.
 */
package com.zenmevo.base.dao;

/**
 * 随访模板的一项: 随访内容 visitinfo, 距开始的时间 range 和单位 unit (DateUtil.Unit)
 */
public class TemplateItemDB {

    /**
     * TEXT primary key of the row; it must be set before insert because the column is NOT NULL.
     */
    private String primarykey;
    private Integer id;
    private String visitinfo;
    /**
     * Kept as a raw Integer alongside unit, and this class does no date arithmetic, so reading
     * range correctly also needs the unit value.
     */
    private Integer range;
    private Integer unit;

    public TemplateItemDB() {
    }

    public TemplateItemDB(String primarykey) {
        this.primarykey = primarykey;
    }

    public TemplateItemDB(String primarykey, Integer id, String visitinfo, Integer range, Integer unit) {
        this.primarykey = primarykey;
        this.id = id;
        this.visitinfo = visitinfo;
        this.range = range;
        this.unit = unit;
    }

    public String getPrimarykey() {
        return primarykey;
    }

    public void setPrimarykey(String primarykey) {
        this.primarykey = primarykey;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getVisitinfo() {
        return visitinfo;
    }

    public void setVisitinfo(String visitinfo) {
        this.visitinfo = visitinfo;
    }

    public Integer getRange() {
        return range;
    }

    public void setRange(Integer range) {
        this.range = range;
    }

    public Integer getUnit() {
        return unit;
    }

    public void setUnit(Integer unit) {
        this.unit = unit;
    }

}
