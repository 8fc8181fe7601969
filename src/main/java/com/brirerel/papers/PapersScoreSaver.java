/*
 * Runs on the main handler and commits activity.score under the key score in the activity's
 * preferences.
 */
package com.brirerel.papers;

import android.content.SharedPreferences;

class PapersScoreSaver implements Runnable{
	
	final PapersActivity activity;
	
	PapersScoreSaver(PapersActivity a)
	{
		activity=a;
	}
	
	final public void run() {
		SharedPreferences.Editor editor;
		editor=activity.prefs.edit();
		editor.putInt("score", activity.score);
		editor.commit();
	}
}
