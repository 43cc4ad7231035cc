/*
 * Holds one game topic: its name, description, image, creation time and the games tied to it,
 * given both as a count and as an id string.
 */
package com.zenteno.youxihezi.model;

import java.io.Serializable;

/**
 * 游戏专题
 */
public class Zhuanti implements Serializable {

	private static final long serialVersionUID = 1L;
	// 关联游戏个数
	private int AppCount;
	// 关联游戏
	private String AppIDs;
	// 创建时间
	private String CreateDate;
	// 专题描述
	private String Description;
	// 专题编号
	private int ID;
	// 专题图片
	private String ImageUrl;
	// 专题名称
	private String Name;

	public int getAppCount() {
		return AppCount;
	}

	/**
	 * The ids come back as one String, exactly as set; this class neither splits nor parses them.
	 */
	public String getAppIDs() {
		return AppIDs;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public String getDescription() {
		return Description;
	}

	public int getID() {
		return ID;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getName() {
		return Name;
	}

	/**
	 * Stored apart from AppIDs, so the count is not checked against how many ids the string holds.
	 */
	public void setAppCount(int appCount) {
		AppCount = appCount;
	}

	public void setAppIDs(String appIDs) {
		AppIDs = appIDs;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public void setName(String name) {
		Name = name;
	}
}
