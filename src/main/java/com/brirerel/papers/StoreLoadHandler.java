/*
 * Runs on the UI thread after StoreReloadThread fills items: builds the SimpleAdapter over items,
 * shows the list and attaches click, scroll and touch listeners, with a toast when there are no
 * favorites.
 */
package com.brirerel.papers;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

class StoreLoadHandler extends Handler
{
	final StoreActivity activity;
	
	StoreLoadHandler(StoreActivity a)
	{
		super();
		activity=a;
	}
	
	@Override
    public void handleMessage(Message msg) {
		try{
			if(activity.items.size()==0) Toast.makeText(activity,"收藏夹为空！", Toast.LENGTH_SHORT).show();
			activity.adapter = new SimpleAdapter(activity, activity.items,
					R.layout.listview1, 
					new String[]{"title","url"},
					new int[]{R.id.itemTitle,R.id.url});
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setVisibility(View.VISIBLE);
			activity.listView.setOnItemClickListener(new StoreItemClickListener(this));
			activity.listView.setOnScrollListener(new StoreScrollListener(this));
			activity.listView.setOnTouchListener(new StoreTouchListener(this));
		}
		catch(Exception e){
				AlertDialog.Builder builder=new AlertDialog.Builder(activity);
				builder.setTitle("对话框").setMessage("加载失败！").setPositiveButton("确定", null).show();
		}
		// Cleared on success and on failure, so a later onResume can refresh again.
		activity.loading=false;
	}
}
