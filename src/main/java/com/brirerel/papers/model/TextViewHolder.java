package com.brirerel.papers.model;

import android.widget.TextView;

/**
 * Four view slots, all null until the creator assigns them.
 */
public class TextViewHolder {
	public TextView firstTextView;
	public TextView secondTextView;
	public TextView thirdTextView;
	public TextView fourthTextView;
}
