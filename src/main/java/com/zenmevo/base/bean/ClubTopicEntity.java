/*
 * Topic entity extending BaseEntity that can carry one topic in content, a list of topics and a
 * list of comments. Each field is set and returned by reference with no copying, and any of them
 * stays null until set.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.dao.ClubCommentDB;
import com.zenmevo.base.dao.ClubTopicDB;

import java.util.ArrayList;

/**
 * @description 话题实体类
 */
public class ClubTopicEntity extends BaseEntity {
	private ClubTopicDB content;
	private ArrayList<ClubTopicDB> clubList;
	private ArrayList<ClubCommentDB> commentList;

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
