package com.brirerel.papers;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class MessageSubmitClickListener implements View.OnClickListener{
	
	final MessageActivity activity;
	
	MessageSubmitClickListener(MessageActivity a)
	{
		activity=a;
	}
	
	public void onClick(View v) {
		String code1=((EditText)activity.findViewById(R.id.jiaoyanma)).getText().toString().trim();
		activity. pendingText=((EditText)activity.findViewById(R.id.message)).getText().toString().trim();
		// Sends only when the typed code equals activity.code, the trimmed message is not empty,
		// and no send is in progress (firstTouch true).
		if((activity. code.equals(code1))&&(!activity. pendingText.equals(""))&&activity. firstTouch==true){
			// Cleared before the thread starts so a second click cannot send twice. Both message
			// handlers set it back.
			activity. firstTouch=false;
			MessageSendThread sendthread=new MessageSendThread(this);
	    	sendthread.start();  
		}
		else{
			// The error dialog is built on the parent activity.
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.getParent());
			builder.setTitle(	"对话框").setMessage("输入错误！").setPositiveButton("确定", null).show();
		}
	}
	
}
