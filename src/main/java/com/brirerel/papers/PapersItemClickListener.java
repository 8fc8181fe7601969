package com.brirerel.papers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brirerel.papers.activity.ColumnActivity;

class PapersItemClickListener implements AdapterView.OnItemClickListener{
	
	final PapersActivity activity;
	
	PapersItemClickListener(PapersActivity a)
	{
		activity=a;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		// pos indexes adapter.dataNames directly, so dataNames must line up with the grid cells. The entry
		// is passed as "className".
		Intent intent=new Intent(activity,ColumnActivity.class);
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		Bundle bundle=new Bundle();
		bundle.putString("className", activity.adapter.dataNames[pos]);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
