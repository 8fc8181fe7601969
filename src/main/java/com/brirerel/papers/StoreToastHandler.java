/*
 * Each message, sent after StoreClearThread finishes clearing, shows a short success toast on the
 * handler's thread.
 */
package com.brirerel.papers;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class StoreToastHandler extends Handler
{
	final StoreActivity activity;
	
	StoreToastHandler(StoreActivity a)
	{
		super();
		activity=a;
	}
	
	@Override
    public void handleMessage(Message msg) {	
		Toast.makeText(activity,"收藏夹清空成功！", Toast.LENGTH_SHORT).show();
	}
}
