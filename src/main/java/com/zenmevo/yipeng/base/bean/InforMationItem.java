package com.zenmevo.yipeng.base.bean;

/**
 * One item of the doctors' news list (医朋资讯): title, summary, source, picture and the page it
 * links to.
 */
public class InforMationItem {
	private String title;
	private String summary;
	private String comefrom;
	private String image;
	private String linkaddress;

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getComefrom() {
		return comefrom;
	}

	public String getImage() {
		return image;
	}

	public String getLinkaddress() {
		return linkaddress;
	}
}
