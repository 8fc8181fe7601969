/*
 * Stand-in for the AdsMogo SDK's base of ad network adapters: the layout, the ration, the core
 * listener and the request timer, which calls requestTimeOut when it runs out.
 */
package com.adsmogo.adapters;

import android.os.Handler;
import android.os.Looper;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Ration;

import java.lang.ref.WeakReference;

public abstract class AdsMogoAdapter {
	public static final long TIMEOUT_MILLIS = 30000;

	protected final WeakReference<AdsMogoLayout> adMogoLayoutReference;
	public AdsMogoCoreListener adsMogoCoreListener;
	private final Ration ration;
	private final Handler timer = new Handler(Looper.getMainLooper());
	private final Runnable timeout = new Runnable() {
		public void run() {
			requestTimeOut();
		}
	};

	public AdsMogoAdapter(AdsMogoLayout layout, Ration ration) {
		this.adMogoLayoutReference = new WeakReference<AdsMogoLayout>(layout);
		this.ration = ration;
	}

	public Ration getRation() {
		return ration;
	}

	protected void startTimer() {
		timer.removeCallbacks(timeout);
		timer.postDelayed(timeout, TIMEOUT_MILLIS);
	}

	protected void shoutdownTimer() {
		timer.removeCallbacks(timeout);
	}

	public abstract void handle();

	public abstract Ration click();

	public abstract void finish();

	/** A request that ran out of time is a failed one. */
	public void requestTimeOut() {
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener.requestAdFail(null);
		}
	}
}
