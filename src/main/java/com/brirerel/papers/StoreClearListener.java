/*
 * Starts a StoreClearThread on click so the delete and file removal run off the UI thread.
 */
package com.brirerel.papers;

import android.view.View;

class StoreClearListener implements View.OnClickListener
{
	final StoreActivity activity;
	
	StoreClearListener(StoreActivity a)
	{
		activity=a;
	}
	
	@Override
	public void onClick(View v) {
		new StoreClearThread(this).start();
	}
}
