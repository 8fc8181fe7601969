/*
 * A dialog button listener that closes the update dialog and starts the download on a new
 * DownloadApkThread, so the network work stays off the UI thread.
 */
package com.brirerel.papers.net;

import android.content.DialogInterface;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final UpdateChecker updater;

	DownloadClickListener(UpdateChecker updater) {
		this.updater = updater;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new DownloadApkThread(this).start();
	}
}
