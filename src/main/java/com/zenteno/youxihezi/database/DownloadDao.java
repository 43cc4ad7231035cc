/*
 * Stores and reads per-product download progress in the downloads and datapackages tables, and
 * category rows in categorys, through the shared DatabaseManager. Lookups filter on productid,
 * walk the returned cursor and close it before returning; when several rows share a productid, the
 * looping readers keep the last row's value. Size updates serialize on the lock object, while the
 * existence and version checks are synchronized on the DAO instance, so the two groups do not
 * block each other. The DAO is a lazily built singleton tied to the first Context it receives.
 */
package com.zenteno.youxihezi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenteno.youxihezi.model.DataPackage;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.GameCategory;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class DownloadDao {
	private static DownloadDao instance = null;
	Context context;
	DatabaseManager databaseManager = null;
	/**
	 * Used only by the four size-update methods; the synchronized methods lock the instance
	 * instead.
	 */
	Object lock = new Object();

	/**
	 * Binds to the shared DatabaseManager, which opens the database on its first use.
	 */
	private DownloadDao(Context context) {
		this.context = context;
		databaseManager = DatabaseManager.getInstance(context);
	}

	public static DownloadDao getInstance(Context context) {
		if (instance == null)
			instance = new DownloadDao(context);
		return instance;
	}

	public final long getDownloadedSize(String s) {
		long l = 0L;
		Cursor cursor = databaseManager.query("downloads", "productid"
				+ "= ?", new String[] { s }, null);
		// With no matching row the result stays 0; rows with downsize 100 and then 300 return 300.
		if (cursor.moveToFirst()) {
			int i = cursor.getColumnIndex("downsize");
			do
				l = cursor.getLong(i);
			while (cursor.moveToNext());
		}
		cursor.close();
		return l;
	}

	/**
	 * A null where clause removes every category row.
	 */
	public final void clearCategories() {
		databaseManager.delete("categorys", null, null);
	}
	

	public final void insertDataPackage(DataPackage datapackage) {
		ContentValues contentvalues = new ContentValues();
		// allsize and downsize are not set, so a new row starts at the schema's default of 0 for
		// both.
		contentvalues.put("downloadurl", datapackage.getDownloadUrl());
		contentvalues.put("downdir", datapackage.getDowndir());
		contentvalues.put("id", Integer.valueOf(datapackage.getID()));
		contentvalues.put("name", datapackage.getName());
		contentvalues.put("productid", datapackage.getProductID());
		contentvalues.put("version", datapackage.getVersion());
		contentvalues.put("namepinyin", datapackage.getNamePinYin());
		contentvalues.put("status", Integer.valueOf(datapackage.getStatus()));
		databaseManager.insert("datapackages", contentvalues);
	}

	/**
	 * Rows are appended without checking for an existing id; clearCategories removes them all.
	 */
	public final void insertCategory(GameCategory gamecategory) {
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("id", Integer.valueOf(gamecategory.getID()));
		contentvalues.put("imageurl", gamecategory.getImageUrl());
		contentvalues.put("name", gamecategory.getName());
		databaseManager.insert("categorys", contentvalues);
	}

	
	
	public final void updateDownloadedSize(String s, long i) {
		synchronized (lock) {
			ContentValues contentvalues = new ContentValues();
			contentvalues.put("downsize", Long.valueOf(i));
			// Changes every row with this productid; if none exists, nothing is written and the
			// returned count is ignored.
			databaseManager.update("downloads", contentvalues, "productid"
					+ "= ? ", new String[] { s });
		}
	}

	public final synchronized boolean hasDownload(String s, String s1) {
		boolean flag = true;
		// A download URL ending in "&url=" returns true without querying. Otherwise the result is
		// whether a downloads row exists for the product.
		if (!s1.endsWith("&url=")) {
			Cursor cursor = databaseManager.query("downloads", "productid"
					+ "= ?", new String[] { s }, null);
			if (!cursor.moveToFirst())
				flag = false;
			cursor.close();
		}
		return flag;
	}

	/**
	 * Reads downsize from datapackages the same way getDownloadedSize reads downloads, and returns
	 * 0 when there is no row.
	 */
	public final long getDataPackageDownSize(String s) {
		long l = 0L;
		Cursor cursor = databaseManager.query("datapackages", "productid"
				+ "= ?", new String[] { s }, null);
		if (cursor.moveToFirst()) {
			int i = cursor.getColumnIndex("downsize");
			do
				l = cursor.getLong(i);
			while (cursor.moveToNext());
		}
		cursor.close();
		return l;
	}

	public final List<Game> getAllDownloads() {
		List<Game> list = new ArrayList<Game>();
		// All rows, ordered by the status column.
		Cursor cursor = databaseManager.query("downloads", null, null, "status");
		if (cursor.moveToFirst())
			do {
				// Both sizes are read before the Game is built so that the completeness test below
				// can compare them.
				long l = cursor.getLong(cursor.getColumnIndex("allsize"));
				long l1 = cursor.getLong(cursor.getColumnIndex("downsize"));
				Game game = new Game();
				game.setDownloadUrl(cursor.getString(cursor
						.getColumnIndex("downloadurl")));
				game.setAllSize(l);
				game.setID(cursor.getInt(cursor.getColumnIndex("id")));
				game.setDownSize(l1);
				game.setName(cursor.getString(cursor.getColumnIndex("name")));
				game.setVersion(cursor.getString(cursor.getColumnIndex("version")));
				game.setFileSize(cursor.getString(cursor.getColumnIndex("filesize")));
				game.setProductID(cursor.getString(cursor.getColumnIndex("productid")));
				game.setNamePinYin(cursor.getString(cursor
						.getColumnIndex("namepinyin")));
				game.setStar(cursor.getInt(cursor.getColumnIndex("star")));
				// A row counts as complete only when its total is known and fully downloaded.
				// allsize 500 with downsize 500 is complete; allsize 0 never is, even with
				// downsize 0.
				if (l > 0L && l1 == l)
					game.setComplete(true);
				game.setXingZhi(cursor.getInt(cursor.getColumnIndex("xingzhi")));
				game.setCategoryID(cursor.getInt(cursor
						.getColumnIndex("categoryid")));
				game.setLowerScreenTypeID(cursor
						.getInt(cursor.getColumnIndex("lowerscreentypeid")));
				game.setLowerOSVersionID(cursor.getInt(cursor
						.getColumnIndex("lowerosversionid")));
				game.setInMarketAppName(cursor.getString(cursor
						.getColumnIndex("inmarketappname")));
				game.setInMarketIsMoney(cursor.getString(cursor
						.getColumnIndex("inmarketismoney")));
				game.setUpdateDate(cursor.getString(cursor
						.getColumnIndex("updatedate")));
				game.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
				game.setDescription(cursor.getString(cursor
						.getColumnIndex("description")));
				game.setCreateDate(cursor.getString(cursor
						.getColumnIndex("createdate")));
				list.add(game);
			} while (cursor.moveToNext());
		cursor.close();
		return list;
	}

	/**
	 * Same as updateDownloadedSize but on datapackages, under the same lock.
	 */
	public final void updateDataPackageDownSize(String s, long l) {
		synchronized (lock) {		 
			ContentValues contentvalues = new ContentValues();
			contentvalues.put("downsize", Long.valueOf(l));
			databaseManager.update("datapackages", contentvalues, "productid"
					+ "= ? ", new String[] { s });
		}
	}

	public final synchronized boolean isDownloadVersionEqual(String s,
			String s1) {
		boolean flag;
		Cursor cursor = databaseManager.query("downloads","productid"
				+ "= ?", new String[] { s }, null);
		// False when no row exists or when the first row's version differs from s1; only the first
		// row is compared.
		if (cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex("version")).equals(s1))
				flag = true;
		else
				flag = false;
		cursor.close();
		return flag;
	}

	public final int getDownloadPercent(String s) {
		int i = 0;
		Cursor cursor = databaseManager.query("downloads", "productid"
				+ "= ?", new String[] { s }, null);
		if (cursor.moveToFirst()) {
			int j = cursor.getColumnIndex("downsize");
			int k = cursor.getColumnIndex("allsize");
			do {
				long l = cursor.getLong(j);
				long l1 = cursor.getLong(k);
				// Multiplies before dividing in long arithmetic, then truncates: downsize 750 of
				// allsize 1000 gives 75, and 999 of 1000 gives 99. A row with allsize 0 is
				// skipped, which leaves the earlier value (0 if there is none).
				if (l1 != 0)
					i = (int) (100 * l / l1);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return i;
	}

	public final List<DataPackage> getAllDataPackages() {
		List<DataPackage> list = new ArrayList<DataPackage>();
		Cursor cursor = databaseManager.query("datapackages", null, null, "status");
		if (cursor.moveToFirst())
			do {
				long l = cursor.getLong(cursor.getColumnIndex("allsize"));
				long l1 = cursor.getLong(cursor.getColumnIndex("downsize"));
				DataPackage datapackage = new DataPackage();
				datapackage.setDownloadUrl(cursor.getString(cursor
						.getColumnIndex("downloadurl")));
				datapackage.setAllSize(l);
				datapackage.setID(cursor.getInt(cursor.getColumnIndex("id")));
				datapackage.setDownSize(l1);
				datapackage.setName(cursor.getString(cursor.getColumnIndex("name")));
				datapackage.setVersion(cursor.getString(cursor
						.getColumnIndex("version")));
				datapackage.setProductID(cursor.getString(cursor
						.getColumnIndex("productid")));
				datapackage.setNamePinYin(cursor.getString(cursor
						.getColumnIndex("namepinyin")));
				// Same completeness rule as for downloads: the total is known and equals the
				// downloaded amount.
				if (l > 0L && l1 == l)
					datapackage.setComplete(true);
				list.add(datapackage);
			} while (cursor.moveToNext());
		cursor.close();
		return list;
	}

	public final void updateDownloadAllSize(String s, long i) {
		ContentValues contentvalues;
		synchronized(lock){
			contentvalues = new ContentValues();
			contentvalues.put("allsize", Long.valueOf(i));
			// Builds the same "productid = ? " clause as the other updates; the lock serializes
			// this write with the other size writes.
			databaseManager.update("downloads", contentvalues, new StringBuilder(
					String.valueOf("productid"))
					.append(" = ? ").toString(), new String[] { s });
		}
	}

	public final synchronized boolean isDataPackageVersionEqual(String s,
			String s1) {
		boolean flag;
		
		
			Cursor cursor = databaseManager.query("datapackages", "productid"
					+ "= ?", new String[] { s }, null);
			// Mirrors isDownloadVersionEqual on datapackages: only the first row is compared, and
			// the result is false when no row exists.
			if (cursor.moveToFirst()
					&& cursor.getString(cursor.getColumnIndex("version"))
							.equals(s1))
				flag = true;
			else
				flag = false;
			cursor.close();
		
		return flag;
	}

	public final int getDataPackagePercent(String s) {
		int i = 0;
		Cursor cursor = databaseManager.query("datapackages", "productid"
				+ "= ?", new String[] { s }, null);
		if (cursor.moveToFirst()) {
			int j = cursor.getColumnIndex("downsize");
			int k = cursor.getColumnIndex("allsize");
			do {
				long l = cursor.getLong(j);
				long l1 = cursor.getLong(k);
				// Same truncating percentage as getDownloadPercent; rows with allsize 0 leave the
				// value unchanged.
				if (l1 != 0L)
					i = (int) (100 * l / l1);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return i;
	}

	public final void updateDataPackageAllSize(String s, long i) {
		ContentValues contentvalues;
		synchronized(lock){
			contentvalues = new ContentValues();
			contentvalues.put("allsize", Long.valueOf(i));
			databaseManager.update("datapackages", contentvalues, new StringBuilder(
					String.valueOf("productid"))
					.append(" = ? ").toString(), new String[] { s });
		}
	}

	public final String getDownloadDirectory(String s) {
		String s1 = null;
		Cursor cursor = databaseManager.query("downloads", "productid"
				+ "= ?", new String[] { s }, null);
		if (cursor.moveToFirst())
		do {
			int i = cursor.getColumnIndex("downdir");
			// A NULL or empty downdir is replaced by the app directory on the SD card.
			if (cursor.isNull(i))
				s1 = "";
			else
				s1 =cursor.getString(i);
			if ("".equals(s1)) {
				s1 = AppUtils.getSdcardAppDir();		 
			}	
		} while(cursor.moveToNext() );
		
		// No matching row leaves s1 null, so the SD card directory is returned in that case as
		// well.
		if (s1 == null) {			 
			s1 = AppUtils.getSdcardAppDir();
		}
	
		cursor.close();
		return s1;
	}

	public final void deleteDownload(String s) {
		// Removes every downloads row with this productid.
		databaseManager.delete("downloads", "productid" + "= ?",
				new String[] { s });
	}

	public final void deleteDataPackage(String s) {
		databaseManager.delete("datapackages", "productid" + "= ?",
				new String[] { s });
	}

	public final synchronized boolean hasDataPackage(String productId) {
		boolean flag;
		Cursor cursor = databaseManager.query("datapackages", 
				"productid"+ "= ?", new String[] { productId}, null);
		// True when at least one row matches.
		flag = cursor.moveToFirst();
		cursor.close();
		return flag;
	}

	public final int getDownloadStatus(String s) {
		// -1 means no row exists; otherwise this is the status of the first matching row.
		int i = -1;
		Cursor cursor = databaseManager.query("downloads", "productid"
				+ "= ?", new String[] { s }, null);
		if (cursor.moveToFirst()) {
			int j = cursor.getColumnIndex("status");
			i = cursor.getInt(j);
		}
		cursor.close();
		return i;
	}

	public final int getDataPackageStatus(String s) {
		// -1 when the package has no row.
		int i = -1;
		Cursor cursor = databaseManager.query("datapackages", "productid"
				+ "= ?", new String[] { s }, null);
		if (cursor.moveToFirst()) {
			int j = cursor.getColumnIndex("status");
			i = cursor.getInt(j);
		}
		cursor.close();
		return i;
	}
}
