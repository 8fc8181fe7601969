/*
 * Reuses NextDetailThread's fetch after moving its position back.
 */
package com.brirerel.papers.activity;

/**
 * Starts reading aloud from the list's first article: the text goes to speakText through
 * speakHandler, a failure to speechFailHandler.
 */
class FirstDetailThread extends NextDetailThread {

	FirstDetailThread(ColumnListActivity a) {
		super(a);
	}

	@Override
	public void run() {
		// From -1 the inherited run steps to index 0, the first row.
		activity.readIndex = -1;
		super.run();
	}
}
