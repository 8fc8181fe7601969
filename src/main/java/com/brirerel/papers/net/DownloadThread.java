/*
 * A background thread that downloads the URL that UpdateChecker.startDownload stored in
 * downloadUrl, saving it to the download folder on external storage.
 */
package com.brirerel.papers.net;

import android.os.Environment;

class DownloadThread extends Thread {
	final UpdateChecker updater;

	DownloadThread(UpdateChecker updater) {
		this.updater = updater;
	}

	public void run() {
		try {
			String path = Environment.getExternalStorageDirectory().toString()
					+ "/download/";
			// downloadUrl must already be set when the thread runs; startDownload assigns it
			// before calling start().
			this.updater.downloadFile(this.updater.downloadUrl, path);
		} catch (Exception e) {
		}
	}
}
