/*
 * Mutable holder for one game download. DownloadHelper fills it from a Game, checks it against the
 * dao, inserts it and keeps it in the application's shared list and map. No method does more than
 * read or write a single field.
 */
package com.zenteno.youxihezi.activities.download;

public final class DownloadTask {
	private int id;
	private String title;
	private int gameId;
	/**
	 * With priority, forms the key that addToQueue uses to reject a task already in the queue; it
	 * is also stored against the download id.
	 */
	private String productId;
	private String iconUrl;

	/**
	 * The downloaded and total byte counts are numbers, while fileSize is kept as the text taken
	 * from the Game.
	 */
	private long downloadedBytes;
	private long totalBytes;
	private String fileSize;
	/**
	 * downloadStatus and status are separate ints with separate accessors; nothing shown here sets
	 * or reads either of them.
	 */
	private int downloadStatus;
	private String savePath;
	private String url;
	private String version;
	
	private int status;
	/**
	 * DownloadHelper.downloadGame always sets this to 1 before queueing.
	 */
	private int priority;
	
	
	public final int getId() {
		return id;
	}
	public final void setId(int id) {
		this.id = id;
	}
	public final void setDownloadedBytes(long downloadedBytes) {
		this.downloadedBytes = downloadedBytes;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getTitle() {
		return title;
	}
	public final void setGameId(int gameId) {
		this.gameId = gameId;
	}
	public final void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}
	public final void setProductId(String productId) {
		this.productId = productId;
	}
	public final int getGameId() {
		return gameId;
	}
	public final void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}
	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public final String getProductId() {
		return productId;
	}
	public final void setStatus(int status) {
		this.status = status;
	}
	public final void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
	public final String getIconUrl() {
		return iconUrl;
	}
	public final void setPriority(int priority) {
		this.priority = priority;
	}
	public final void setVersion(String version) {
		this.version = version;
	}
	public final String getFileSize() {
		return fileSize;
	}
	public final void setSavePath(String savePath) {
		this.savePath = savePath;
	}
	public final String getVersion() {
		return version;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
	public final String getSavePath() {
		return savePath;
	}
	public final String getUrl() {
		return url;
	}
	public final int getDownloadStatus() {
		return downloadStatus;
	}
	public final long getDownloadedBytes() {
		return downloadedBytes;
	}
	public final long getTotalBytes() {
		return totalBytes;
	}
	public final int getStatus() {
		return status;
	}
	public final int getPriority() {
		return priority;
	}
}
