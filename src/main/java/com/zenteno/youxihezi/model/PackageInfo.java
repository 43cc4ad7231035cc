/*
 * Carries one gift package: name, description, content, dates, issued and claimed counts, owning
 * game, display flags, ordering, image URL, LevelID, LowerJifen and a list of UserLibaoDetails
 * entries. All state is private behind getter and setter pairs, and nothing here derives values or
 * enforces any rule between Count and UseCount or between StartDate and EndDate.
 */
package com.zenteno.youxihezi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	// 礼包主键
	private Integer ID;
	// 礼包名称
	private String Name;
	/**
	 * Type, IsIndex, IsCommend, IsHot and Order are Integer codes, so a fresh object returns null
	 * for each; callers comparing them to an int must handle null before unboxing.
	 */
	private Integer Type;
	// 礼包描述
	private String Description;
	// 有效截止时间
	private String EndDate;
	private String StartDate;
	// 礼包内容
	private String Content;
	// 创建时间
	private String CreateDate;
	// 发放总量
	private Integer Count;
	// 已领数量
	private Integer UseCount;
	// 所属游戏
	private Integer GameID;
	private Integer IsIndex;
	private Integer IsCommend;
	// 所属游戏关联
	private Game Game;
	// 是否热门
	private Integer IsHot;
	// 排序
	private Integer Order;

	public String getContent() {
		return Content;
	}

	public Integer getCount() {
		return Count;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public String getDescription() {
		return Description;
	}

	public String getEndDate() {
		return EndDate;
	}

	public Game getGame() {
		return Game;
	}

	public Integer getGameID() {
		return GameID;
	}

	public Integer getID() {
		return ID;
	}

	private String ImageUrl;

	public String getImageUrl() {
		return ImageUrl;
	}

	public Integer getIsCommend() {
		return IsCommend;
	}

	public Integer getIsHot() {
		return IsHot;
	}

	public Integer getIsIndex() {
		return IsIndex;
	}

	/**
	 * LevelID and LowerJifen are primitive ints, unlike the Integer fields above, so they read 0
	 * rather than null before being set.
	 */
	private int LevelID;

	private int LowerJifen;

	/**
	 * Starts as an empty ArrayList, so getUserLibaoDetails returns a list even if nothing was set;
	 * setUserLibaoDetails can still store null, and serializing requires every element to be
	 * serializable.
	 */
	private List<UserLibaoDetails> UserLibaoDetails = new ArrayList<UserLibaoDetails>();

	public int getLevelID() {
		return LevelID;
	}

	public int getLowerJifen() {
		return LowerJifen;
	}

	public String getName() {
		return Name;
	}

	public Integer getOrder() {
		return Order;
	}

	public String getStartDate() {
		return StartDate;
	}

	public Integer getType() {
		return Type;
	}

	public Integer getUseCount() {
		return UseCount;
	}

	/**
	 * Returns the stored list itself, so adding or removing through the result changes this
	 * object's contents.
	 */
	public List<com.zenteno.youxihezi.model.UserLibaoDetails> getUserLibaoDetails() {
		return UserLibaoDetails;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setCount(Integer count) {
		Count = count;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public void setGame(Game game) {
		Game = game;
	}

	public void setGameID(Integer gameID) {
		GameID = gameID;
	}

	public void setID(Integer iD) {
		ID = iD;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public void setIsCommend(Integer isCommend) {
		IsCommend = isCommend;
	}

	public void setIsHot(Integer isHot) {
		IsHot = isHot;
	}

	public void setIsIndex(Integer isIndex) {
		IsIndex = isIndex;
	}

	public void setLevelID(int levelID) {
		LevelID = levelID;
	}

	public void setLowerJifen(int lowerJifen) {
		LowerJifen = lowerJifen;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setOrder(Integer order) {
		Order = order;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public void setType(Integer type) {
		Type = type;
	}

	public void setUseCount(Integer useCount) {
		UseCount = useCount;
	}

	/**
	 * Stores the caller's list reference as is; later changes made through that reference show up
	 * here.
	 */
	public void setUserLibaoDetails(List<com.zenteno.youxihezi.model.UserLibaoDetails> userLibaoDetails) {
		UserLibaoDetails = userLibaoDetails;
	}

}
