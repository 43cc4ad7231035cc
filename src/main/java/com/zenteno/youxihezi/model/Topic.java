/*
 * Holds one forum topic, with its author as a nested UserInfo. It has only getters, so code that
 * uses it can read a topic but not change it, and its serialVersionUID is fixed at 1.
 */
package com.zenteno.youxihezi.model;

import com.zenteno.youxihezi.model.json.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A forum topic; the field names are the server's JSON keys.
 */
public class Topic implements Serializable {
	private static final long serialVersionUID = 1L;
	private int ID;
	// 标题
	private String Title;
	// 内容
	private String Content;
	// 所属版块（游戏ID，0为公共区）
	private int GameID;
	// 关联的游戏
	private int ToGameID;
	private int UserID;
	private int ReplyCount;
	// 精华、推荐、置顶
	private int IsBest;
	private int IsCommend;
	private int IsTop;
	/**
	 * Starts as an empty list; getPictures returns this list itself, so a caller's changes alter
	 * the topic.
	 */
	private List<String> Pictures = new ArrayList<String>();
	private UserInfo TopicUser;
	private String CreateDate;
	private String UpdateDate;
	private String DeviceName;
	// 小编回复
	private String ReplyContent;

	public int getID() {
		return ID;
	}

	public String getTitle() {
		return Title;
	}

	public String getContent() {
		return Content;
	}

	public int getGameID() {
		return GameID;
	}

	public int getToGameID() {
		return ToGameID;
	}

	public int getUserID() {
		return UserID;
	}

	public int getReplyCount() {
		return ReplyCount;
	}

	public int getIsBest() {
		return IsBest;
	}

	public int getIsCommend() {
		return IsCommend;
	}

	public int getIsTop() {
		return IsTop;
	}

	public List<String> getPictures() {
		return Pictures;
	}

	public UserInfo getTopicUser() {
		return TopicUser;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public String getUpdateDate() {
		return UpdateDate;
	}

	public String getDeviceName() {
		return DeviceName;
	}

	public String getReplyContent() {
		return ReplyContent;
	}
}
