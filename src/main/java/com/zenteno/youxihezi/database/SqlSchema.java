/*
 * Builds the CREATE TABLE IF NOT EXISTS statements for the downloads, categorys, datapackages and
 * titlenames tables by joining column names with type fragments. DatabaseHelper runs these on
 * creation and on upgrade, and IF NOT EXISTS makes a repeated run on an existing table do nothing.
 */
package com.zenteno.youxihezi.database;

public final class SqlSchema {

	/**
	 * DownloadDao spells these column names as literals rather than reading these fields, so a
	 * rename here must be repeated there.
	 */
	public static String COLUMN_ALL_SIZE = "allsize", COLUMN_DOWN_SIZE = "downsize", COLUMN_DOWN_DIR = "downdir",
	COLUMN_DOWNLOAD_URL = "downloadurl", COLUMN_ID = "id", COLUMN_CATEGORY_ID = "categoryid",
	COLUMN_LOWER_SCREEN_TYPE_ID = "lowerscreentypeid", COLUMN_LOWER_OS_VERSION_ID = "lowerosversionid",
	COLUMN_NAME = "name", COLUMN_IN_MARKET_APP_NAME = "inmarketappname", COLUMN_IN_MARKET_IS_MONEY = "inmarketismoney",
	COLUMN_TAGS = "tags", COLUMN_STAR = "star", COLUMN_FILE_SIZE = "filesize",
	COLUMN_UPDATE_DATE = "updatedate", COLUMN_AUTHOR = "author", COLUMN_AUTHOR_URL = "authorurl",
	COLUMN_SHARE_PEOPLE = "sharepeople", COLUMN_EDITOR_SAY = "editorsay", COLUMN_DESCRIPTION = "description",
	COLUMN_VIEW_NUMS = "viewnums", COLUMN_DOWNLOAD_NUMS = "downloadnums",
	COLUMN_VERSION = "version", COLUMN_PRODUCT_ID = "productid",
	COLUMN_NAME_PINYIN = "namepinyin", COLUMN_LANGUAGE = "language", COLUMN_CREATE_DATE = "createdate",
	COLUMN_XING_ZHI = "xingzhi", COLUMN_ORDER_ID = "orderid",
	COLUMN_STATUS = "status";   

	/**
	 * Type fragments start with a space so they append straight to a name: "allsize" + " INTEGER"
	 * + " default 0" becomes "allsize INTEGER default 0". Each table also gets its own
	 * autoincrementing _ID key, separate from the id column that DownloadDao fills from the
	 * model's getID().
	 */
	public static String TYPE_INTEGER = " INTEGER",
			TYPE_TEXT = " TEXT",
			DEFAULT_ZERO = " default 0", 
			PRIMARY_KEY = "_ID INTEGER PRIMARY KEY AUTOINCREMENT",
			CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ",
			OPEN_PAREN = "(",
			CLOSE_PAREN = ")",
			COMMA = ",";
	
	private static String TABLE_DOWNLOADS = "downloads", 
			TABLE_CATEGORYS = "categorys",
			TABLE_DATA_PACKAGES = "datapackages", 
			TABLE_TITLE_NAMES = "titlenames";
	
	private static String COLUMN_TITLE_NAME = "title", 
			COLUMN_IMAGE_URL = "imageurl";
	

	public static String createDataPackagesTable() {
		// Produces "CREATE TABLE IF NOT EXISTS datapackages(_ID INTEGER PRIMARY KEY
		// AUTOINCREMENT,downloadurl TEXT,allsize INTEGER default 0,…,id INTEGER)", with commas
		// joining the columns and no spaces.
		return CREATE_TABLE + TABLE_DATA_PACKAGES + OPEN_PAREN
				+ PRIMARY_KEY + COMMA 
				+ COLUMN_DOWNLOAD_URL + TYPE_TEXT + COMMA 
				+ COLUMN_ALL_SIZE + TYPE_INTEGER + DEFAULT_ZERO + COMMA 
				+ COLUMN_DOWN_SIZE + TYPE_INTEGER + DEFAULT_ZERO + COMMA 
				+ COLUMN_DOWN_DIR + TYPE_TEXT + COMMA 
				+ COLUMN_NAME + TYPE_TEXT + COMMA 
				+ COLUMN_NAME_PINYIN + TYPE_TEXT + COMMA
				+ COLUMN_VERSION + TYPE_TEXT + COMMA 
				+ COLUMN_PRODUCT_ID + TYPE_TEXT + COMMA
				+ COLUMN_STATUS + TYPE_INTEGER + COMMA
				+ COLUMN_ID + TYPE_INTEGER + CLOSE_PAREN;
	}
	
