/*
 * The back button of the list screen finishes it, returning to the previous screen.
 */
package com.brirerel.papers.activity;

import android.view.View;

class ListBackClickListener implements View.OnClickListener {
	final ColumnListActivity activity;

	ListBackClickListener(ColumnListActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
