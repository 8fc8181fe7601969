/*
 * The back button of the article screen finishes it, returning to the previous screen.
 */
package com.brirerel.papers.activity;

import android.view.View;

class DetailBackClickListener implements View.OnClickListener {
	final DetailDataActivity activity;

	DetailBackClickListener(DetailDataActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
