/*
 * Dialog button handler for AdActivity whose onClick is empty, so choosing it leaves the activity
 * open.
 */
package com.brirerel.papers;

import android.content.DialogInterface;

class AdExitCancelListener implements DialogInterface.OnClickListener{
	
	final AdActivity activity;
	
	AdExitCancelListener(AdActivity a)
	{
		activity=a;
	}
	
	public void onClick(DialogInterface dialog, int which) { 
    }
}
