/*
 * Runs on the UI thread, so dataList grows only there; notifyDataSetChanged then redraws the
 * adapter built over that same list.
 */
package com.brirerel.papers.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Appends the page that SecondResultThread read to the list.
 */
class ListRefreshHandler extends Handler {
	final ColumnListActivity activity;

	ListRefreshHandler(ColumnListActivity a) {
		super();
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dataList.addAll(activity.secondList);
		activity.listAdapter.notifyDataSetChanged();
	}
}
