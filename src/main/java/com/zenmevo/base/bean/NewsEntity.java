/*
 * Adds a page of news and daily-paper items, as NewsDB records, plus a long update time to the
 * shared reply fields.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.dao.NewsDB;

import java.util.List;

/**
 * 医生首页资讯和日报的一页, 以及本次的更新时间
 */
public class NewsEntity extends BaseEntity {

	private List<NewsDB> newsAndDailyPaper;
	private long updateTime;

	public List<NewsDB> getNewsAndDailyPaper() {
		return newsAndDailyPaper;
	}

	public long getUpdateTime() {
		return updateTime;
	}
}
