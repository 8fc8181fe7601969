/*
 * Exercises StoreActivity with rows written straight into the papers table through
 * PapersDatabaseHelper before the activity opens. open builds the activity and waits until its
 * adapter is set, because the rows come back through the main looper. The tests cover the order of
 * the rows, opening a stored article in DetailDataActivity, clearing all rows, and the notice for
 * an empty table. A last test checks a reload whose rows reach the adapter only when the ListView
 * is told.
 */
package com.brirerel.papers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.brirerel.papers.activity.DetailDataActivity;
import com.brirerel.papers.net.PapersDatabaseHelper;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The favourites tab over the rows of table "papers". */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

	private static StoreActivity open() {
		StoreActivity activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
		// Waits until the first load has set the adapter.
		TestHost.waitFor(() -> activity.adapter != null);
		return activity;
	}

	private static StoreActivity openWithTwoRows() {
		SQLiteDatabase db = new PapersDatabaseHelper(RuntimeEnvironment.getApplication(), "papers", null, 1).getWritableDatabase();
		db.execSQL("insert into papers(id,title,content) values(?,?,?)", new Object[] {1, "旧闻", "<p>old</p>"});
		db.execSQL("insert into papers(id,title,content) values(?,?,?)", new Object[] {2, "新闻", "<p>new</p>"});
		// Closes the helper's connection before the activity opens its own.
		db.close();
		return open();
	}

	@Test
	public void storedRowsAreListedNewestFirstOpenedAndCleared() {
		StoreActivity activity = openWithTwoRows();
		ListView list = activity.findViewById(R.id.listViewStore);
		assertEquals(2, list.getCount());
		// Row id 2 comes first, so rows are listed by descending id.
		assertEquals("新闻", ((Map) list.getItemAtPosition(0)).get("title"));

		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailDataActivity.class.getName(), detail.getComponent().getClassName());
		// The click passes the row id as a string extra, and the article shows the content stored
		// for that id.
		assertEquals("2", detail.getStringExtra("str"));
		DetailDataActivity article = Robolectric.buildActivity(DetailDataActivity.class, detail).setup().get();
		ShadowWebView web = shadowOf((WebView) article.findViewById(R.id.webView));
		TestHost.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
		assertEquals("<p>new</p>", web.getLastLoadDataWithBaseURL().data);

		// The back button here clears the favourites. A toast confirms it, and both the list and
		// items end up empty.
		activity.findViewById(R.id.back_button).performClick();
		TestHost.waitFor(() -> "收藏夹清空成功！".equals(ShadowToast.getTextOfLatestToast()));
		TestHost.waitFor(() -> list.getCount() == 0);
		assertTrue(activity.items.isEmpty());
	}

	@Test
	public void emptyFavouritesAreToldEmpty() {
		open();
		assertEquals("收藏夹为空！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aReloadChangesTheRowsOnlyWithTheListsNotice() {
		StoreActivity activity = openWithTwoRows();
		ListView list = activity.findViewById(R.id.listViewStore);
		// Drains pending tasks so the first load is fully applied before a row is deleted.
		shadowOf(Looper.getMainLooper()).idle();
		activity.database.execSQL("delete from papers where id=2");
		// As onResume does on return to the tab: the rows read meanwhile wait for the UI thread.
		activity.refreshFavorites();
		// Stops waiting as soon as the reload has posted its result, without running that task.
		TestHost.waitFor(() -> !shadowOf(Looper.getMainLooper()).isIdle());
		// Before the posted task runs, the adapter's count still matches the list's, so the
		// ListView never sees rows it was not told about.
		assertEquals(list.getCount(), activity.adapter.getCount());
		// Running the posted task applies the one row that remains.
		TestHost.waitFor(() -> list.getCount() == 1);
		assertEquals("旧闻", ((Map) list.getItemAtPosition(0)).get("title"));
	}
}
