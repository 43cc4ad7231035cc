/*
 * Carries the app version check result: the new version string, its download address, the change
 * notes and whether the update is forced.
 */
package com.zenteno.youxihezi.model;

/**
 * Unlike Tuijian, this class does not implement Serializable, so it cannot be passed through Java
 * serialization as it stands.
 */
public class UpdateInfo {

	//完全匹配机型的数量
	private int ManfacturerCount;
	
	//新版本下载地址
	private String NewVerDownload;
	
	//是否通过品牌搜索到改机型
	private int PhoneCount;
	
	//更新信息
	private String UpdateInfo;
	
	//版本号
	private String Version;
	
	/**
	 * Boolean field defaults to false, so an update counts as optional until setForced(true) is
	 * called.
	 */
	private boolean Forced;

	public int getManfacturerCount() {
		return ManfacturerCount;
	}

	public String getNewVerDownload() {
		return NewVerDownload;
	}

	/**
	 * Returned as a raw int; this class gives no meaning to particular values.
	 */
	public int getPhoneCount() {
		return PhoneCount;
	}

	public String getUpdateInfo() {
		return UpdateInfo;
	}

	public String getVersion() {
		return Version;
	}

	public boolean isForced() {
		return Forced;
	}

	public void setForced(boolean forced) {
		Forced = forced;
	}

	public void setManfacturerCount(int manfacturerCount) {
		ManfacturerCount = manfacturerCount;
	}

	public void setNewVerDownload(String newVerDownload) {
		NewVerDownload = newVerDownload;
	}

	public void setPhoneCount(int phoneCount) {
		PhoneCount = phoneCount;
	}

	public void setUpdateInfo(String updateInfo) {
		UpdateInfo = updateInfo;
	}

	public void setVersion(String version) {
		Version = version;
	}
	
}
