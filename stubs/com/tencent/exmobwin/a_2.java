/* Stand-in for the MobWIN ad SDK's setup call: there is no ad server to register with. */
package com.tencent.exmobwin;

import android.app.Activity;

public class a_2 {
	public static void a(Activity activity, String key, String appId, String channel, int width, int height) {
	}
}
