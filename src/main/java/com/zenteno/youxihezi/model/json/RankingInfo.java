/*
 * Holds a ranking: a list of users and the current user's own place in it.
 */
package com.zenteno.youxihezi.model.json;

import java.util.ArrayList;
import java.util.List;

public class RankingInfo {
	/**
	 * Public int, so it reads 0 until set, and code can change it without the setter.
	 */
	public int MyTop;
	/**
	 * Public and starts empty; setUsers or a direct assignment can replace it, even with null.
	 */
	public List<UserInfo> Users = new ArrayList<UserInfo>();

	public int getMyTop() {
		return MyTop;
	}

	public List<UserInfo> getUsers() {
		return Users;
	}

	public void setMyTop(int myTop) {
		MyTop = myTop;
	}

	public void setUsers(List<UserInfo> users) {
		Users = users;
	}
}
