/*
 * Back button handler for SetActivity that finishes the screen on any click.
 */
package com.brirerel.papers;

import android.view.View;

class SetBackListener implements View.OnClickListener{
	
	final SetActivity activity;
	
	SetBackListener(SetActivity a)
	{
		activity=a;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
