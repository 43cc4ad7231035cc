/*
 * Holds one favourite a user has saved, with the owner id, the target id and a Type code that says
 * which target kind it is.
 */
package com.zenteno.youxihezi.model.json;

import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.Topic;
import com.zenteno.youxihezi.model.Wenzhang;

/**
 * Type decides which of Game, Wenzhang or Topic is meant to be filled; the class holds all three
 * and does not check which are set.
 */
public class Enshrine {
	//创建时间
	private String CreateDate;
	//收藏的app
	private Game Game;
	//属性
	private int ID;
	private int ROMID;
	//关联的id
	private int ToID;
	//收藏的专题
	private Topic Topic;
	//收藏类型0游戏收藏1文章收藏2专题收藏3收藏文章的评论
	private int Type;
	//用户id
	private int UserID;
	//收藏的文章
	private Wenzhang Wenzhang;
	//判断真实的删除和标志删除
	private boolean isDelete;
	
	public String getCreateDate() {
		return CreateDate;
	}
	public Game getGame() {
		return Game;
	}
	public int getID() {
		return ID;
	}
	public int getROMID() {
		return ROMID;
	}
	public int getToID() {
		return ToID;
	}
	public Topic getTopic() {
		return Topic;
	}
	public int getType() {
		return Type;
	}
	public int getUserID() {
		return UserID;
	}
	public Wenzhang getWenzhang() {
		return Wenzhang;
	}
	public boolean isDelete() {
		return isDelete;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	/**
	 * Stores the flag only; no entry is removed from any list here.
	 */
	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}
	public void setGame(Game game) {
		Game = game;
	}
	public void setID(int id) {
		ID = id;
	}
	public void setROMID(int rOMID) {
		ROMID = rOMID;
	}
	public void setToID(int toID) {
		ToID = toID;
	}
	public void setTopic(Topic topic) {
		Topic = topic;
	}
	public void setType(int type) {
		Type = type;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public void setWenzhang(Wenzhang wenzhang) {
		Wenzhang = wenzhang;
	}

	
}
