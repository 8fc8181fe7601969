/*
 * Copies pointsMessage into pointsView, and does nothing while that view is still null.
 */
package com.brirerel.papers;

class PointsUpdateRunnable implements Runnable{
	
	final AdActivity activity;
	
	PointsUpdateRunnable(AdActivity a)
	{
		activity=a;
	}
	
	final public void run() {
		if(activity.pointsView!=null) 
		{
			activity.pointsView.setText(activity.pointsMessage);
		}
	}
}
