/*
 * Holds the binder cast to the service's own class, so the activity calls it directly; such a cast
 * works only for a binder from this process.
 */
package com.brirerel.papers.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.snda.tts.service.a_2;

/**
 * Keeps the bound speech service in ttsService while the connection lasts.
 */
class TtsServiceConnection implements ServiceConnection {
	final ColumnListActivity activity;

	TtsServiceConnection(ColumnListActivity a) {
		activity = a;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.ttsService = (a_2) service;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Cleared when the service goes away, so callers must check for null before speaking.
		activity.ttsService = null;
	}
}
