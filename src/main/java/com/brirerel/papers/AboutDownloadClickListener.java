package com.brirerel.papers;

import android.view.View;

import com.brirerel.papers.net.UpdateChecker;

class AboutDownloadClickListener implements View.OnClickListener{
	
	final AboutActivity activity;
	
	AboutDownloadClickListener(AboutActivity a)
	{
		activity=a;
	}
	
	@Override
	public void onClick(View v) 
	{
		// adUrl and adName are read at click time, so they must be set before the
		// button is pressed.
		UpdateChecker update=new UpdateChecker(activity,activity.adName);
		update.startDownload(activity.adUrl);
	}
	
}
