/*
 * Touch listener for the favorites list that returns false, so every touch still reaches the
 * list's own handling.
 */
package com.brirerel.papers;

import android.view.MotionEvent;
import android.view.View;

class StoreTouchListener implements View.OnTouchListener
{
	final StoreLoadHandler handler;
	
	StoreTouchListener(StoreLoadHandler h)
	{
		handler=h;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}
}
