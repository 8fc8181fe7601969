/*
 * A Runnable that asks the checker to install the downloaded file; it does nothing while apkFile
 * is still null.
 */
package com.brirerel.papers.net;

class InstallRunnable implements Runnable {
	final UpdateChecker updater;

	InstallRunnable(UpdateChecker updater) {
		this.updater = updater;
	}

	public void run() {
		this.updater.installDownloaded();
	}
}
