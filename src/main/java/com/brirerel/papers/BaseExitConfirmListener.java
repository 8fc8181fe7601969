/*
 * Dialog button handler that finishes the given BaseActivity, whichever button index is reported
 * to it.
 */
package com.brirerel.papers;

import android.content.DialogInterface;

class BaseExitConfirmListener implements DialogInterface.OnClickListener{
	
	final BaseActivity activity;
	
	BaseExitConfirmListener(BaseActivity a)
	{
		activity=a;
	}
	
	public void onClick(DialogInterface dialog, int which) { 
		activity.finish();
	}
}
