package com.brirerel.papers;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handles the server reply that MessageSendThread stored in pendingCode.
 */
class MessageRefreshHandler extends Handler
{
	final MessageActivity activity;
	
	MessageRefreshHandler(MessageActivity a)
	{
		super();
		activity=a;
	}
	
	@Override
    public void handleMessage(Message msg) {	
		// a reply containing "success" or "Success" means the message was accepted
		if(activity. pendingCode.indexOf("ccess")>-1){
			Toast.makeText(activity,"提交成功！",Toast.LENGTH_SHORT).show();
			activity.resetForm();
		}
		else{
			Toast.makeText(activity,"提交失败！", Toast.LENGTH_SHORT).show();
			activity.resetForm();
		}
		// Reset after either outcome so the form can be sent again.
		activity. firstTouch=true;
	}
}
