/*
 * Shows failure feedback on the thread that built the handler, because the no-argument Handler
 * constructor binds to that thread's looper. The message's contents are never read.
 */
package com.brirerel.papers;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Runs when the send thread throws. It always reports failure, resets the form and allows a new
 * submit.
 */
class MessageFailHandler extends Handler
{
	final MessageActivity activity;
	
	MessageFailHandler(MessageActivity a)
	{
		super();
		activity=a;
	}
	
	@Override
    public void handleMessage(Message msg) {	
		Toast.makeText(activity,"提交失败！", Toast.LENGTH_SHORT).show();
		activity.resetForm();
		activity.canSend=true;
	}
}
