/*
 * Dialog button handler for BaseActivity whose onClick is empty, so choosing it leaves the
 * activity open.
 */
package com.brirerel.papers;

import android.content.DialogInterface;

class BaseExitCancelListener implements DialogInterface.OnClickListener{
	
	final BaseActivity activity;
	
	BaseExitCancelListener(BaseActivity a)
	{
		activity=a;
	}
	
	public void onClick(DialogInterface dialog, int which) { 
    }
}
