/*
 * Holds one recommended game: the editor's pitch, icon and download address, plus the local
 * download and install state for it. The descriptive fields and the state fields are independent
 * plain values, and each is read and written only through its own getter and setter. No method
 * derives one field from another or checks how the fields relate.
 */
package com.zenteno.youxihezi.model;

import java.io.File;
import java.io.Serializable;

/**
 * 游戏推荐信息
 */
public class Tuijian implements Serializable {

	/**
	 * Fixed at 1L, so Java serialization still matches a stream written before a field was added
	 * or removed; fields missing from the stream load as their defaults (false, 0 or null).
	 */
	private static final long serialVersionUID = 1L;
	// 编辑推荐理由
	private String EditorSay;
	// 信息id
	private int ID;
	// 推荐游戏名
	private String Name;
	// 拼音
	private String NamePinYin;
	// 推荐app
	private String ProductID;
	// 推荐级别
	private int Star;
	// 游戏icon
	private String imageUrl;

	// 下载链接
	private String DownloadUrl;

	/**
	 * Returns null until setDownloadFile has been called, because the field has no initializer.
	 */
	public File getDownloadFile() {
		return downloadFile;
	}

	public String getDownloadUrl() {
		return DownloadUrl;
	}

	/**
	 * Bytes already fetched; it starts at 0 and changes only when setDownloadsize is called.
	 */
	public long getDownloadsize() {
		return downloadsize;
	}

	public String getEditorSay() {
		return EditorSay;
	}

	public int getID() {
		return ID;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getName() {
		return Name;
	}

	public String getNamePinYin() {
		return NamePinYin;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public String getProductID() {
		return ProductID;
	}

	public int getStar() {
		return Star;
	}

	public long getTotalsize() {
		return totalsize;
	}

	/**
	 * Read on its own: a true value here does not make isDownload or isPause change.
	 */
	public boolean isComplete() {
		return isComplete;
	}

	public boolean isDownload() {
		return isDownload;
	}

	public boolean isInstall() {
		return isInstall;
	}

	public boolean isPause() {
		return isPause;
	}

	/**
	 * True means the installed copy needs an upgrade; the version to upgrade to is the separate
	 * newVersion field.
	 */
	public boolean isUpdate() {
		return isUpdate;
	}

	/**
	 * Stores the flag as given; isDownload, isPause and isInstall are left as they were.
	 */
	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	/**
	 * java.io.File is itself Serializable, so this reference is written out along with the rest of
	 * the object.
	 */
	public void setDownloadFile(File downloadFile) {
		this.downloadFile = downloadFile;
	}

	public void setDownloadUrl(String downloadUrl) {
		DownloadUrl = downloadUrl;
	}

	/**
	 * Stores the value as given; nothing here compares it with totalsize.
	 */
	public void setDownloadsize(long downloadsize) {
		this.downloadsize = downloadsize;
	}

	public void setEditorSay(String editorSay) {
		EditorSay = editorSay;
	}

	public void setID(int id) {
		ID = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setInstall(boolean isInstall) {
		this.isInstall = isInstall;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setNamePinYin(String namePinYin) {
		NamePinYin = namePinYin;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	/**
	 * Only sets the flag; no download is started or stopped from this class.
	 */
	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}

	public void setProductID(String productID) {
		ProductID = productID;
	}

	public void setStar(int star) {
		Star = star;
	}

	public void setTotalsize(long totalsize) {
		this.totalsize = totalsize;
	}

	public void setUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}

	// 是否已下载
	private boolean isDownload;
	// 是否已安装
	private boolean isInstall;
	// 是否下载完成
	private boolean isComplete;
	// 已下载的数据大小
	private long downloadsize;
	// 游戏大小
	private long totalsize;
	// 下载文件
	private File downloadFile;

	// 当前游戏已安装版本，是否需要升级
	private boolean isUpdate;
	// 当前游戏最新版本
	private String newVersion;

	// 下载是否暂停
	private boolean isPause;
}
