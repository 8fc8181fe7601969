/*
 * Runs the favourites query on a worker thread and passes the rows back as the message object, so
 * the UI thread only has to swap the list in. Each row is a map with "url" and "title" keys. Any
 * exception ends the run silently and sends no message, so the list on screen stays as it was.
 */
package com.brirerel.papers;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads all favorites, newest id first, into a new list and hands it to refreshHandler, which puts
 * it in activity.items on the UI thread and refreshes the adapter already attached.
 */
class StoreRefreshThread extends Thread
{
	final StoreActivity activity;
	
	StoreRefreshThread(StoreActivity a)
	{
		super();
		activity=a;
	}
	
	@Override
	public void run()
	{
		try
		{
			List rows = new ArrayList();
			// The null projection, selection and grouping fetch every column of every row; only
			// the ordering is given.
			Cursor cursor=activity.database.query("papers", null, null, null, null, null, "id desc");
			// The "url" entry of each row comes from the "id" column.
			int indexId = cursor.getColumnIndex("id");
			int indexTitle = cursor.getColumnIndex("title");
			// On an empty table moveToFirst fails and isAfterLast is true, so nothing is added.
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				HashMap map = new HashMap();
				map.put("url",cursor.getString(indexId));
				map.put("title", cursor.getString(indexTitle));	
				rows.add(map);
				cursor.moveToNext();
			}
			cursor.close();
			// obtainMessage(0, rows) sets what to 0 and obj to the list that the handler takes
			// over.
			activity.refreshHandler.obtainMessage(0, rows).sendToTarget();
		}
		catch(Exception e)
		{
		}
	}
}
