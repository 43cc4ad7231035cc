/*
 * Holds one topic entry together with its list of games: name, description, image, creation time,
 * type and the app ids.
 */
package com.zenteno.youxihezi.model.json;

import com.zenteno.youxihezi.model.Game;

import java.util.ArrayList;
import java.util.List;

public class HotspotList {

	/**
	 * AppCount and ID are boxed Integers, so they stay null until set; assigning them to an int
	 * before then throws a NullPointerException.
	 */
	private Integer AppCount;
	private String Name;
	private String AppIDs;
	private String CreateDate;
	private String Description;
	private Integer ID;
	private String ImageUrl;
	private String Type;
	/**
	 * Starts empty, so getApps can be iterated before setApps is called.
	 */
	private List<Game> Apps = new ArrayList<Game>();

	public Integer getAppCount() {
		return AppCount;
	}

	public String getAppIDs() {
		return AppIDs;
	}

	public List<Game> getApps() {
		return Apps;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public String getDescription() {
		return Description;
	}

	public Integer getID() {
		return ID;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getName() {
		return Name;
	}

	public String getType() {
		return Type;
	}

	public void setAppCount(Integer appCount) {
		AppCount = appCount;
	}

	public void setAppIDs(String appIDs) {
		AppIDs = appIDs;
	}

	/**
	 * Stores the reference given, so a null passed here makes getApps return null.
	 */
	public void setApps(List<Game> apps) {
		Apps = apps;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setID(Integer iD) {
		ID = iD;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setType(String type) {
		Type = type;
	}

}
