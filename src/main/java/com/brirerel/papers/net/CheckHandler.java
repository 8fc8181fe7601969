package com.brirerel.papers.net;

import android.os.Handler;
import android.os.Message;

class CheckHandler extends Handler {
	final UpdateChecker updater;

	CheckHandler(UpdateChecker paramUpdateChecker) {
		this.updater = paramUpdateChecker;
	}

	public void handleMessage(Message msg) {
		ParseUpdateThread p = new ParseUpdateThread(this);
		p.start();
	}
}
