package com.zenmevo.yipeng.base.bean;

import com.zenmevo.base.bean.BaseEntity;
import com.zenmevo.base.dao.ClubCommentDB;
import com.zenmevo.base.dao.ClubTopicDB;

import java.util.ArrayList;

/**
 * Extends BaseEntity with a topic list, a comment list and a single topic. The setters take
 * ArrayList, so other List types must be copied first.
 */
public class ClubTopicBean extends BaseEntity {
	private  ArrayList<ClubTopicDB> clubList;
	private  ArrayList<ClubCommentDB> commentList;
	private ClubTopicDB content;
	public ArrayList<ClubTopicDB> getClubList() {
		return clubList;
	}
	public void setClubList(ArrayList<ClubTopicDB> clubList) {
		this.clubList = clubList;
	}
	public ArrayList<ClubCommentDB> getCommentList() {
		return commentList;
	}
	public void setCommentList(ArrayList<ClubCommentDB> commentList) {
		this.commentList = commentList;
	}
	public ClubTopicDB getContent() {
		return content;
	}
	public void setContent(ClubTopicDB content) {
		this.content = content;
	}

}
