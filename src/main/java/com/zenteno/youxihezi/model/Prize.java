/*
 * Holds one prize: name, description, content, image, validity and creation dates, issued and used
 * counts, a Jifen value with its JiFenType, ordering, status, LevelID, LowerJifen, a JoinThis flag
 * and a PrizeUser record in HaveUser. All fields are public and also have accessors, and unlike
 * OpenServer and PackageInfo this class does not implement Serializable.
 */
package com.zenteno.youxihezi.model;

/**
 * 抽奖信息
 */
public class Prize {
	public int ID;
	public String Name;
	public int Type;
	public String Description;
	public String EndDate;
	public String StartDate;
	public String CreateDate;
	public String ImageUrl;
	/**
	 * Count and UseCount are plain ints with no link enforced between them; any remaining amount
	 * must be computed by the caller, and both start at 0.
	 */
	public int Count;
	public int UseCount;
	public String Content;
	public int Jifen;
	public int Order;
	public int Status;
	public int LevelID;
	public int LowerJifen;
	/**
	 * JoinThis is read through isJoinThis, following the boolean getter convention, and is false
	 * on a new object.
	 */
	public boolean JoinThis;
	public int JiFenType;
	public String getContent() {
		return Content;
	}
	public int getCount() {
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
	public int getID() {
		return ID;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public int getJifen() {
		return Jifen;
	}
	public int getLevelID() {
		return LevelID;
	}
	public int getLowerJifen() {
		return LowerJifen;
	}
	public String getName() {
		return Name;
	}
	public int getOrder() {
		return Order;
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
	
	public int getUseCount() {
		return UseCount;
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
	public void setDescription(String description) {
		Description = description;
	}
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public void setJifen(int jifen) {
		Jifen = jifen;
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
	public void setOrder(int order) {
		Order = order;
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
	
	public void setUseCount(int useCount) {
		UseCount = useCount;
	}
	public boolean isJoinThis() {
		return JoinThis;
	}
	public void setJoinThis(boolean joinThis) {
		JoinThis = joinThis;
	}
	public int getJiFenType() {
		return JiFenType;
	}
	public void setJiFenType(int jiFenType) {
		JiFenType = jiFenType;
	}
	/**
	 * HaveUser is declared after the accessors but behaves like any other field; it is null until
	 * setHaveUser or a direct assignment fills it.
	 */
	public PrizeUser HaveUser;
	public PrizeUser getHaveUser() {
		return HaveUser;
	}
	public void setHaveUser(PrizeUser haveUser) {
		HaveUser = haveUser;
	}
}
