/*
 * On the first touch only, makes codeEdit focusable and focuses it, then bumps touchCount so later
 * touches skip this; returning false keeps normal touch handling.
 */
package com.brirerel.papers;

import android.view.MotionEvent;
import android.view.View;

class MessageTouchListener implements View.OnTouchListener{
	
	final MessageActivity activity;
	
	MessageTouchListener(MessageActivity a)
	{
		activity=a;
	}
	
	public boolean onTouch(View v, MotionEvent event) {
	   if(activity.touchCount==0){
	    	activity.codeEdit.setFocusable(true);
	    	activity.codeEdit.setFocusableInTouchMode(true);
	    	activity.codeEdit.requestFocus();
	    	activity.touchCount++;
	    }
			 return false;
	}
}
