/*
 * Reacts to speech-service broadcasts by moving readIndex to the list's size.
 */
package com.brirerel.papers.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.snda.tts.service.d;

/**
 * Hears the speech service: once it reports that speech was stopped (d.f), no further article is
 * read. A spoken text (d.e) needs nothing, as the next article is already on its way.
 */
class TtsBroadcastReceiver extends BroadcastReceiver {
	final ColumnListActivity activity;

	TtsBroadcastReceiver(ColumnListActivity a) {
		activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (d.f.equals(intent.getAction()) && activity.dataList != null) {
			// With readIndex equal to the size, the next NextDetailThread run steps past the end
			// and returns without fetching.
			activity.readIndex = activity.dataList.size();
		}
	}
}
