/*
 * Groups one image view and one text view, both starting null.
 */
package com.brirerel.papers.model;

import android.widget.ImageView;
import android.widget.TextView;

public class ImageTextHolder {
	public ImageView imageView;
	public TextView textView;
}
