/*
 * Holds a page of games together with the fields of a topic: name, description, image, creation
 * time, type and the app ids.
 */
package com.zenteno.youxihezi.model.json;

import com.zenteno.youxihezi.model.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * One class covers several response shapes, so for a given response only some fields may be
 * filled.
 */
public class GameList {
	/**
	 * TotalCount and AppCount are separate counts, and nothing here ties either one to the size of
	 * a list.
	 */
	private int TotalCount;

	private int AppCount;

	private String Name;

	private String AppIDs;

	private String CreateDate;

	private String Description;

	private int ID;

	private String ImageUrl;

	/**
	 * Kept as a String here, while Enshrine keeps its type as an int.
	 */
	private String Type;

	/**
	 * List, Apps and Games are three independent lists; each starts empty and none is copied into
	 * another, so read the one the response actually fills.
	 */
	private List<Game> List = new ArrayList<Game>();

	private List<Game> Apps = new ArrayList<Game>();

	private List<Game> Games = new ArrayList<Game>();

	public int getAppCount() {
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

	public List<Game> getGames() {
		return Games;
	}

	public int getID() {
		return ID;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public List<Game> getList() {
		return List;
	}

	public String getName() {
		return Name;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public String getType() {
		return Type;
	}

	public void setAppCount(int appCount) {
		AppCount = appCount;
	}

	public void setAppIDs(String appIDs) {
		AppIDs = appIDs;
	}

	public void setApps(List<Game> apps) {
		Apps = apps;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setGames(List<Game> games) {
		Games = games;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	/**
	 * Replaces the list reference; the list passed in is kept as it is, so later changes to it
	 * show through getList.
	 */
	public void setList(List<Game> list) {
		List = list;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}

	public void setType(String type) {
		Type = type;
	}
}
