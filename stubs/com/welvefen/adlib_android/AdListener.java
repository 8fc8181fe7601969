/* Stand-in for the Welvefen ad SDK's banner listener. */
package com.welvefen.adlib_android;

public interface AdListener {
	void onReceiveAd(Object view);

	void onFailedToReceiveAd(Object view);

	void onPlayFinish();
}
