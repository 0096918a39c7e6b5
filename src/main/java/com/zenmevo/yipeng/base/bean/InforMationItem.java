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

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getComefrom() {
		return comefrom;
	}

	public void setComefrom(String comefrom) {
		this.comefrom = comefrom;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getLinkaddress() {
		return linkaddress;
	}

	public void setLinkaddress(String linkaddress) {
		this.linkaddress = linkaddress;
	}
}
