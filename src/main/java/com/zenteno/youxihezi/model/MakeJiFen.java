/*
 * Describes one points task as a mutable bean. It holds the task's name, image and link, its Jifen
 * value, start and end date strings, counters and limits, its Status, an embedded MakeJifenUser in
 * HaveUser, and the LowerJifen and LevelID requirements. Accessors pass values straight through
 * with no checks.
 */
package com.zenteno.youxihezi.model;

/**
 * 
 * @FileName MakeJiFen.java
 * @TypeName MakeJiFen
 */
public class MakeJiFen {

	/**
	 * Every field except LowerJifen and LevelID is private. None has an initializer, so each
	 * starts at 0, false or null.
	 */
	private int ID;

	/** 名称 */
	private String Name;

	/** 执行ID */
	private String ProductID;

	/** 图标URL */
	private String ImageUrl;

	/** 积分 */
	private int Jifen;

	/** 开始时间 */
	private String StartDate;

	/** 结束日期 */

	private String EndDate;

	/** 有效天数 */

	private int Days;

	/**
	 * 系统使用数量
	 */
	private int UseCount;

	/** 类型 */

	private int Type;
	/**
	 * 任务状态
	 */
	private int Status;

	/** 最大可以执行次数 */

	private int Count;

	/** 序号 */
	private int Order;

	/** 执行链接 */
	private String Url;

	/** 内容 */

	private String Content;

	/** 创建时间 */

	private String CreateDate;
	/**
	 * 任务说明
	 */
	private String Description;
	/** 做过此任务的用户 */
	private MakeJifenUser HaveUser;
	/*** 执行次数 **/
	private int OpenCount;

	/**
	 * 用于判断是否在该任务中赚了积分
	 */
	private boolean JoinThis;

	/**
	 * 积分类型
	 */
	private int JiFenType;

	/** 参加活动所需的最低积分 */
	public int LowerJifen;
	/** 参加活动的人的级别达到多少 */
	public int LevelID;

	
	public String getContent() {
		return Content;
	}

	public int getCount() {
		return Count;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public int getDays() {
		return Days;
	}

	public String getDescription() {
		return Description;
	}

	public String getEndDate() {
		return EndDate;
	}

	/**
	 * getHaveUser returns the stored MakeJifenUser reference itself, so changes made through it
	 * show up in this object.
	 */
	public MakeJifenUser getHaveUser() {
		return HaveUser;
	}

	public int getID() {
		return ID;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public int getJiFenType() {
		return JiFenType;
	}

	public int getJifen() {
		return Jifen;
	}

	/**
	 * LevelID and LowerJifen are public fields, so code can change them directly as well as
	 * through these accessors.
	 */
	public int getLevelID() {
		return LevelID;
	}

	public int getLowerJifen() {
		return LowerJifen;
	}

	public String getName() {
		return Name;
	}

	/**
	 * OpenCount and Count are separate ints, and nothing here keeps OpenCount at or under Count.
	 */
	public int getOpenCount() {
		return OpenCount;
	}

	public int getOrder() {
		return Order;
	}

	public String getProductID() {
		return ProductID;
	}

	public String getStartDate() {
		return StartDate;
	}

	public int getStatus() {
		return Status;
	}

	public int getType() {
		return Type;
	}

	public String getUrl() {
		return Url;
	}

	/**
	 * UseCount is read and written independently of OpenCount and Count.
	 */
	public int getUseCount() {
		return UseCount;
	}

	public boolean isJoinThis() {
		return JoinThis;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setCount(int count) {
		Count = count;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public void setDays(int days) {
		Days = days;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public void setHaveUser(MakeJifenUser haveUser) {
		HaveUser = haveUser;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	/**
	 * setJiFen and setJifen both write the same Jifen field, so either spelling has the same
	 * effect; getJifen is the only getter for it.
	 */
	public void setJiFen(int jiFen) {
		Jifen = jiFen;
	}

	/**
	 * JiFenType is a separate int from Jifen, so setJiFenType changes only the type and never the
	 * amount.
	 */
	public void setJiFenType(int jiFenType) {
		JiFenType = jiFenType;
	}

	public void setJifen(int jifen) {
		Jifen = jifen;
	}

	public void setJoinThis(boolean joinThis) {
		JoinThis = joinThis;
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

	public void setOpenCount(int openCount) {
		OpenCount = openCount;
	}

	public void setOrder(int order) {
		Order = order;
	}

	public void setProductID(String productID) {
		ProductID = productID;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public void setType(int type) {
		Type = type;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public void setUseCount(int useCount) {
		UseCount = useCount;
	}

}
