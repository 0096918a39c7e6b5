/*
 * Extends YpBaseResp with one page of lectures and a flag telling whether another page can be
 * requested.
 */
package com.zenmevo.base.bean;

import java.util.List;

/**
 * 讲课/听课列表的一页, hasMore 表示是否还有下一页
 */
public class LectureListResp extends YpBaseResp {

	private List<LectureInfo> lectures;
	/**
	 * Defaults to false when unset.
	 */
	private boolean hasMore;

	public List<LectureInfo> getLectures() {
		return lectures;
	}

	public boolean isHasMore() {
		return hasMore;
	}
}
