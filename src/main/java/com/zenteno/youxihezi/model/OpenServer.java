/*
 * Describes one server opening for a game: its name, start and end times, creation time, a GameID,
 * the linked Game object and an Integer Type. Dates stay as strings, nothing checks StartDate
 * against EndDate, and no code here keeps GameID and Game in step.
 */
package com.zenteno.youxihezi.model;

import java.io.Serializable;

/**
 * 开服信息
 */
public class OpenServer implements Serializable {

	/**
	 * A fixed serial version lets serialized objects read back after compatible field changes;
	 * serializing also requires the object held in Game to be serializable.
	 */
	private static final long serialVersionUID = 1L;


	/**
	 * ID主键
	 */
	private Integer ID;
	
	/**
	 * 服务器名称
	 */
	private String ServerName;
	
	/**
	 * 开始时间
	 */
	private String StartDate;
	
	/**
	 * 结束时间
	 */
	private String EndDate;

	/**
	 * 游戏ID
	 */
	private Integer GameID;
	
	/**
	 * 创建时间
	 */
	private String CreateDate;
	
	/**
	 * 游戏信息
	 */
	private Game Game;
	
	/**
	 * Type and the other numeric fields are Integer, so they stay null until set, and unboxing an
	 * unset one into an int throws NullPointerException.
	 */
	private Integer Type;
	
	/**
	 * 获取 ID主键
	 */
	public Integer getID() {
		return ID;
	}

	/**
	 * 设置ID主键
	 */
	public void setID(Integer iD) {
		ID = iD;
	}

	/**
	 * 获取 服务器名称
	 */
	public String getServerName() {
		return ServerName;
	}

	/**
	 * 设置服务器名称
	 */
	public void setServerName(String sName) {
		ServerName = sName;
	}

	/**
	 * 获取 开始时间
	 */
	public String getStartDate() {
		return StartDate;
	}

	/**
	 * 设置开始时间
	 */
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	/**
	 * 获取 结束时间
	 */
	public String getEndDate() {
		return EndDate;
	}

	/**
	 * 设置结束时间
	 */
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	/**
	 * 获取 游戏ID
	 */
	public Integer getGameID() {
		return GameID;
	}

	/**
	 * 设置游戏ID
	 */
	public void setGameID(Integer gameID) {
		GameID = gameID;
	}

	/**
	 * 获取 创建时间
	 */
	public String getCreateDate() {
		return CreateDate;
	}

	/**
	 * 设置创建时间
	 */
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	/**
	 * 获取游戏信息
	 */
	public Game getGame() {
		return Game;
	}

	/**
	 * 设置游戏信息
	 */
	public void setGame(Game game) {
		Game = game;
	}

	public Integer getType() {
		return Type;
	}

	public void setType(Integer type) {
		Type = type;
	}

}
