/*
 * Opens a SQLite database and uses its file name as the table name, creating a table of integer
 * id, title and content.
 */
package com.brirerel.papers.net;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PapersDatabaseHelper extends SQLiteOpenHelper
{

	/**
	 * The table name is static, so each new helper or setTableName call changes it for every
	 * instance. onCreate and onUpgrade act on whichever name was set last.
	 */
	public static String tableName = "papers";

	public PapersDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);

		setTableName(name);
	}

	public void setTableName(String tabName)
	{
		tableName = tabName;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{

		db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName
				+ " (id INTEGER PRIMARY KEY,title VARCHAR,content VARCHAR)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		onCreate(db);
	}

}
