/*
 * Holds one downloadable record as a mutable bean. It combines identity fields (ID, ProductID,
 * Name, Version, NamePinYin), a source DownloadUrl and target downdir, and progress state made of
 * the allSize/downSize counts, several boolean flags and an int status. It implements Serializable
 * with a fixed serialVersionUID, and no field is transient, so every field goes into a serialized
 * copy. No setter checks its argument or keeps the flags consistent with each other.
 */
package com.zenteno.youxihezi.model;

import java.io.Serializable;

/**
 * @FileName DataPackage.java
 * @TypeName DataPackage
 */
public class DataPackage implements Serializable
{
	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = 1L;

	private int ID;
	private String ProductID;
	/**
	 * Name starts as an empty string rather than null, so getName returns a non-null value until
	 * setName is given null.
	 */
	private String Name="";
	private String Version;
	private String DownloadUrl;
	private boolean isComplete;
	private boolean isDownload;
	/**
	 * isWait is the only flag that starts true, so a freshly built instance reports isWait() as
	 * true until setWait(false) is called.
	 */
	private boolean isWait = true;// 是否在等待队列中
	/**
	 * allSize and downSize are longs set through independent setters, so nothing here keeps
	 * downSize at or below allSize.
	 */
	private long allSize;
	private long downSize;
	private boolean isError;
	private boolean isPause;
	private int status;
	private boolean isReslease;
	private String downdir;
	private String NamePinYin;
	
	public long getAllSize() {
		return allSize;
	}

	public long getDownSize() {
		return downSize;
	}

	public String getDowndir() {
		return downdir;
	}

	public String getDownloadUrl() {
		return DownloadUrl;
	}

	public int getID() {
		return ID;
	}

	public String getName() {
		return Name;
	}

	public String getNamePinYin() {
		return NamePinYin;
	}

	public String getProductID() {
		return ProductID;
	}

	public int getStatus() {
		return status;
	}

	public String getVersion() {
		return Version;
	}

	public boolean isComplete() {
		return isComplete;
	}

	public boolean isDownload() {
		return isDownload;
	}

	public boolean isError() {
		return isError;
	}

	public boolean isPause() {
		return isPause;
	}

	public boolean isReslease() {
		return isReslease;
	}

	public boolean isWait() {
		return isWait;
	}

	public void setAllSize(long allSize) {
		this.allSize = allSize;
	}

	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	public void setDownSize(long downSize) {
		this.downSize = downSize;
	}

	public void setDowndir(String downdir) {
		this.downdir = downdir;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	public void setDownloadUrl(String downloadUrl) {
		DownloadUrl = downloadUrl;
	}

	public void setError(boolean isError) {
		this.isError = isError;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setNamePinYin(String namePinYin) {
		NamePinYin = namePinYin;
	}

	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}

	public void setProductID(String productID) {
		ProductID = productID;
	}

	public void setReslease(boolean isReslease) {
		this.isReslease = isReslease;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public void setWait(boolean isWait) {
		this.isWait = isWait;
	}

}
