/*
 * Carries everything known about one game in a single mutable, Serializable bean. It holds
 * catalogue data (ids, names, author, icon and download URLs, tags, dates, counters and IsXxx
 * flags), download state (sizes, directory, status and progress flags) and update info (isUpdate,
 * updateContent, newVersionName). Getters and setters pass values straight through with no checks,
 * so the flags can hold any combination. Because icon is transient, Java serialization carries
 * every other field but drops the Drawable.
 */
package com.zenteno.youxihezi.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class Game implements Serializable {
	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The String block holds catalogue text and URLs. Dates such as LiBaoDate, UpdateDate and
	 * CreateDate stay raw strings, so comparing or formatting them is up to callers.
	 */
	private String Author;
	private String AuthorUrl;
	private String BigIconUrl;
	private String Description;
	private String DownloadUrl;
	private String IconUrl;
	private String Language;
	private String LiBaoDate;
	private String MiddleIconUrl;
	private String PreviewUrl;
	private String ProductID;
	private String SharePeople;
	private String Tags;
	private String UpdateDate;
	private String Version;
	/**
	 * The int block holds numeric ids and counters. Each starts at 0, so an unset value cannot be
	 * told apart from a real 0.
	 */
	private int BBSGameID;
	private int CategoryID;
	private int DownloadNums;
	private int GameStatus;
	private int ID;
	private int LowerOSVersionID;
	private int LowerScreenTypeID;
	private int Order;
	private int Star;
	private int ViewNums;
	/**
	 * These flags keep their capitalised names in the accessors, which gives getters such as
	 * isIsBest and isIsHot and setters such as setIsBest and setIsHot.
	 */
	private boolean IsBest;
	private boolean IsCheck;
	private boolean IsCommend;
	private boolean IsHot;
	private boolean IsMark;
	private boolean IsTop;
	private String DataPacketUrl;
	private String CreateDate;
	/**
	 * Name starts as an empty string, so getName is non-null on a new instance.
	 */
	private String Name = "";
	private int XingZhi;/* 性质 */
	/**
	 * FileSize is a String kept apart from the long allSize, and nothing in this class converts
	 * one into the other.
	 */
	private String FileSize;/* 文件大小 */
	/**
	 * Because icon is transient, a deserialized Game returns null from getIcon until setIcon is
	 * called again.
	 */
	private transient Drawable icon; /* icon */
	/**
	 * NamePinYin is stored separately from Name, and nothing here derives one from the other.
	 */
	private String NamePinYin;
	private String InMarketAppName;
	private String InMarketIsMoney;
	private String SourceDownLoadUrl;
	private String Label;
	private String EditorSay;

	public String getEditorSay() {
		return EditorSay;
	}

	public void setEditorSay(String editorSay) {
		EditorSay = editorSay;
	}

	public String getLabel() {
		return Label;
	}

	public void setLabel(String label) {
		Label = label;
	}

	/**
	 * The fields from here down hold download, install and update state, not catalogue data, and
	 * each is set independently.
	 */
	private boolean isComplete;/* 是否下完 */
	private boolean isDownload;/* 是否正在下载 */
	/**
	 * isWait is the one flag in this group that starts true; every other boolean starts false.
	 */
	private boolean isWait = true;/* 是否在等待队列中 */
	/**
	 * Both sizes start at 0 and have independent setters, so downSize is not held at or below
	 * allSize.
	 */
	private long allSize;/* 文件总大小 */
	private long downSize;/* 当前下载大小 */
	private String downdir;/* 下载存放路径 */
	private boolean isError;/* 是否错误 */
	private boolean isInstalling;/* 是否正在安装 */
	private boolean isPause;/* 是否暂停 */
	/**
	 * status is a bare int, and this class defines no named values for it.
	 */
	private int status;// 下载状态
	/**
	 * isChecked is distinct from IsCheck: isChecked()/setChecked reach this field, and
	 * isIsCheck()/setIsCheck reach the other.
	 */
	private boolean isChecked; /* 是否更新选择 */
	private boolean isShow;
	private boolean isUpdate; /* 是否游戏更新 */
	/**
	 * updateContent starts as an empty string rather than null, like Name.
	 */
	private String updateContent = "";/* 游戏更新内容 */
	private String newVersionName;/* 新版本名字 */
	/**
	 * IsInstall is reached through isIsInstall and setIsInstall and is a separate flag from
	 * isInstalling.
	 */
	private boolean IsInstall;/* 是否安装 */

	public long getAllSize() {
		return allSize;
	}

	public String getAuthor() {
		return Author;
	}

	public String getAuthorUrl() {
		return AuthorUrl;
	}

	public int getBBSGameID() {
		return BBSGameID;
	}

	public String getBigIconUrl() {
		return BigIconUrl;
	}

	public int getCategoryID() {
		return CategoryID;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public String getDataPacketUrl() {
		return DataPacketUrl;
	}

	public String getDescription() {
		return Description;
	}

	public long getDownSize() {
		return downSize;
	}

	public String getDowndir() {
		return downdir;
	}

	public int getDownloadNums() {
		return DownloadNums;
	}

	public String getDownloadUrl() {
		return DownloadUrl;
	}

	public String getFileSize() {
		return FileSize;
	}

	public int getGameStatus() {
		return GameStatus;
	}

	public int getID() {
		return ID;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getIconUrl() {
		return IconUrl;
	}

	public String getLanguage() {
		return Language;
	}

	public String getLiBaoDate() {
		return LiBaoDate;
	}

	public int getLowerOSVersionID() {
		return LowerOSVersionID;
	}

	public int getLowerScreenTypeID() {
		return LowerScreenTypeID;
	}

	public String getMiddleIconUrl() {
		return MiddleIconUrl;
	}

	public String getName() {
		return Name;
	}

	public String getNewVersionName() {
		return newVersionName;
	}

	public int getOrder() {
		return Order;
	}

	public String getPreviewUrl() {
		return PreviewUrl;
	}

	public String getProductID() {
		return ProductID;
	}

	public String getSharePeople() {
		return SharePeople;
	}

	public int getStar() {
		return Star;
	}

	public int getStatus() {
		return status;
	}

	public String getTags() {
		return Tags;
	}

	public String getUpdateContent() {
		return updateContent;
	}

	public String getUpdateDate() {
		return UpdateDate;
	}

	public String getVersion() {
		return Version;
	}

	public int getViewNums() {
		return ViewNums;
	}

	public int getXingZhi() {
		return XingZhi;
	}

	public boolean isChecked() {
		return isChecked;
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

	public boolean isInstalling() {
		return isInstalling;
	}

	public boolean isIsBest() {
		return IsBest;
	}

	public boolean isIsCheck() {
		return IsCheck;
	}

	public boolean isIsCommend() {
		return IsCommend;
	}

	public boolean isIsHot() {
		return IsHot;
	}

	public boolean isIsInstall() {
		return IsInstall;
	}

	public boolean isIsMark() {
		return IsMark;
	}

	public boolean isIsTop() {
		return IsTop;
	}

	public boolean isPause() {
		return isPause;
	}

	public boolean isShow() {
		return isShow;
	}

	public boolean isUpdate() {
		return isUpdate;
	}

	public boolean isWait() {
		return isWait;
	}

	public void setAllSize(long allSize) {
		this.allSize = allSize;
	}

	public void setAuthor(String author) {
		Author = author;
	}

	public void setAuthorUrl(String authorUrl) {
		AuthorUrl = authorUrl;
	}

	public void setBBSGameID(int bBSGameID) {
		BBSGameID = bBSGameID;
	}

	public void setBigIconUrl(String bigIconUrl) {
		BigIconUrl = bigIconUrl;
	}

	public void setCategoryID(int categoryID) {
		CategoryID = categoryID;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public void setDataPacketUrl(String dataPacketUrl) {
		DataPacketUrl = dataPacketUrl;
	}

	public void setDescription(String description) {
		Description = description;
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

	public void setDownloadNums(int downloadNums) {
		DownloadNums = downloadNums;
	}
	public void setDownloadUrl(String downloadUrl) {
		DownloadUrl = downloadUrl;
	}

	public void setError(boolean isError) {
		this.isError = isError;
	}

	public void setFileSize(String fileSize) {
		FileSize = fileSize;
	}

	public void setGameStatus(int gameStatus) {
		GameStatus = gameStatus;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setIconUrl(String iconUrl) {
		IconUrl = iconUrl;
	}

	public void setInstalling(boolean isInstalling) {
		this.isInstalling = isInstalling;
	}

	public void setIsBest(boolean isBest) {
		IsBest = isBest;
	}

	public void setIsCheck(boolean isCheck) {
		IsCheck = isCheck;
	}

	public void setIsCommend(boolean isCommend) {
		IsCommend = isCommend;
	}

	public void setIsHot(boolean isHot) {
		IsHot = isHot;
	}

	public void setIsInstall(boolean isInstall) {
		IsInstall = isInstall;
	}

	public void setIsMark(boolean isMark) {
		IsMark = isMark;
	}

	public void setIsTop(boolean isTop) {
		IsTop = isTop;
	}

	public void setLanguage(String language) {
		Language = language;
	}

	public void setLiBaoDate(String liBaoDate) {
		LiBaoDate = liBaoDate;
	}

	public void setLowerOSVersionID(int lowerOSVersionID) {
		LowerOSVersionID = lowerOSVersionID;
	}

	public void setLowerScreenTypeID(int lowerScreenTypeID) {
		LowerScreenTypeID = lowerScreenTypeID;
	}

	public void setMiddleIconUrl(String middleIconUrl) {
		MiddleIconUrl = middleIconUrl;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setNewVersionName(String newVersionName) {
		this.newVersionName = newVersionName;
	}

	public void setOrder(int order) {
		Order = order;
	}

	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}

	public void setPreviewUrl(String previewUrl) {
		PreviewUrl = previewUrl;
	}

	public void setProductID(String productID) {
		ProductID = productID;
	}

	public void setSharePeople(String sharePeople) {
		SharePeople = sharePeople;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public void setStar(int star) {
		Star = star;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTags(String tags) {
		Tags = tags;
	}

	public void setUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	public void setUpdateDate(String updateDate) {
		UpdateDate = updateDate;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public void setViewNums(int viewNums) {
		ViewNums = viewNums;
	}

	public void setWait(boolean isWait) {
		this.isWait = isWait;
	}

	public void setXingZhi(int xingZhi) {
		XingZhi = xingZhi;
	}

	public String getNamePinYin() {
		return NamePinYin;
	}

	public void setNamePinYin(String namePinYin) {
		NamePinYin = namePinYin;
	}

	/**
	 * InMarketIsMoney is a String, not a boolean, so it holds whatever text was set.
	 */
	public String getInMarketAppName() {
		return InMarketAppName;
	}

	public void setInMarketAppName(String inMarketAppName) {
		InMarketAppName = inMarketAppName;
	}

	public String getInMarketIsMoney() {
		return InMarketIsMoney;
	}

	public void setInMarketIsMoney(String inMarketIsMoney) {
		InMarketIsMoney = inMarketIsMoney;
	}

	/**
	 * SourceDownLoadUrl is a separate field from DownloadUrl and DataPacketUrl, and setting one
	 * never changes the others.
	 */
	public String getSourceDownLoadUrl() {
		return SourceDownLoadUrl;
	}

	public void setSourceDownLoadUrl(String sourceDownLoadUrl) {
		SourceDownLoadUrl = sourceDownLoadUrl;
	}

}
