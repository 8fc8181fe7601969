/* Stand-in for the speech app's service interface: a speaks a task, b stops what a package asked for. */
package com.snda.tts.service;

import android.os.RemoteException;

public interface a_2 {
	void a(TtsTask task) throws RemoteException;

	void b(String packageName) throws RemoteException;
}
