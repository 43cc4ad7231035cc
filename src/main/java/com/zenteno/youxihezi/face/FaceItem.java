/*
 * Holds one grid cell: a drawable id, its resource name and its text code. A bare new FaceItem,
 * with id 0 and no code, serves as a blank filler cell.
 */
package com.zenteno.youxihezi.face;

public final class FaceItem {

	private int resId;
	private String resName;

	private String code;

	public final int getResId() {
		return resId;
	}

	public final void setResId(int resourceID) {
		this.resId = resourceID;
	}

	public final void setCode(String string) {
		this.code = string;
	}

	public final String getCode() {
		return code;
	}

	public final void setResName(String name) {
		this.resName = name;
	}

}
