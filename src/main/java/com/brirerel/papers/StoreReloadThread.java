package com.brirerel.papers;

import android.database.Cursor;

import java.util.HashMap;

/**
 * Like StoreLoadThread, but it clears items itself and signals refreshHandler. That handler builds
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
			int indexTitle = cursor.getColumnIndex("id");
			int indexTitle1 = cursor.getColumnIndex("title");
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				HashMap map = new HashMap();
				map.put("url",cursor.getString(indexTitle));
				map.put("title", cursor.getString(indexTitle1));	
				activity.items.add(map);
				cursor.moveToNext();
			}
			cursor.close();
			activity.refreshHandler.sendEmptyMessage(0);
		}
		catch(Exception e)
		{
			// No message is sent on failure, so loading must be cleared here or onResume would
			// never load again.
			activity.loading=false;
		}
	}
}