	public static String createDownloadsTable() {
		// categoryid is declared TEXT and filesize INTEGER, while DownloadDao reads them with
		// getInt and getString; SQLite converts between the two on read.
		return CREATE_TABLE + TABLE_DOWNLOADS + OPEN_PAREN 
				+ PRIMARY_KEY + COMMA
				+ COLUMN_DOWNLOAD_URL + TYPE_TEXT + COMMA
				+ COLUMN_ALL_SIZE + TYPE_INTEGER + DEFAULT_ZERO + COMMA
				+ COLUMN_DOWN_SIZE + TYPE_INTEGER + DEFAULT_ZERO + COMMA
				+ COLUMN_DOWN_DIR + TYPE_TEXT + COMMA
				+ COLUMN_NAME + TYPE_TEXT + COMMA
				+ COLUMN_CATEGORY_ID + TYPE_TEXT + COMMA
				+ COLUMN_LOWER_SCREEN_TYPE_ID + TYPE_INTEGER + COMMA
				+ COLUMN_LOWER_OS_VERSION_ID + TYPE_INTEGER + COMMA
				+ COLUMN_IN_MARKET_APP_NAME + TYPE_TEXT + COMMA
				+ COLUMN_IN_MARKET_IS_MONEY + TYPE_TEXT + COMMA
				+ COLUMN_STAR + TYPE_INTEGER  + COMMA
				+ COLUMN_FILE_SIZE + TYPE_INTEGER + COMMA
				+ COLUMN_UPDATE_DATE + TYPE_TEXT + COMMA
				+ COLUMN_AUTHOR + TYPE_TEXT + COMMA
				+ COLUMN_AUTHOR_URL + TYPE_TEXT + COMMA
				+ COLUMN_SHARE_PEOPLE + TYPE_TEXT + COMMA 
				+ COLUMN_EDITOR_SAY + TYPE_TEXT + COMMA
				+ COLUMN_DESCRIPTION + TYPE_TEXT + COMMA
				+ COLUMN_VIEW_NUMS + TYPE_INTEGER + COMMA
				+ COLUMN_DOWNLOAD_NUMS + TYPE_INTEGER + COMMA
				+ COLUMN_VERSION + TYPE_TEXT + COMMA
				+ COLUMN_PRODUCT_ID + TYPE_TEXT + COMMA 
				+ COLUMN_NAME_PINYIN + TYPE_TEXT + COMMA
				+ COLUMN_LANGUAGE + TYPE_TEXT + COMMA
				+ COLUMN_CREATE_DATE + TYPE_TEXT + COMMA
				+ COLUMN_XING_ZHI + TYPE_INTEGER + COMMA
				+ COLUMN_ORDER_ID + TYPE_INTEGER + COMMA
				+ COLUMN_STATUS + TYPE_INTEGER + COMMA
				+ COLUMN_ID + TYPE_INTEGER + CLOSE_PAREN;
	}
	
	public static String createCategorysTable() {
		// Only id, name and imageurl, the three fields that insertCategory writes.
		return CREATE_TABLE + TABLE_CATEGORYS + OPEN_PAREN 
				+ PRIMARY_KEY + COMMA
				+ COLUMN_ID + TYPE_INTEGER + COMMA
				+ COLUMN_NAME + TYPE_TEXT + COMMA
				+ COLUMN_IMAGE_URL + TYPE_TEXT + CLOSE_PAREN;
	}
	
	public static String createTitleNamesTable() {
		// A single title column besides _ID; both upgrade paths in DatabaseHelper add this table.
		return CREATE_TABLE + TABLE_TITLE_NAMES + OPEN_PAREN
				+ PRIMARY_KEY + COMMA 
				+ COLUMN_TITLE_NAME + TYPE_TEXT + CLOSE_PAREN;
	}

}
