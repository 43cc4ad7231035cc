/*
 * Holds one article: id, title, summary, full body, image address, category id and time stamp, all
 * as plain values.
 */
package com.zenteno.youxihezi.model;

import java.io.Serializable;

/**
 * Serializable so a whole article can be passed as one object, for example in a Bundle extra.
 */
public class Wenzhang implements Serializable {
	private static final long serialVersionUID = 1L;
	// 属性
	private int ID;
	// 标题
	private String Name;
	// 描述
	private String Description;
	// 内容
	private String Content;
	// 图片
	private String ImageUrl;
	// 文章类别ID
	private int CategoryID;
	// 更新时间
	private String CreateDate;

	public int getCategoryID() {
		return CategoryID;
	}

	public String getContent() {
		return Content;
	}

	/**
	 * The time is kept as text, so any date parsing or ordering has to happen in the code that
	 * reads it.
	 */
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

	public void setCategoryID(int categoryID) {
		CategoryID = categoryID;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public void setDescription(String description) {
		Description = description;
	}

	/**
	 * Uses this.ID, unlike the other setters that write the capitalised field directly; both forms
	 * assign the same field.
	 */
	public void setID(int id) {
		this.ID = id;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public void setName(String name) {
		Name = name;
	}
}
