/*
 * The handler is signalled after exeSelectColumn returns, whatever it loaded.
 */
package com.brirerel.papers.activity;

/**
 * Loads the columns of the date that loadDate stored, then reports to the activity's handler.
 */
class SelectColumnThread extends Thread {
	final ColumnActivity activity;

	SelectColumnThread(ColumnActivity a) {
		super();
		activity = a;
	}

	@Override
	public void run() {
		// loadDate must store year, month and day before the thread starts, because they are read
		// here.
		activity.dataMain.exeSelectColumn(activity, activity.year, activity.month, activity.day);
		activity.handler.sendEmptyMessage(0);
	}
}
