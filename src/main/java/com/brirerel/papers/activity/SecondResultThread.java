/*
 * Fetches one more page into secondList, then lets ListRefreshHandler append it on the UI thread.
 * Failures go to the same errorHandler as the first page.
 */
package com.brirerel.papers.activity;

/**
 * Reads page currentPage of the column's articles off the UI thread, then reports to
 * pageHandler.
 */
class SecondResultThread extends Thread {
	final ColumnListActivity activity;

	SecondResultThread(ColumnListActivity a) {
		super();
		activity = a;
	}

	@Override
	public void run() {
		try {
			// currentPage is read as the caller set it; this thread does not advance it.
			activity.secondList = activity.dataMain.getSecondResult(activity, activity.url, activity.type,
					activity.currentPage, activity.title);
			activity.pageHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			activity.errorHandler.sendEmptyMessage(0);
		}
	}
}
