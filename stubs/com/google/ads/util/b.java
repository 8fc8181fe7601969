/* Stand-in for the Google ads SDK's log helper: writes to android.util.Log. */
package com.google.ads.util;

import android.util.Log;

public class b {
	public static void a(String msg) {
		Log.i("Ads", msg);
	}

	public static void b(String msg, Throwable t) {
		Log.e("Ads", msg, t);
	}
}
