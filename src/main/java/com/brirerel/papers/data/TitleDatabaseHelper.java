/*
 * Holds create and upgrade steps for a title table: an id primary key plus title, detail, pageId
 * and storeId text columns. Its only constructor is protected and passes no context or file name
 * to the superclass.
 */
package com.brirerel.papers.data;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//目录标题数据库
public class TitleDatabaseHelper extends SQLiteOpenHelper {

	public static String titleTable = "titleTable";

	protected TitleDatabaseHelper() {
		super(null, null, 0, null);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + titleTable
				+ " (id VARCHAR PRIMARY KEY,title VARCHAR,detail VARCHAR,pageId VARCHAR,storeId VARCHAR)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + titleTable);
		onCreate(db);
	}

}
