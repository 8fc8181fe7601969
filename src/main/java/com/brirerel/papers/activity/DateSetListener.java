/*
 * Passes the date chosen in the picker dialog to the column screen, which stores it and loads that
 * day's columns.
 */
package com.brirerel.papers.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final ColumnActivity activity;

	DateSetListener(ColumnActivity a) {
		activity = a;
	}

	/**
	 * The month is zero-based, as the papers' exeSelectColumn expects.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		activity.loadDate(year, month, day);
	}
}
