/*
 * A plain holder for a form field name and a file, with no checks on either.
 */
package com.zenteno.youxihezi.model;

import java.io.File;

/**
 * One file to upload: the form field name and the file. The upload's file name is the name plus
 * getEndWith(), the file's extension.
 */
public class FileInfo {
	private String name;
	private File file;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	/**
	 * The extension with its dot, such as ".jpg", or "" when the file has none.
	 */
	public String getEndWith() {
		// A null file gives "", and only the last dot counts, so "a.tar.gz" gives ".gz".
		String fileName = file == null ? "" : file.getName();
		int dot = fileName.lastIndexOf('.');
		return dot < 0 ? "" : fileName.substring(dot);
	}
}
