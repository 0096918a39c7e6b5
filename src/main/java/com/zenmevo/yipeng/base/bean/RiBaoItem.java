package com.zenmevo.yipeng.base.bean;

/**
 * One issue of the doctors' daily paper (医朋日报): id (its page is the daily-paper URL plus the id),
 * title, summary, picture and creation time (epoch milliseconds as text).
 */
public class RiBaoItem {
	private int id;
	private String title;
	private String summary;
	private String image;
	private String creationtime;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getImage() {
		return image;
	}

	public String getCreationtime() {
		return creationtime;
	}
}
