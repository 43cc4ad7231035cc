/*
 * Keeps two local tables through a static helper. Favorites live in YOUXIEHZI_ENSHRINES, keyed by
 * target id, favorite type and user id and holding the server's FAVID. Forum plates live in
 * bbs_plate as pid/name pairs. Every operation is static and reads dbHelper, which only the
 * constructor fills, so a FavoriteDao must be constructed before any other call. The replace
 * methods clear their table and then bulk-insert the given list through one compiled statement
 * inside a transaction.
 */
package com.zenteno.youxihezi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zenteno.youxihezi.model.MyFavIDToID;
import com.zenteno.youxihezi.model.Plate;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteDao {
    
	/**
	 * Set once by the first constructor and shared by all the static methods.
	 */
	private static DbHelper dbHelper;
    
	public FavoriteDao(Context context) {
		// Later instances keep the first helper, whatever Context they pass.
		if(dbHelper == null)
			dbHelper = DbHelperProvider.getDbHelper(context);
	}
	
	
	public static int deleteFavorite(int toID, int type, int userID) {
		SQLiteDatabase dbDatabase;
		dbDatabase = dbHelper.getWritableDatabase();
		// The three ints are turned into strings to fill the ? placeholders; the result is the
		// number of rows removed.
		int i = dbDatabase.delete("YOUXIEHZI_ENSHRINES", "TOID=? and FAVTYPE=? and USERID=?", new String[] {
                new StringBuilder(String.valueOf(toID)).toString(), new StringBuilder(String.valueOf(type)).toString(), new StringBuilder(String.valueOf(userID)).toString()
            }
        );
        return i;
	}
	
	
	public static int updateFavorite(int favID, int toID, int type, int userID) {
		SQLiteDatabase dbDatabase;
		ContentValues contentvalues;
		
		dbDatabase = dbHelper.getWritableDatabase();
		contentvalues = new ContentValues();
		contentvalues.put("FAVID", Integer.valueOf(favID));
		// Rewrites FAVID on the matching rows and returns how many changed, which is 0 if the
		// favorite is not stored.
		int i = dbDatabase.update("YOUXIEHZI_ENSHRINES", contentvalues, "TOID=? and FAVTYPE=? and USERID=?", new String[] {
                new StringBuilder(String.valueOf(toID)).toString(), new StringBuilder(String.valueOf(type)).toString(), new StringBuilder(String.valueOf(userID)).toString()
            }
        );
		return i;
	}
	
	public static int deleteFavoritesByIds(String ids) {
		int i;
		SQLiteDatabase sqlitedatabase;
		sqlitedatabase = dbHelper.getWritableDatabase(); 
		// ids is placed into the SQL text as it stands, so it must be a comma-separated list such
		// as "3,7,9", which gives FAVID in(3,7,9).
		i = sqlitedatabase.delete("YOUXIEHZI_ENSHRINES", (new StringBuilder()).append("FAVID").append(" in(").append(ids).append(")").toString(), null);
		return i;
	}
	
	public static int replacePlates(List<Plate> message){
		SQLiteDatabase sqlitedatabase;
		int i;
		sqlitedatabase = dbHelper.getWritableDatabase(); 
		// This delete runs before the transaction starts, so it is already committed when the
		// inserts begin.
		sqlitedatabase.delete("bbs_plate", null, null); 
		i = message.size();
		int j = 0;
		sqlitedatabase.beginTransaction(); 
		SQLiteStatement sqlitestatement;
		// Compiled once and reused for each plate; clearBindings resets the parameters before the
		// next row.
		sqlitestatement = sqlitedatabase.compileStatement("insert into bbs_plate (pid, name) values(?,?)");
		for (int m = 0; m < i; m++) {
        	Plate plate = message.get(m);
        	// The plate's game id is what is stored in the pid column and later matched by
        	// getPlate.
        	sqlitestatement.bindLong(1, plate.getGameID());
            sqlitestatement.bindString(2, plate.getName());
            sqlitestatement.execute();
            sqlitestatement.clearBindings();
            j++;
        } 
		sqlitedatabase.setTransactionSuccessful();
        sqlitedatabase.endTransaction();
		// Counts the executed inserts, so it equals the list size once the loop finishes.
		return j;
	}
	
	
	public static int replaceFavorites(List<MyFavIDToID> message, int userID) {
		SQLiteDatabase sqlitedatabase;
		int i, k;
		SQLiteStatement sqlitestatement;
		
		sqlitedatabase = dbHelper.getWritableDatabase(); 
		// Deletes every user's favorites, not only userID's, before inserting this list under
		// userID.
		sqlitedatabase.delete("YOUXIEHZI_ENSHRINES", null, null); 		 
		sqlitedatabase.beginTransaction(); 
		i = message.size();
		k = 0;
		
		// Every row gets the same userID; the other three values come from each list item.
		sqlitestatement = sqlitedatabase.compileStatement("insert into YOUXIEHZI_ENSHRINES(FAVID, TOID, FAVTYPE, USERID) values(?,?,?,?)");
		for(int j = 0; j< i; j++){
			MyFavIDToID myfavidtoid = message.get(j);
			sqlitestatement.bindLong(1, myfavidtoid.getID());
            sqlitestatement.bindLong(2, myfavidtoid.getToID());
            sqlitestatement.bindLong(3, myfavidtoid.getType());
            sqlitestatement.bindLong(4, userID);
            sqlitestatement.execute(); 
            sqlitestatement.clearBindings();
            k++;
		}	
		
		sqlitedatabase.setTransactionSuccessful();
        sqlitedatabase.endTransaction();		
		return k;
	}
	
	
	public static long insertFavorite(MyFavIDToID myFavIDToID, int userID) {
		SQLiteDatabase sqlitedatabase;
		ContentValues contentvalues;
		
		sqlitedatabase = dbHelper.getWritableDatabase();
		contentvalues = new ContentValues();
		contentvalues.put("FAVID", Integer.valueOf(myFavIDToID.getID()));
		contentvalues.put("TOID", Integer.valueOf(myFavIDToID.getToID()));
		contentvalues.put("FAVTYPE", Integer.valueOf(myFavIDToID.getType()));
		contentvalues.put("USERID", Integer.valueOf(userID));
		// Returns the new row id, or -1 if SQLite rejects the insert.
		long l =sqlitedatabase.insert("YOUXIEHZI_ENSHRINES", null, contentvalues);
		return l;
	}
	
	
	public static List<Plate> getAllPlates(){
		Cursor cursor = null;
		List<Plate> list = null;
		SQLiteDatabase sqlitedatabase;
		sqlitedatabase = dbHelper.getReadableDatabase();
       cursor = sqlitedatabase.query("bbs_plate", null, null, null, null, null, null);
       //结果
       list = new ArrayList<Plate>();
       if((cursor!= null) && (cursor.getCount()>0)){
	       while (cursor.moveToNext()) { 		  
	    	  Plate plate = new Plate();
	          plate.setGameID(cursor.getInt(cursor.getColumnIndexOrThrow("pid")));
	          plate.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
	          list.add(plate);
	       } 
	       cursor.close();
       }   
       return list;
	}
	
	/**
	 * pid is a string because it fills a selection argument directly.
	 */
	public static Plate getPlate(String pid){
		SQLiteDatabase sqlitedatabase;
	    Cursor cursor = null;
	    Plate plate = null;
		sqlitedatabase = dbHelper.getReadableDatabase();
       cursor = sqlitedatabase.query("bbs_plate", null, "pid=?", 
    		   new String[] { pid }, null, null, null);

       // Null when no plate has this pid; with duplicates, the first row wins.
       if((cursor!= null) && (cursor.getCount()>0)){
	       cursor.moveToFirst();
	       plate = new Plate();
	       plate.setGameID(cursor.getInt(cursor.getColumnIndexOrThrow("pid")));
	       plate.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
       }   
       if (cursor != null)
           cursor.close();
       return plate;
	}
	
	public static boolean isFavorite(int toID, int type, int userID){
		SQLiteDatabase sqlitedatabase;
		Cursor cursor = null;
	    boolean flag = false;
      	sqlitedatabase = dbHelper.getReadableDatabase();
        cursor = sqlitedatabase.query("YOUXIEHZI_ENSHRINES", null, 
        		"TOID=? and FAVTYPE=? and USERID=?", 
        		new String[] {
        		new StringBuilder(String.valueOf(toID)).toString(), 
        		new StringBuilder(String.valueOf(type)).toString(), 
        		new StringBuilder(String.valueOf(userID)).toString() }, null, null, null);
        // True when any row matches the triple.
        if((cursor!= null) && (cursor.getCount()>0))
        	flag = true;
        cursor.close();
        return flag;
	}
	
	
	public static MyFavIDToID getFavorite(int toID, int type, int userID) {
		SQLiteDatabase sqlitedatabase;
		Cursor cursor;
		MyFavIDToID myfavidtoid;
		
		sqlitedatabase = dbHelper.getReadableDatabase();
		cursor = sqlitedatabase.query("YOUXIEHZI_ENSHRINES", null,"TOID=? and FAVTYPE=? and USERID=?", 
				new String[] { 
					new StringBuilder(String.valueOf(toID)).toString(), 
					new StringBuilder(String.valueOf(type)).toString(), 
					new StringBuilder(String.valueOf(userID)).toString()}, null, null, null);
		myfavidtoid = null;
		// Null when nothing matches; USERID is not copied into the returned object.
		if((cursor!= null) && (cursor.getCount()>0)){
			myfavidtoid = new MyFavIDToID();
			cursor.moveToFirst();
			myfavidtoid.setID(cursor.getInt(cursor.getColumnIndexOrThrow("FAVID")));
	        myfavidtoid.setToID(cursor.getInt(cursor.getColumnIndexOrThrow("TOID")));
	        myfavidtoid.setType(cursor.getInt(cursor.getColumnIndexOrThrow("FAVTYPE")));
		}
		if (cursor != null)
			cursor.close();
		return myfavidtoid;
	}
}
