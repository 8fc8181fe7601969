/*
 * Moves the speech request onto the UI thread, since the article text is fetched on a worker
 * thread.
 */
package com.brirerel.papers.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Hands the fetched article text to the speech service.
 */
class SpeakHandler extends Handler {
	final ColumnListActivity activity;

	SpeakHandler(ColumnListActivity a) {
		super();
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.speakText();
	}
}
