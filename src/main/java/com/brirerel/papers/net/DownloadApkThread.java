/*
 * A background thread that downloads the update package from a fixed address into the download
 * folder on external storage, using UpdateChecker.downloadFile. Any failure is swallowed, so the
 * user sees no error.
 */
package com.brirerel.papers.net;

import android.os.Environment;

class DownloadApkThread extends Thread {
	final DownloadClickListener listener;

	DownloadApkThread(DownloadClickListener listener) {
		this.listener = listener;
	}

	public void run() {
		try {
			// The trailing slash is needed because downloadFile joins this path and the file name
			// with no separator.
			String path = Environment.getExternalStorageDirectory().toString()
					+ "/download/";
			this.listener.updater.downloadFile("http://updates.example/android/app/papers.rar", path);
		} catch (Exception e) {
		}
	}
}
