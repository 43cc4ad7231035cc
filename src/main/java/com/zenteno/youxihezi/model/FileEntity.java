/*
 * Describes one file-system entry for a listing: name, path, date and time strings, a directory
 * flag and a boxed icon resource id. The constructor sets all six values, and setters can change
 * each one afterwards.
 */
package com.zenteno.youxihezi.model;

public class FileEntity implements Comparable<FileEntity> {

	private String name;
	private String path;
	private String date;
	private String time;
	private boolean directory;
	/**
	 * iconResId is a boxed Integer, so it can hold null where an int field could not.
	 */
	private Integer iconResId;

	public FileEntity(String name, String path, String date, String time,
			boolean directory, Integer iconResId) {
		this.name = name;
		this.path = path;
		this.date = date;
		this.time = time;
		this.directory = directory;
		this.iconResId = iconResId;
	}

	@Override
	public int compareTo(FileEntity another) {
		return 0;
	}

	public String getDate() {
		return date;
	}

	public Integer getIconResId() {
		return iconResId;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getTime() {
		return time;
	}

	public boolean isDirectory() {
		return directory;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDirectory(boolean directory) {
		this.directory = directory;
	}

	public void setIconResId(Integer iconResId) {
		this.iconResId = iconResId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * setTimr is the setter for the same time field that the constructor fills.
	 */
	public void setTimr(String time) {
		this.time = time;
	}
}
