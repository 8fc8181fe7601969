/*
 * Watches the telephony call state and stops the read-aloud when a call rings or is picked up. A
 * return to idle does nothing, so reading does not start again by itself.
 */
package com.brirerel.papers.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * A ringing or answered call stops the reading.
 */
class CallStateListener extends PhoneStateListener {
	final ColumnListActivity activity;

	CallStateListener(ColumnListActivity a) {
		super();
		activity = a;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
			activity.stopSound();
		}
	}
}
