/* Stand-in for the AdsMogo SDK's core: what an ad network adapter reports to. */
package com.adsmogo.adapters;

import android.view.ViewGroup;

public interface AdsMogoCoreListener {
	void requestAdSuccess(ViewGroup adView, int networkId);

	void requestAdFail(ViewGroup adView);
}
