/*
 * A Handler that starts a new ParseUpdateThread for the shared UpdateChecker whenever it receives
 * any message, whatever its what code.
 */
package com.brirerel.papers.net;

import android.os.Handler;
import android.os.Message;

class CheckHandler extends Handler {
	final UpdateChecker updater;

	CheckHandler(UpdateChecker updater) {
		this.updater = updater;
	}

	public void handleMessage(Message msg) {
		new ParseUpdateThread(this).start();
	}
}
