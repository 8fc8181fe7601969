/*
 * Static helpers that store, look up and delete ads and remarks, each keyed by a title id. Every
 * call builds a fresh helper, opens a writable database, runs one statement or one full-table
 * query, and closes the database before returning, so no connection is held between calls. Ads go
 * through AdDatabaseHelper and remarks through RemarkDatabaseHelper. The two query methods read
 * every row and match the id in Java rather than in SQL.
 */
package com.brirerel.papers.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brirerel.papers.model.AdInfo;

//广告与评论数据库操作
public class PaperDatabase {

	public static String remarkColumn = "remark";
	public static String adIdColumn = "adId";
	
	public static void deleteRemark(Context context,String remarkId) {
		RemarkDatabaseHelper dbRemarkHelper = new RemarkDatabaseHelper(context, null);
		SQLiteDatabase db = dbRemarkHelper.getWritableDatabase();
		
		// The id is bound as a parameter. Deleting an id that has no row changes nothing.
		db.execSQL("delete from " + RemarkDatabaseHelper.remarkTable + " where id=?", new Object[]{remarkId});
		db.close();
		return;
	}
	
	//插入广告
	public static void insertAd(Context context,String titleId,AdInfo adInfo) {
		AdDatabaseHelper dbAdHelper = new AdDatabaseHelper(context, null);
		SQLiteDatabase db = dbAdHelper.getWritableDatabase();
		
		try {
			// id is the table's primary key, so a second insert for the same titleId makes execSQL
			// throw. The finally block still closes the database before the exception leaves.
			db.execSQL("insert into " + AdDatabaseHelper.adTable + "(id,adStr,adUrl,adName) values(?,?,?,?)", 
					new Object[]{titleId,adInfo.getAdStr(),adInfo.getAdUrl(),adInfo.getAdName()});
		} finally {
			db.close();
		}
	}
	
	//插入评论
		public static void insertRemark(Context context,String titleId,String remark) {
			RemarkDatabaseHelper dbRemarkHelper = new RemarkDatabaseHelper(context, null);
			SQLiteDatabase db = dbRemarkHelper.getWritableDatabase();
			
			try {
				// As with ads, repeating a titleId violates the primary key and throws, with the
				// database still closed by finally.
				db.execSQL("insert into " + RemarkDatabaseHelper.remarkTable + "(id,remark) values(?,?)", 
						new Object[]{titleId,remark});
			} finally {
				db.close();
			}
		}
	
	//查询评论
	public static String queryRemark(Context context,String titleId) {
    	RemarkDatabaseHelper dbRemarkHelper = new RemarkDatabaseHelper(context, null);
    	SQLiteDatabase db = dbRemarkHelper.getWritableDatabase();

    	// No selection is passed, so all remark rows are returned and the loop below picks the
    	// match.
    	Cursor cursor = db.query(RemarkDatabaseHelper.remarkTable, null, 
    			null, null, null, null, "");
    	
    	int titleIdIndex = 0;

    	int remarkIndex = 0;

    	String remark = "";
    
		// On an empty table the method returns "", the same value it returns when no row matches.
		if (cursor.getCount() > 0) {
			titleIdIndex = cursor.getColumnIndex("id");

			remarkIndex = cursor.getColumnIndex("remark");

			//定位到第一个
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				
				String strTitleId = cursor.getString(titleIdIndex);
				
				// This is a case-sensitive Java comparison. Since id is the primary key, at most
				// one row can match.
				if (strTitleId.equals(titleId)) {
					remark = cursor.getString(remarkIndex);
				}

				//定位到下一个
				cursor.moveToNext();
			}
		}
		
		cursor.close();
		db.close();      
        return remark;
    }
	
		//删除广告信息
	public static void deleteAd(Context context,String titleId) {
		AdDatabaseHelper dbAdHelper = new AdDatabaseHelper(context, null);
		SQLiteDatabase db = dbAdHelper.getWritableDatabase();
		
		db.execSQL("delete from " + AdDatabaseHelper.adTable + " where id=?", new Object[]{titleId});
		db.close();
		return;
	}
	
	//查询广告信息,表为空时返回null
	public static AdInfo queryAd(Context context,String titleId) {

    	// Stays null unless the table has at least one row.
    	AdInfo result = null;
    	AdDatabaseHelper dbAdHelper = new AdDatabaseHelper(context, null);
    	SQLiteDatabase db = dbAdHelper.getWritableDatabase();

    	Cursor cursor = db.query(AdDatabaseHelper.adTable, null, 
    			null, null, null, null, "");
    	
    	int titleIdIndex = 0;

    	int adStrIndex = 0;
    	int adUrlIndex = 0;
    	int adNameIndex = 0;
    
    	AdInfo adInfo = new AdInfo();
		// With an empty table the result is null. With rows but no match, the result is an AdInfo
		// whose three fields are all null, because adInfo is returned whether or not the loop
		// found the id.
		if (cursor.getCount() > 0) {
			titleIdIndex = cursor.getColumnIndex("id");

			adStrIndex = cursor.getColumnIndex("adStr");
			adUrlIndex = cursor.getColumnIndex("adUrl");
			adNameIndex = cursor.getColumnIndex("adName");
			

			//定位到第一个
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				
				String strTitleId = cursor.getString(titleIdIndex);
				
				if (strTitleId.equals(titleId)) {
					adInfo.setAdStr(cursor.getString(adStrIndex));
					adInfo.setAdUrl(cursor.getString(adUrlIndex));
					adInfo.setAdName(cursor.getString(adNameIndex));
				}

				//定位到下一个
				cursor.moveToNext();
			}
			result = adInfo;
		}
		
		cursor.close();
		db.close();  
        return result;
    }
	
}
