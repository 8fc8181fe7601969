/*
 * Opens DetailDataActivity for the tapped favorite, passing the url and title of items[pos] as str
 * and title, and records pos in selectedPosition.
 */
package com.brirerel.papers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brirerel.papers.activity.DetailDataActivity;

import java.util.HashMap;

class StoreItemClickListener implements AdapterView.OnItemClickListener{
	
	final StoreLoadHandler handler;
	
	StoreItemClickListener(StoreLoadHandler h)
	{
		handler=h;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		try{
			// The url entry holds the row id from the papers table, as StoreReloadThread fills it;
			// any failure, such as an index past the list, is swallowed.
			String str=(String) ((HashMap) handler.activity.items.get(pos)).get("url");
			handler.activity.selectedPosition=pos;
    		String title=(String) ((HashMap) handler.activity.items.get(pos)).get("title");
    		Intent intent=new Intent(handler.activity,DetailDataActivity.class);
    		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    		Bundle bundle=new Bundle();
    		bundle.putString("str",str);
    		bundle.putString("title",title);
    		intent.putExtras(bundle);
    		handler.activity.startActivity(intent);
		}
		catch(Exception e){
		}
	}
}
