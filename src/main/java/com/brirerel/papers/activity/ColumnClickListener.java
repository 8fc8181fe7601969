/*
 * Sends any click on its view to the column screen's exit.
 */
package com.brirerel.papers.activity;

import android.view.View;

class ColumnClickListener implements View.OnClickListener {
	final ColumnActivity activity;

	ColumnClickListener(ColumnActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.exit();
	}
}
