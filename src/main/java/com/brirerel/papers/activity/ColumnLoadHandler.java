/*
 * Runs on the UI thread after a column thread finishes and asks the paper object for a new
 * adapter. The list therefore shows whatever that object holds now.
 */
package com.brirerel.papers.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Lists the columns that SelectColumnThread or UpdateColumnThread loaded, and hides the loading
 * view.
 */
class ColumnLoadHandler extends Handler {
	final ColumnActivity activity;

	ColumnLoadHandler(ColumnActivity a) {
		super();
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dataAdapter = activity.dataMain.getAdapter(activity);
		activity.setListAdapter(activity.dataAdapter);
		activity.hideLoading();
	}
}
