/*
 * Scroll listener attached by StoreLoadHandler; both callbacks are empty, so scrolling the
 * favorites list triggers nothing here.
 */
package com.brirerel.papers;

import android.widget.AbsListView;

class StoreScrollListener implements AbsListView.OnScrollListener
{
	final StoreLoadHandler handler;
	
	StoreScrollListener(StoreLoadHandler h)
	{
		handler=h;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
