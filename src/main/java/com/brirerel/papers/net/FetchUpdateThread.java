/*
 * A background thread that fetches the update page for this package into the shared response
 * field. It then posts ParseUpdateRunnable to updateHandler, which parses the text on the thread
 * that built the checker.
 */
package com.brirerel.papers.net;

class FetchUpdateThread extends Thread {
	final UpdateChecker updater;

	FetchUpdateThread(UpdateChecker updater) {
		this.updater = updater;
	}

	public void run() {
		try {
			this.updater.response = HttpFetcher.fetchPageHtmlWithEncoding(
					"http://updates.example/android/update.php?package="
							+ this.updater.getPackageName(), this.updater.context,
					"utf8");
			// If the fetch throws, nothing is posted and the stored remark and ad stay unchanged.
			this.updater.updateHandler.post(this.updater.parseUpdateRunnable);
		} catch (Exception e) {
		}
	}
}
