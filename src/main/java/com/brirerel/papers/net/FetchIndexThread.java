/*
 * A background thread that fetches the index page for this package and stores the text in the
 * checker's shared response field. It then posts ParseIndexRunnable to latestHandler, so parsing
 * and dialogs run on that handler's looper thread.
 */
package com.brirerel.papers.net;

class FetchIndexThread extends Thread {
	final UpdateChecker updater;

	FetchIndexThread(UpdateChecker updater) {
		this.updater = updater;
	}

	public void run() {
		try {
			this.updater.response = HttpFetcher.fetchPageHtmlWithEncoding(
					"http://updates.example/android/index.php?package="
							+ this.updater.getPackageName(), this.updater.context,
					"utf8");
			// The post comes only after response is assigned, so the runnable reads the new text;
			// if the fetch throws, nothing is posted and no dialog appears.
			this.updater.latestHandler.post(this.updater.parseIndexRunnable);
		} catch (Exception e) {
		}
	}
}
