package com.brirerel.papers.model;

import android.widget.TextView;

/**
 * The url, type, number and title views of a list row, all null until the creator assigns them.
 */
public class TextViewHolder {
	public TextView urlView;
	public TextView typeView;
	public TextView numberView;
	public TextView titleView;
}
