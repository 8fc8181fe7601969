/*
 * Dialog button handler that finishes the given MessageActivity, whichever button index is
 * reported to it.
 */
package com.brirerel.papers;

import android.content.DialogInterface;

class MessageExitConfirmListener implements DialogInterface.OnClickListener{
	
	final MessageActivity activity;
	
	MessageExitConfirmListener(MessageActivity a)
	{
		activity=a;
	}
	
	public void onClick(DialogInterface dialog, int which) { 
		activity.finish();
	}
	
}
