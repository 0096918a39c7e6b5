/*
 * Describes one template item as a database row. It holds the template's name and id, a count,
 * visit text, and range, unit, title and unitStyle values, each mapped by @Column and accessed
 * only through plain getters and setters.
 */
package com.zenmevo.yipeng.bean.db;

import com.lidroid.xutils.db.annotation.Column;

public class TemplateItems extends EntityBase {

	@Column(column = "templatename")
	private String templatename;// 模板名字

	@Column(column = "templateid")
	private int templateid;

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

	@Column(column = "count")
	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Column(column = "visitinfo")
	private String visitinfo;

	public String getVisitinfo() {
		return visitinfo;
	}

	public void setVisitinfo(String visitinfo) {
		this.visitinfo = visitinfo;
	}

	// 字段范围
	@Column(column = "range")
	private int range;

	public int getRange() {
		return range;
	}

	public void setRange(int range) {
		this.range = range;
	}

	// 字段单位
	@Column(column = "unit")
	private int unit;

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

	/**
	 * Unlike templatename, title is an int column, so an unset title reads back as 0 rather than
	 * null.
	 */
	@Column(column = "title")
	private int title;

	public int getTitle() {
		return title;
	}

	public void setTitle(int title) {
		this.title = title;
	}

	/**
	 * unitStyle is a String while unit above is an int. The class does not tie the two together,
	 * so callers set each one separately.
	 */
	@Column(column = "unitStyle")
	private String unitStyle;

	public void setUnitStyle(String unitStyle) {
		this.unitStyle = unitStyle;
	}

	public String getUnitStyle() {
		return unitStyle;
	}

}
