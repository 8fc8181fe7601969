/*
 * Runs on the UI thread for NextDetailThread's failures. It only toasts and starts no further
 * fetch, so reading stops there.
 */
package com.brirerel.papers.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Tells the user that an article's text could not be fetched for reading aloud.
 */
class SpeechFailHandler extends Handler {
	final ColumnListActivity activity;

	SpeechFailHandler(ColumnListActivity a) {
		super();
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		Toast.makeText(activity, "朗读内容加载失败！", Toast.LENGTH_SHORT).show();
	}
}
