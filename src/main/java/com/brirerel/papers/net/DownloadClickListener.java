package com.brirerel.papers.net;

import android.content.DialogInterface;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final UpdateChecker updater;

	DownloadClickListener(UpdateChecker paramUpdateChecker) {
		this.updater = paramUpdateChecker;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		DownloadApkThread downloadThread = new DownloadApkThread(this);
		downloadThread.start();
	}
}
