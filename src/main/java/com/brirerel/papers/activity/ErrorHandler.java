/*
 * Shared by the first-page and next-page loaders. It hides the loading view and toasts, leaving
 * any list already shown untouched.
 */
package com.brirerel.papers.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Tells the user that a list page failed to load.
 */
class ErrorHandler extends Handler {
	final ColumnListActivity activity;

	ErrorHandler(ColumnListActivity a) {
		super();
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingLayout.setVisibility(View.GONE);
		Toast.makeText(activity, "数据加载失败！", Toast.LENGTH_SHORT).show();
	}
}
