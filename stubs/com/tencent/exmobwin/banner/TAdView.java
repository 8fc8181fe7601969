/* Stand-in for the MobWIN ad SDK's banner view: an empty view that holds its listener; it loads no ads. */
package com.tencent.exmobwin.banner;

import android.app.Activity;
import android.widget.RelativeLayout;

public class TAdView extends RelativeLayout {
	a_2 listener;

	public TAdView(Activity activity) {
		super(activity);
	}

	public void a(a_2 listener) {
		this.listener = listener;
	}
}
