/*
 * Dialog button handler for MessageActivity whose onClick is empty, so choosing it leaves the
 * activity open.
 */
package com.brirerel.papers;

import android.content.DialogInterface;

class MessageExitCancelListener implements DialogInterface.OnClickListener{
	
	final MessageActivity activity;
	
	MessageExitCancelListener(MessageActivity a)
	{
		activity=a;
	}
	
	public void onClick(DialogInterface dialog, int which) { 
    }
	
}
