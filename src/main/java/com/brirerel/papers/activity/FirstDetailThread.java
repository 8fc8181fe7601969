package com.brirerel.papers.activity;

import java.util.Map;

/**
 * Fetches the text of the list's first article for reading aloud. The text goes to speakText
 * through stateHandler; a failure goes to speechHandler.
 */
class FirstDetailThread extends Thread {
	final ColumnListActivity activity;

	FirstDetailThread(ColumnListActivity a) {
		super();
		activity = a;
	}

	@Override
	public void run() {
		try {
			activity.count = 0;
			Map row = (Map) activity.dataList.get(activity.count);
			activity.content = activity.dataMain.getResultDetails(activity, (String) row.get("url"),
					(String) row.get("title"), (String) row.get("time"));
			activity.stateHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			activity.speechHandler.sendEmptyMessage(0);
		}
	}
}
