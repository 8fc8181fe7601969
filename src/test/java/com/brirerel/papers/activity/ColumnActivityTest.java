/*
 * Opens ColumnActivity with a className extra naming a paper, then waits until the background load
 * sets dataAdapter. The tests check the column list and the intent a column click starts, and the
 * exception for a blank name. They also check the previous-day and date-picker menu items, which
 * are enabled only for some papers and reload the list. A last test checks whether the ad banner
 * is added, depending on the score stored in PAPERS.
 */
package com.brirerel.papers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.adsmogo.adview.AdsMogoLayout;
import com.brirerel.papers.R;
import com.brirerel.papers.TestHost;
import com.brirerel.papers.adapter.ResultAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColumnActivityTest {

	private static ColumnActivity open(String className) {
		Intent intent = new Intent().putExtra("className", className);
		ColumnActivity activity = Robolectric.buildActivity(ColumnActivity.class, intent).setup().get();
		// Every test waits for dataAdapter before it looks at the list.
		TestHost.waitFor(() -> activity.dataAdapter != null);
		return activity;
	}

	@Test
	public void columnsAreListedAndAColumnOpensItsArticles() {
		ColumnActivity activity = open("JingJiGcbData");
		assertEquals(14, activity.getListView().getCount());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.loading).getVisibility());
		// Clicking position 2 starts ColumnListActivity with the paper's full class name, its feed
		// url, one page, type 3 and the title prefix.
		shadowOf(activity.getListView()).performItemClick(2);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ColumnListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("com.brirerel.papers.adapterData.JingJiGcbData", next.getStringExtra("className"));
		assertEquals("http://app.eeo.com.cn/?app=rss&controller=index&action=index", next.getStringExtra("url"));
		assertEquals("1", next.getStringExtra("number"));
		assertEquals("3", next.getStringExtra("type"));
		assertEquals("经济观察报=>", next.getStringExtra("title"));
	}

	@Test
	public void blankClassNameFailsAsTheCodeHasIt() {
		// An empty className throws NullPointerException while the activity is built.
		assertThrows(NullPointerException.class, () -> open(""));
	}

	@Test
	public void previousDayAndPickedDateReloadWhereOffered() {
		RoboMenu menu = new RoboMenu(RuntimeEnvironment.getApplication());
		ColumnActivity fixed = open("JingJiGcbData");
		fixed.onCreateOptionsMenu(menu);
		// For JingJiGcbData both date items are disabled; for QuanZhouWbData they are enabled.
		assertFalse(menu.findItem(R.id.upcolumn).isEnabled());
		assertFalse(menu.findItem(R.id.selectcolumn).isEnabled());

		ColumnActivity activity = open("QuanZhouWbData");
		menu = new RoboMenu(RuntimeEnvironment.getApplication());
		activity.onCreateOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.upcolumn).isEnabled());
		assertTrue(menu.findItem(R.id.selectcolumn).isEnabled());

		shadowOf(activity).clickMenuItem(R.id.upcolumn);
		// The loading view shows at once and hides again when the previous day's reload has
		// finished.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
		TestHost.waitFor(() -> activity.findViewById(R.id.loading).getVisibility() == View.INVISIBLE);

		ResultAdapter previous = activity.dataAdapter;
		shadowOf(activity).clickMenuItem(R.id.selectcolumn);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a zero-based month, so 4 is May; the activity stores the 4 as passed.
		picker.updateDate(2012, 4, 17);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A new adapter object shows that the reload for the picked date has completed.
		TestHost.waitFor(() -> activity.dataAdapter != previous);
		assertEquals(2012, activity.year);
		assertEquals(4, activity.month);
		assertEquals(17, activity.day);
		assertNotSame(previous, activity.getListAdapter());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.loading).getVisibility());
	}

	@Test
	public void adBannerShowsBelowThePointsThresholds() {
		Context app = RuntimeEnvironment.getApplication();
		// commit writes before the activity reads the score. A score of 2999 puts an AdsMogoLayout
		// in adLayout, while 3000 leaves adLayout empty, so 3000 is the first score without the
		// banner.
		app.getSharedPreferences("PAPERS", Context.MODE_PRIVATE).edit().putInt("score", 2999).commit();
		assertTrue(((LinearLayout) open("JingJiGcbData").findViewById(R.id.adLayout)).getChildAt(0) instanceof AdsMogoLayout);
		app.getSharedPreferences("PAPERS", Context.MODE_PRIVATE).edit().putInt("score", 3000).commit();
		assertEquals(0, ((LinearLayout) open("JingJiGcbData").findViewById(R.id.adLayout)).getChildCount());
	}
}
