/*
 * On click, starts a download of the URL held in activity.downloadUrl, labelled with a fixed name
 * passed to UpdateChecker.
 */
package com.brirerel.papers;

import android.view.View;

import com.brirerel.papers.net.UpdateChecker;

class AboutPluginClickListener implements View.OnClickListener{
	
	final AboutActivity activity;
	
	AboutPluginClickListener(AboutActivity a)
	{
		activity=a;
	}
	
	@Override
	public void onClick(View v) 
	{
		UpdateChecker update=new UpdateChecker(activity,"听听中心");
		update.startDownload(activity.downloadUrl);
	}
	
}
