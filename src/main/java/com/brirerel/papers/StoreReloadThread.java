/*
 * Reads all papers rows into items, newest id first, each as a map with the id under url and the
 * title under title.
 */
package com.brirerel.papers;

import android.database.Cursor;

import java.util.HashMap;

/**
 * Like StoreRefreshThread, but it clears items itself and signals loadHandler. That handler builds
 * the adapter and clears loading.
 */
class StoreReloadThread extends Thread
{
	final StoreActivity activity;
	
	StoreReloadThread(StoreActivity a)
	{
		super();
		activity=a;
	}
	
	@Override
	public void run()
	{
		try
		{
			activity.items.clear();
			Cursor cursor=activity.database.query("papers", null, null, null, null, null, "id desc");
			int indexId = cursor.getColumnIndex("id");
			int indexTitle = cursor.getColumnIndex("title");
			// On an empty table the cursor is already after the last row, so no maps are added and
			// items stays empty.
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				HashMap map = new HashMap();
				map.put("url",cursor.getString(indexId));
				map.put("title", cursor.getString(indexTitle));	
				activity.items.add(map);
				cursor.moveToNext();
			}
			cursor.close();
			activity.loadHandler.sendEmptyMessage(0);
		}
		catch(Exception e)
		{
			// No message reaches loadHandler on failure, so loading is reset here; otherwise
			// onResume would never refresh.
			activity.loading=false;
		}
	}
}
