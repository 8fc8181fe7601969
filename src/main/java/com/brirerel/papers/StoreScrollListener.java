package com.brirerel.papers;

import android.widget.AbsListView;

/**
 * Attached by StoreLoadHandler. Both callbacks do nothing.
 */
class StoreScrollListener implements AbsListView.OnScrollListener
{
	final StoreLoadHandler handler;
	
	StoreScrollListener(StoreLoadHandler h)
	{
		handler=h;
	}
	
	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}
}
