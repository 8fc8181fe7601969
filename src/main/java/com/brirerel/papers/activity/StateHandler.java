package com.brirerel.papers.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Hands the fetched article text to the speech service.
 */
class StateHandler extends Handler {
	final ColumnListActivity activity;

	StateHandler(ColumnListActivity a) {
		super();
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.speakText();
	}
}
