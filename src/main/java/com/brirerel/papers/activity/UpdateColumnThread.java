/*
 * Runs exeUpColumn off the UI thread, then signals the handler, which rebuilds the list from
 * dataMain.
 */
package com.brirerel.papers.activity;

/**
 * Loads the previous day's columns, then reports to the activity's handler.
 */
class UpdateColumnThread extends Thread {
	final ColumnActivity activity;

	UpdateColumnThread(ColumnActivity a) {
		super();
		activity = a;
	}

	@Override
	public void run() {
		activity.dataMain.exeUpColumn(activity);
		activity.handler.sendEmptyMessage(0);
	}
}
