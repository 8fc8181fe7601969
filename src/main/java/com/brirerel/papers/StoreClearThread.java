/*
 * Deletes all rows of the papers table and every file in the papers storage folder, then refreshes
 * the list and signals clearHandler for a toast; any exception silently stops the remaining steps.
 */
package com.brirerel.papers;

import com.brirerel.papers.net.LinkExtractor;

import java.io.File;

class StoreClearThread extends Thread
{
	final StoreClearListener listener;
	
	StoreClearThread(StoreClearListener l)
	{
		super();
		listener=l;
	}
	
	@Override
	public void run()
	{
		try
		{
			listener.activity.database.execSQL("delete from papers");
			File dmFolder = new File(LinkExtractor.getStoragePath()+"/papers/");
		  	if(dmFolder.exists())
		  	{
		  		final File[] files = dmFolder.listFiles();
		  		for(File f: files)
		  		{
		  			f.delete();
		  		}
		  	}
		  	listener.activity.refreshFavorites();
		  	listener.activity.clearHandler.sendEmptyMessage(0);
		}
		catch(Exception e)
		{
		}
	}
}
