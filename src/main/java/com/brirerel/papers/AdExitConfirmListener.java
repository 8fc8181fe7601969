/*
 * Dialog button handler that finishes the given AdActivity, whichever button index is reported.
 */
package com.brirerel.papers;

import android.content.DialogInterface;

class AdExitConfirmListener implements DialogInterface.OnClickListener{
	
	final AdActivity activity;
	
	AdExitConfirmListener(AdActivity a)
	{
		activity=a;
	}
	
	public void onClick(DialogInterface dialog, int which) { 
		activity.finish();
	}
}
