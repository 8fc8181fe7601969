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
		String typedCode=((EditText)activity.findViewById(R.id.jiaoyanma)).getText().toString().trim();
		activity.pendingText=((EditText)activity.findViewById(R.id.message)).getText().toString().trim();
		// Sends only when the typed code equals activity.code, the trimmed message is not empty,
		// and no send is in progress (canSend true).
		if((activity.code.equals(typedCode))&&(!activity.pendingText.equals(""))&&activity.canSend){
			// Cleared before the thread starts so a second click cannot send twice. Both message
			// handlers set it back.
			activity.canSend=false;
			new MessageSendThread(this).start();
		}
		else{
			// The error dialog is built on the parent activity.
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.getParent());
			builder.setTitle("对话框").setMessage("输入错误！").setPositiveButton("确定", null).show();
		}
	}
	
}
