/*
 * Runs on the UI thread once ListLoader succeeds and sets up the list in one pass. It copies
 * firstList into dataList and binds a SimpleAdapter over that list. It adds the footer when pages
 * remain, then installs itself as both the click listener and the scroll listener.
 * ListRefreshHandler later appends to the same dataList, so row positions keep matching articles.
 */
package com.brirerel.papers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.brirerel.papers.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Lists the first page of articles. While more pages remain the footer shows, and scrolling to
 * the end of the list loads the next one. A row opens the article.
 */
class ListBuildHandler extends Handler implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	final ColumnListActivity activity;

	ListBuildHandler(ColumnListActivity a) {
		super();
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		// A copy, so appending later pages never changes firstList.
		activity.dataList = new ArrayList(activity.firstList);
		// The three keys of each row map fill the itemTitle, time and url views of listview1, in
		// that order.
		activity.listAdapter = new SimpleAdapter(activity, activity.dataList, R.layout.listview1,
				new String[] {"title", "time", "url"}, new int[] {R.id.itemTitle, R.id.time, R.id.url});
		if (activity.currentPage < activity.number) {
			activity.loadingMore = true;
			// Added before setAdapter, since older platform versions accept footers only before an
			// adapter is set.
			activity.listView.addFooterView(activity.footerView);
		}
		activity.listView.setAdapter(activity.listAdapter);
		activity.listView.setOnItemClickListener(this);
		activity.listView.setOnScrollListener(this);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The footer row lies past the articles.
		if (position >= activity.dataList.size()) {
			return;
		}
		Map row = (Map) activity.dataList.get(position);
		Intent intent = new Intent(activity, DetailDataActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("className", activity.className);
		bundle.putString("url", (String) row.get("url"));
		bundle.putString("title", (String) row.get("title"));
		bundle.putString("time", (String) row.get("time"));
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer, so this asks whether the footer row itself is in view. For
		// example, with 20 articles and the footer the count is 21, and the next page loads when
		// the last visible position is 20 and scrolling has stopped.
		if (scrollState == SCROLL_STATE_IDLE && activity.loadingMore
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			activity.loadNextPage();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
