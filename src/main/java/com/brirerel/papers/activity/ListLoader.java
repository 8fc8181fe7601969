/*
 * Stores the page in firstList before signalling, so ListBuildHandler finds the data in place. Any
 * exception goes to errorHandler instead.
 */
package com.brirerel.papers.activity;

/**
 * Reads the column's first page of articles off the UI thread, then reports to fetchHandler.
 */
class ListLoader extends Thread {
	final ColumnListActivity activity;

	ListLoader(ColumnListActivity a) {
		super();
		activity = a;
	}

	@Override
	public void run() {
		try {
			activity.firstList = activity.dataMain.getFirstResult(activity, activity.url, activity.type, activity.title);
			activity.fetchHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			activity.errorHandler.sendEmptyMessage(0);
		}
	}
}
