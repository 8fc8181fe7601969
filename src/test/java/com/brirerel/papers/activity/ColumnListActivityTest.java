/*
 * Covers ColumnListActivity for the DaGongBaoData paper served by the test WebServer, with the url
 * extra index.html and a number extra giving how many pages to load. setUp registers a TtsService
 * binder so that the activity's bind to the speech app succeeds. The tests page through the list
 * by scroll events and open an article in DetailDataActivity with and without pictures. They also
 * read the list aloud and stop it by the menu or an incoming call. A last test checks the receiver
 * count after a second instance is destroyed.
 */
package com.brirerel.papers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;

import com.brirerel.papers.R;
import com.brirerel.papers.TestHost;
import com.snda.tts.service.TtsService;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** A column's articles, page by page, the article's text, and reading aloud, on the stand-in site. */
@RunWith(RobolectricTestRunner.class)
public class ColumnListActivityTest {
	@Rule
	public final TestHost.Site site = new TestHost.Site();
	private TtsService speech;

	@Before
	public void setUp() {
		// The device's part: the speech app's service answers the bind.
		Intent bind = new Intent("com.snda.tts.service.TtsService").setPackage("com.snda.tts.service");
		// Each test gets a fresh service whose spoken list records what the activity sent.
		speech = Robolectric.buildService(TtsService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.snda.tts.service", TtsService.class.getName()), speech.onBind(bind));
	}

	/** A column of the paper as ColumnActivity opens it, with the given number of pages. */
	private static ColumnListActivity open(String number) {
		Intent intent = new Intent().putExtra("className", "com.brirerel.papers.adapterData.DaGongBaoData")
				.putExtra("url", "index.html").putExtra("number", number).putExtra("type", "0")
				.putExtra("title", "大公报=>要闻");
		ColumnListActivity activity = Robolectric.buildActivity(ColumnListActivity.class, intent).setup().get();
		// listAdapter is set once the first page has loaded.
		TestHost.waitFor(() -> activity.listAdapter != null);
		return activity;
	}

	private static void scrollToEnd(ColumnListActivity activity) {
		ListView list = activity.listView;
		// Runs a second of looper time first so that pending list work settles before the scroll
		// event.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Calls the list's scroll listener directly with the idle state, which is how the activity
		// is told to load the next page.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void articlesLoadPageByPageUntilNumber() {
		ColumnListActivity activity = open("2");
		// Page one gives two rows, and with number 2 a footer is added because another page
		// remains.
		assertEquals(2, activity.dataList.size());
		assertEquals(1, activity.listView.getFooterViewsCount());
		scrollToEnd(activity);
		// Page two adds one row, making three.
		TestHost.waitFor(() -> activity.dataList.size() == 3);
		scrollToEnd(activity);
		// A scroll after the last page removes the footer and starts no further load.
		assertEquals(0, activity.listView.getFooterViewsCount());
		assertFalse(activity.loadingMore);
		assertEquals(3, activity.listView.getCount());

		shadowOf(activity.listView).performItemClick(2);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailDataActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://big5.takung.cn/content/2012-05/17/content_3.htm", detail.getStringExtra("url"));
		assertEquals("新界新市镇规划公布", detail.getStringExtra("title"));
		// The row's url, title and time travel to the article as extras.
		assertEquals("2012-05-16", detail.getStringExtra("time"));
	}

	@Test
	public void articleShowsItsTextAndPicturesOnlyWhenAllowed() {
		ColumnListActivity list = open("1");
		// With number 1 there is no next page, so no footer is added.
		assertEquals(0, list.listView.getFooterViewsCount());
		shadowOf(list.listView).performItemClick(0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		DetailDataActivity activity = Robolectric.buildActivity(DetailDataActivity.class, detail).setup().get();
		ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
		TestHost.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
		assertTrue(web.getLastLoadDataWithBaseURL().data.contains("香港经济稳步增长。本报记者报道。"));
		// With isLoadPic unset the web view loads images automatically; storing 0 turns this off
		// for a new DetailDataActivity.
		assertTrue(activity.webView.getSettings().getLoadsImagesAutomatically());

		activity.getSharedPreferences("PAPERS", Context.MODE_PRIVATE).edit().putString("isLoadPic", "0").commit();
		activity = Robolectric.buildActivity(DetailDataActivity.class, detail).setup().get();
		assertFalse(activity.webView.getSettings().getLoadsImagesAutomatically());
	}

	@Test
	public void readAloudSpeaksTheArticlesAndStopsOnRequestOrCall() {
		ColumnListActivity activity = open("1");
		// The bind answered in setUp has connected by the time the list has loaded.
		assertTrue(activity.ttsService != null);
		shadowOf(activity).clickMenuItem(R.id.soundOn);
		TestHost.waitFor(() -> speech.spoken.size() == 2);
		assertTrue(speech.spoken.get(0).contains("香港经济稳步增长。本报记者报道。"));
		assertTrue(speech.spoken.get(1).contains("维港夜景灯光更新"));
		// The reading ends after the list's last article.
		TestHost.waitFor(() -> activity.readIndex == 2);

		// Stopping, by the menu or by a call, ends the reading wherever it is.
		activity.readIndex = 0;
		// After readIndex is reset to 0, waiting for 2 shows that stopping moves the index past
		// the last of the two articles.
		shadowOf(activity).clickMenuItem(R.id.soundOff);
		TestHost.waitFor(() -> activity.readIndex == 2);

		activity.readIndex = 0;
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// A ringing call state reaches the activity's phone listener and ends the reading in the
		// same way.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
		TestHost.waitFor(() -> activity.readIndex == 2);
	}

	@Test
	public void closingTheListReleasesItsReceiver() {
		ColumnListActivity activity = open("1");
		// A second instance over the same intent is created and destroyed. Exactly one
		// TtsBroadcastReceiver, the first instance's, stays registered, so destroy unregisters
		// only its own.
		Robolectric.buildActivity(ColumnListActivity.class, activity.getIntent()).setup().destroy();
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(receiver -> receiver.broadcastReceiver instanceof TtsBroadcastReceiver).count());
	}
}
