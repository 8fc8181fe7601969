/*
 * Stand-in for the Welvefen ad SDK's banner view: an empty view that holds its listener; it
 * loads no ads. A view without an app key is refused.
 */
package com.welvefen.adlib_android;

import android.app.Activity;
import android.widget.RelativeLayout;

public class WelvefenAdView extends RelativeLayout {
	AdListener listener;

	public WelvefenAdView(Activity activity, String key, int bgColor, int fontColor, int refreshSeconds) {
		super(activity);
		if (key == null || key.trim().length() == 0) {
			throw new IllegalArgumentException("no app key");
		}
		setBackgroundColor(bgColor);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
}
