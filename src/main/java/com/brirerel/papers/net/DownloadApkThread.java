package com.brirerel.papers.net;

import android.os.Environment;

class DownloadApkThread extends Thread {
	final DownloadClickListener listener;

	DownloadApkThread(DownloadClickListener paramDownloadClickListener) {
		this.listener = paramDownloadClickListener;
	}

	public void run() {
		try {
			String path = Environment.getExternalStorageDirectory().toString()
					+ "/download/";
			this.listener.updater.downloadFile("http://updates.example/android/app/papers.rar", path);
		} catch (Exception e) {
		}
	}
}
