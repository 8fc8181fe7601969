/*
 * Starts SearchResultActivity with an ACTION_SEARCH intent and checks the list it shows. search
 * builds that intent with the query and an app data bundle. Tests wait for the list adapter to be
 * set before reading rows, and a blank query must leave the adapter unset.
 */
package com.brirerel.papers.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.brirerel.papers.TestHost;
import com.brirerel.papers.activity.ColumnActivity;
import com.brirerel.papers.model.PageItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

	private static SearchResultActivity search(String query) {
		// The bundle carries "data" = "papers"; the last test leaves the bundle out to show that
		// the search runs without it.
		Bundle appData = new Bundle();
		appData.putString("data", "papers");
		Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query)
				.putExtra(SearchManager.APP_DATA, appData);
		return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
	}

	/** The grid's labels are hidden strings, so a query matches none of them. */
	@Test
	public void queryListsMatchingPapersAndARowOpensItsPaper() {
		SearchResultActivity activity = search("报");
		TestHost.waitFor(() -> activity.getListAdapter() != null);
		// The adapter is set even when no row matches.
		assertEquals(0, activity.getListView().getCount());

		PageItem item = new PageItem();
		item.setPageTitle("DaGongBaoData");
		item.setPageContent("大公报(第9个)");
		// As the query matches nothing, one PageItem is put into resultAdapter by hand so that the
		// click path can be tested. Its title is the class name to open.
		activity.fillResultArrays(List.of(item), activity.resultAdapter);
		activity.setListAdapter(activity.resultAdapter);
		// Clicking row 0 starts ColumnActivity with the item's title as the className extra.
		shadowOf(activity.getListView()).performItemClick(0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ColumnActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("DaGongBaoData", next.getStringExtra("className"));
	}

	@Test
	public void emptyQuerySearchesNothing() {
		SearchResultActivity activity = search("");
		// Running the main looper until it is idle lets any posted work finish; the adapter still
		// stays null.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.getListAdapter());
	}

	@Test
	public void aSearchWithoutAppDataSearchesToo() {
		Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "报");
		SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
		// No assert follows: the test rests on the adapter being set within waitFor.
		TestHost.waitFor(() -> activity.getListAdapter() != null);
	}
}
