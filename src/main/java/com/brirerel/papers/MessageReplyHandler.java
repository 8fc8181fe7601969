/*
 * Reads the reply string the send thread left on the activity, then toasts success or failure and
 * clears the form. It reopens sending in both cases, and the message itself carries nothing that
 * is used.
 */
package com.brirerel.papers;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handles the server's answer that MessageSendThread stored in reply.
 */
class MessageReplyHandler extends Handler
{
	final MessageActivity activity;
	
	MessageReplyHandler(MessageActivity a)
	{
		super();
		activity=a;
	}
	
	@Override
    public void handleMessage(Message msg) {	
		// a reply containing "success" or "Success" means the message was accepted
		if(activity.reply.indexOf("ccess")>-1){
			Toast.makeText(activity,"提交成功！",Toast.LENGTH_SHORT).show();
			activity.resetForm();
		}
		else{
			// Any reply that lacks the substring lands here, an empty reply included.
			Toast.makeText(activity,"提交失败！", Toast.LENGTH_SHORT).show();
			activity.resetForm();
		}
		// Reset after either outcome so the form can be sent again.
		activity.canSend=true;
	}
}
