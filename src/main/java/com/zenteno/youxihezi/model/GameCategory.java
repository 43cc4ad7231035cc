/*
 * Bean for one category holding an ID, a Name, an ImageUrl and a separate int drawableId. A
 * category can therefore carry both a remote image address and a local resource id, and neither is
 * derived from the other.
 */
package com.zenteno.youxihezi.model;

public class GameCategory {
	private int ID;
	private String Name;
	private String ImageUrl;
	private int drawableId;

	public int getDrawableId() {
		return drawableId;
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

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public void setName(String name) {
		Name = name;
	}

}
