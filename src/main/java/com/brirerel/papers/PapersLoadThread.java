/*
 * Saves the main grid labels as search suggestions off the UI thread; any exception is ignored.
 */
package com.brirerel.papers;

class PapersLoadThread extends Thread
{
	final PapersActivity activity;
	
	PapersLoadThread(PapersActivity a)
	{
		super();
		activity=a;
	}
	
	@Override
	public void run()
	{
		try
		{		
			activity.saveRecentQueries();
		}
		catch(Exception e)
		{
		}
	}
}
