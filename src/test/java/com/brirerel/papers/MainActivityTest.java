/*
 * Robolectric tests of the main tab host: its four tabs and their activities, the update check and
 * stored remark at start, and the exit prompt on back from every tab.
 */
package com.brirerel.papers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.brirerel.papers.data.PaperDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * A single back-key press event, reused for every onKeyDown call.
	 */
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
	@Rule
	public final TestHost.Site site = new TestHost.Site();

	@Test
	public void startShowsFourTabsAndOffersTheNewVersion() {
		// Update tips are switched on in preferences before the activity is built, so they already
		// apply at startup.
		RuntimeEnvironment.getApplication().getSharedPreferences("PAPERS", Context.MODE_PRIVATE).edit()
				.putString("isTipUpdate", "1").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowTabHost tabs = shadowOf(main.getTabHost());
		String[][] expected = {{"one", "报纸", "PapersActivity"}, {"two", "收藏", "StoreActivity"},
				{"three", "关于", "AboutActivity"}, {"four", "更多", "AddActivity"}};
		for (String[] tab : expected) {
			assertEquals(tab[1], shadowOf(tabs.getSpecByTag(tab[0])).getIndicatorLabel());
			assertEquals("com.brirerel.papers." + tab[2],
					shadowOf(tabs.getSpecByTag(tab[0])).getContentAsIntent().getComponent().getClassName());
		}
		// The check runs in the background, so the test waits for its dialog.
		TestHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("发现新版本！", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		// Startup also stores the site's remark, read back here from the database.
		assertEquals("2.0版：修正了若干问题。", PaperDatabase.queryRemark(main, PaperDatabase.remarkColumn));
	}

	/** A tab's back key asks first; its confirm finishes the tab (on a device, through its tab host). */
	@Test
	public void backOnATabAsksBeforeExit() {
		// On the main activity itself back returns false; the prompt is checked on its tabs.
		assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
		// A tag such as "four/tab1" names a nested tab: the more tab's own host opens the second
		// part.
		for (String tag : new String[] {"one", "two", "three", "four/tab1", "four/tab2"}) {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			android.app.Activity tab = TestHost.startTab(main, tag.split("/")[0]);
			if (tag.contains("/")) {
				tab = TestHost.startTab((AddActivity) tab, tag.split("/")[1]);
			}
			// Cleared so the dialog read next belongs to this tab.
			ShadowAlertDialog.reset();
			assertFalse(tab.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("确定要退出八点读报吗？", String.valueOf(shadowOf(dialog).getMessage()));
			// The neutral button dismisses the prompt without finishing the tab.
			dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(tab.isFinishing());
			tab.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
			// The positive button confirms, and the tab finishes.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(tab.isFinishing());
		}
	}
}
