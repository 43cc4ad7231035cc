/*
 * Tracks one file download as a plain mutable bean: the name and url, the File written to, bytes
 * done against total, the notifyId it is tied to, and complete, show and pause flags. It is not
 * Serializable and has no initializers, so every flag starts false, both sizes start at 0 and
 * every reference starts null.
 */
package com.zenteno.youxihezi.model;

import java.io.File;

public class DownloadInfo {
	private String name;// 文件名
	private String downloadUrl;// 下载的url
	private long downloadsize;// 已经下载的大小
	private long totalsize;// 文件的总大小
	private int notifyId;// 对应的通知栏的id
	private boolean isComplete;// 是否已经下载完成
	private boolean isShow;
	/**
	 * downloadFile holds the local File handle and stays null until setDownloadFile is called.
	 */
	private File downloadFile;
	private boolean isPause;

	public File getDownloadFile() {
		return downloadFile;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public long getDownloadsize() {
		return downloadsize;
	}

	public String getName() {
		return name;
	}

	public int getNotifyId() {
		return notifyId;
	}

	public long getTotalsize() {
		return totalsize;
	}

	public boolean isComplete() {
		return isComplete;
	}

	public boolean isPause() {
		return isPause;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	public void setDownloadFile(File downloadFile) {
		this.downloadFile = downloadFile;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setDownloadsize(long downloadsize) {
		this.downloadsize = downloadsize;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNotifyId(int notifyId) {
		this.notifyId = notifyId;
	}

	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public void setTotalsize(int totalsize) {
		this.totalsize = totalsize;
	}

}
