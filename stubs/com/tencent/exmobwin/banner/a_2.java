/* Stand-in for the MobWIN ad SDK's banner listener. */
package com.tencent.exmobwin.banner;

public interface a_2 {
	void onReceiveAd();

	void onReceiveFailed(int errCode);
}
