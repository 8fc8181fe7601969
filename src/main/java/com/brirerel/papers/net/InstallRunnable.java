package com.brirerel.papers.net;

class InstallRunnable implements Runnable {
	final UpdateChecker updater;

	InstallRunnable(UpdateChecker paramUpdateChecker) {
		this.updater = paramUpdateChecker;
	}

	public void run() {
		this.updater.installDownloaded();
	}
}
