/*
 * Groups four lists for one user: replies, topics, check-ins and JiFenLog entries. Each list
 * starts empty, so its getter returns a list until a setter stores another, and the setters keep
 * the given reference without copying.
 */
package com.zenteno.youxihezi.model.json;

import com.zenteno.youxihezi.model.JiFenLog;
import com.zenteno.youxihezi.model.Reply;
import com.zenteno.youxihezi.model.Topic;

import java.util.ArrayList;
import java.util.List;

public class UserProfile
{
	private List<Reply> Replies = new ArrayList<Reply>();
	private List<Topic> Topics = new ArrayList<Topic>();
	private List<MyCheckIn> MyCheckIns = new ArrayList<MyCheckIn>();
	/**
	 * The field has the same name as its element type. This still compiles because Java keeps type
	 * names and variable names apart.
	 */
	private List<JiFenLog> JiFenLog = new ArrayList<JiFenLog>();
	
	public List<JiFenLog> getJiFenLog() {
		return JiFenLog;
	}
	public List<MyCheckIn> getMyCheckIns() {
		return MyCheckIns;
	}
	public List<Reply> getReplies() {
		return Replies;
	}
	public List<Topic> getTopics() {
		return Topics;
	}
	public void setJiFenLog(List<JiFenLog> jiFenLog) {
		JiFenLog = jiFenLog;
	}
	public void setMyCheckIns(List<MyCheckIn> myCheckIns) {
		MyCheckIns = myCheckIns;
	}
	public void setReplies(List<Reply> replies) {
		Replies = replies;
	}
	public void setTopics(List<Topic> topics) {
		Topics = topics;
	}
}
