/*
 * Holds one points-history entry with plain getters and setters and no checks; the date stays as
 * the server's text and is never parsed here.
 */
package com.zenteno.youxihezi.model;

/**
 * One points log entry; the field names are the server's JSON keys.
 */
public class JiFenLog {
	// 时间
	private String CreateDate;
	// 积分（负数为扣除）
	private int Jifen;
	// 说明
	private String Description;

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public int getJifen() {
		return Jifen;
	}

	public void setJifen(int jifen) {
		Jifen = jifen;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}
}
