/*
 * Mutable bean that pairs a record ID with an ArticleID, a Name and a CreateDate. CreateDate is
 * kept as a String, so any date parsing is left to callers, and nothing is validated.
 */
package com.zenteno.youxihezi.model;

public class EnshrineArticle {
	private int ID;
	private int ArticleID;
	private String Name;
	private String CreateDate;

	public int getArticleID() {
		return ArticleID;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public int getID() {
		return ID;
	}

	public String getName() {
		return Name;
	}

	public void setArticleID(int articleID) {
		ArticleID = articleID;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setName(String name) {
		Name = name;
	}

}
