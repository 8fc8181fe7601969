/*
 * Opens a version-1 database file named "remark" holding a remark table keyed by id, with one text
 * column. An upgrade drops and recreates the table, so stored remarks are lost.
 */
package com.brirerel.papers.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//评论数据库
public class RemarkDatabaseHelper extends SQLiteOpenHelper {
	public static String remarkTable = "remark";
	
	public RemarkDatabaseHelper(Context context, SQLiteDatabase.CursorFactory factory) {
		
    	super(context, remarkTable, factory, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + remarkTable +
				" (id VARCHAR PRIMARY KEY,remark VARCHAR)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + remarkTable);
		onCreate(db);
	}
	
}
