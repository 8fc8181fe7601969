/*
 * Stand-in for the speech app's service, bound by the action "com.snda.tts.service.TtsService".
 * It has no voice: it takes the text it is given, keeps it as spoken, and broadcasts d.e to the
 * asking package; b stops and broadcasts d.f.
 */
package com.snda.tts.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class TtsService extends Service {
	public final List<String> spoken = new ArrayList<String>();
	private final IBinder binder = new Speaker();

	class Speaker extends Binder implements a_2 {
		public void a(TtsTask task) {
			spoken.add(task.a);
			sendBroadcast(new Intent(d.e).setPackage(task.b));
		}

		public void b(String packageName) {
			sendBroadcast(new Intent(d.f).setPackage(packageName));
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
