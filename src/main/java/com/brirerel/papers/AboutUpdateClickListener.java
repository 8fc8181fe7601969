/*
 * On click, creates an UpdateChecker for the About screen and asks it to fetch app info; no URL is
 * passed.
 */
package com.brirerel.papers;

import android.view.View;

import com.brirerel.papers.net.UpdateChecker;

class AboutUpdateClickListener implements View.OnClickListener
{
	final AboutActivity activity;

	AboutUpdateClickListener(AboutActivity a)
	{
		activity=a;
	}
	
	@Override
	public void onClick(View v) {
			UpdateChecker update=new UpdateChecker(activity);
			update.fetchAppInfo();
	}
}
