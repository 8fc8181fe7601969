/*
 * Chooses the source by whether str is set: either a database lookup of the stored content by row
 * id, or a paper class loaded by name through reflection. The HTML goes to onPostExecute on the UI
 * thread, and any exception on either path yields an empty page.
 */
package com.brirerel.papers.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.brirerel.papers.adapterData.DataMain;
import com.brirerel.papers.net.PapersDatabaseHelper;

/**
 * Reads the article off the UI thread, from the favourites' row or from the paper, then shows it.
 */
class DetailLoadTask extends AsyncTask<Void, Void, String> {
	final DetailDataActivity activity;

	DetailLoadTask(DetailDataActivity a) {
		activity = a;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			if (activity.str != null) {
				SQLiteDatabase database = new PapersDatabaseHelper(activity, "papers", null, 1).getReadableDatabase();
				Cursor cursor = database.query("papers", new String[] {"content"}, "id=?", new String[] {activity.str},
						null, null, null);
				// A missing row gives an empty string rather than an exception.
				String content = cursor.moveToFirst() ? cursor.getString(0) : "";
				cursor.close();
				database.close();
				return content;
			}
			// className must name a DataMain with a public no-argument constructor; otherwise
			// newInstance throws and the page is empty.
			DataMain dataMain = (DataMain) Class.forName(activity.className).newInstance();
			return dataMain.getResultDetails(activity, activity.url, activity.title, activity.time);
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	protected void onPostExecute(String html) {
		// Relative links and images in the article resolve against url, the base passed here.
		activity.webView.loadDataWithBaseURL(activity.url, html, "text/html", "utf-8", null);
	}
}
