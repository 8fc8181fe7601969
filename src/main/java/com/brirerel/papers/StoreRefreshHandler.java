package com.brirerel.papers;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class StoreRefreshHandler extends Handler
{
	final StoreActivity activity;
	
	StoreRefreshHandler(StoreActivity a)
	{
		super();
		activity=a;
	}
	
	/**
	 * Notifies the adapter after StoreLoadThread refills items. If no adapter exists yet, the
	 * exception is swallowed and the list stays as it was.
	 */
	@Override
    public void handleMessage(Message msg) {
		try{	
			activity.listView.setVisibility(View.GONE);
			activity.adapter.notifyDataSetChanged();	
			activity.listView.setVisibility(View.VISIBLE);
		}
		catch(Exception e){
		}
	}
}
