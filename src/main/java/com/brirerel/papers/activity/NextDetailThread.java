/*
 * Each run moves one row forward, fetches that article's text into content and has speakHandler
 * speak it.
 */
package com.brirerel.papers.activity;

import java.util.Map;

/**
 * Fetches the text of the article after readIndex, the one read last, until the list ends. The
 * text goes to speakText through speakHandler, a failure to speechFailHandler.
 */
class NextDetailThread extends Thread {
	final ColumnListActivity activity;

	NextDetailThread(ColumnListActivity a) {
		super();
		activity = a;
	}

	@Override
	public void run() {
		try {
			activity.readIndex++;
			// Past the last row it returns without sending any message, so nothing more is read.
			if (activity.readIndex >= activity.dataList.size()) {
				return;
			}
			Map row = (Map) activity.dataList.get(activity.readIndex);
			// The text is stored on the activity before the signal, so speakText finds it when the
			// handler runs.
			activity.content = activity.dataMain.getResultDetails(activity, (String) row.get("url"),
					(String) row.get("title"), (String) row.get("time"));
			activity.speakHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			activity.speechFailHandler.sendEmptyMessage(0);
		}
	}
}
