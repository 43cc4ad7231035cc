/*
 * Holds one piece of user feedback: its text, contact details, type code and two forms of the time
 * it was made, plus the reply and whether one has been given.
 */
package com.zenteno.youxihezi.model;

import java.io.Serializable;

public class Yijian implements Serializable {
	private static final long serialVersionUID = 1L;
	// 主键
	private int ID;
	// 内容
	private String Content;
	// 联系方式
	private String Contact;
	// 更新时间
	private String CreateDate;
	// 类型1意见投诉2游戏申请3客户端问题
	private int Type;
	/**
	 * Second copy of the time, separate from CreateDate; setting one never updates the other.
	 */
	private String CreateDate_Json;
	//名字
	private String Name;
	//回复内容
	private String Reply;
	//是否回复
	private boolean Flag;
	public String getContact() {
		return Contact;
	}

	public String getContent() {
		return Content;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public String getCreateDate_Json() {
		return CreateDate_Json;
	}

	public int getID() {
		return ID;
	}

	public String getName() {
		return Name;
	}

	public String getReply() {
		return Reply;
	}

	/**
	 * Returns the raw code from the Type field's comment: 1 complaint, 2 game request, 3 client
	 * problem; any other int passes through unchanged.
	 */
	public int getType() {
		return Type;
	}

	/**
	 * Flag and Reply are set independently, so Flag can be true while Reply is still null.
	 */
	public boolean isFlag() {
		return Flag;
	}

	public void setContact(String contact) {
		Contact = contact;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public void setCreateDate_Json(String createDate_Json) {
		CreateDate_Json = createDate_Json;
	}

	/**
	 * Sets only the flag; the reply text must be stored separately with setReply.
	 */
	public void setFlag(boolean flag) {
		Flag = flag;
	}

	public void setID(int id) {
		ID = id;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setReply(String reply) {
		Reply = reply;
	}

	public void setType(int type) {
		Type = type;
	}
}
