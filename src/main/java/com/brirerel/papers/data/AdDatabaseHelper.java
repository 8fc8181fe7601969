/*
 * Creates and maintains, at schema version 1, the ad table: one row per id, holding ad text, URL
 * and name. An upgrade drops the table and rebuilds it empty.
 */
package com.brirerel.papers.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//广告数据库
public class AdDatabaseHelper extends SQLiteOpenHelper {
	public static String adTable = "adTable";
	
			public AdDatabaseHelper(Context context, SQLiteDatabase.CursorFactory factory) {
			
	    	// The database file is named after TitleDatabaseHelper.titleTable, not adTable. The ad
	    	// table therefore lives in a file called "titleTable".
	    	super(context, TitleDatabaseHelper.titleTable, factory, 1);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + adTable +
					" (id VARCHAR PRIMARY KEY,adStr VARCHAR,adUrl VARCHAR,adName VARCHAR)");
		}
	
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + adTable);
			onCreate(db);
		}
		
}
