/*
 * The three steps run in order: the loading view shows on the UI thread, the fetch runs in the
 * background, then the list is rebuilt.
 */
package com.brirerel.papers.activity;

import android.os.AsyncTask;

/**
 * Loads the paper's columns: exeHttp runs off the UI thread, then the paper's adapter is listed.
 */
class ColumnLoadTask extends AsyncTask<Void, Void, Void> {
	final ColumnActivity activity;

	ColumnLoadTask(ColumnActivity a) {
		activity = a;
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// No result is passed on: exeHttp leaves its data in dataMain, and getAdapter reads it
		// afterwards.
		activity.dataMain.exeHttp(activity);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.dataAdapter = activity.dataMain.getAdapter(activity);
		activity.setListAdapter(activity.dataAdapter);
		activity.hideLoading();
	}
}
