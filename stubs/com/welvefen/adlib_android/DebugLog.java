/* Stand-in for the Welvefen ad SDK's log helper: writes to android.util.Log. */
package com.welvefen.adlib_android;

import android.util.Log;

public class DebugLog {
	public static void error(String msg) {
		Log.e("Welvefen", String.valueOf(msg));
	}

	public static void warn(String msg) {
		Log.w("Welvefen", String.valueOf(msg));
	}
}
