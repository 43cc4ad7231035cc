/*
 * Holds five Integer fields (ID, ReplyNums, TodayNums, TopicNums, UserNums), filled through
 * setters after the empty constructor runs.
 */
package com.zenteno.youxihezi.model;

public class TopicState {
	/**
	 * Because these are Integer rather than int, each is null until set, so a caller summing or
	 * comparing them must check for null first.
	 */
	private Integer ID;
	private Integer ReplyNums;
	private Integer TodayNums;
	private Integer TopicNums;
	private Integer UserNums;
	
	public TopicState(){

	}
	public Integer getID() {
		return ID;
	}
	public Integer getReplyNums() {
		return ReplyNums;
	}
	public Integer getTodayNums() {
		return TodayNums;
	}
	public Integer getTopicNums() {
		return TopicNums;
	}
	public Integer getUserNums() {
		return UserNums;
	}
	public void setID(Integer iD) {
		ID = iD;
	}
	public void setReplyNums(Integer replyNums) {
		ReplyNums = replyNums;
	}
	public void setTodayNums(Integer todayNums) {
		TodayNums = todayNums;
	}
	public void setTopicNums(Integer topicNums) {
		TopicNums = topicNums;
	}
	public void setUserNums(Integer userNums) {
		UserNums = userNums;
	}
}
