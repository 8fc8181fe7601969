package com.brirerel.papers;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class StoreRefreshHandler extends Handler
{
	final StoreActivity activity;
	
	StoreRefreshHandler(StoreActivity a)
	{
		super();
		activity=a;
	}
	
	/**
	 * Puts the rows that StoreRefreshThread read in items and notifies the adapter. If no adapter
	 * exists yet, the exception is swallowed and the list stays as it was.
	 */
	@Override
    public void handleMessage(Message msg) {
		try{	
			activity.items.clear();
			activity.items.addAll((List) msg.obj);
			activity.listView.setVisibility(View.GONE);
			activity.adapter.notifyDataSetChanged();	
			activity.listView.setVisibility(View.VISIBLE);
		}
		catch(Exception e){
		}
	}
}
