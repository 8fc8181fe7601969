/*
 * Robolectric tests that drive the MobWIN and Welvefen ad adapters as the host SDK would and
 * record what they report to the core listener. Each test builds a layout whose config centre
 * holds one config and starts adapters through start(). It then plays the SDK's callbacks and
 * advances the main looper by the adapters' timeout. The assertions read the reports list, so its
 * order shows which callback counted.
 */
package com.adsmogo.adapters.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adapters.AdsMogoAdapterFactory;
import com.adsmogo.adapters.AdsMogoCoreListener;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigData;
import com.adsmogo.model.obj.Extra;
import com.adsmogo.model.obj.Ration;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SDK host's part: layout, config and ration built, handle() called, the view's callbacks played. */
@RunWith(RobolectricTestRunner.class)
public class AdNetworkAdaptersTest {

	/**
	 * Each core callback appends one entry here, so exact list equality checks both the number and
	 * the order of reports.
	 */
	private final List<String> reports = new ArrayList<String>();
	private final AdsMogoCoreListener core = new AdsMogoCoreListener() {
		public void requestAdSuccess(ViewGroup adView, int networkId) {
			reports.add("success " + networkId);
		}

		public void requestAdFail(ViewGroup adView) {
			reports.add("fail");
		}
	};
	private AdsMogoLayout layout;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		layout = new AdsMogoLayout(activity, "", false);
		useAdType(1);
	}

	private void useAdType(int adType) {
		// Replaces the config centre so a test can change the ad type, then adds one config with
		// empty extras for the adapters to read.
		layout.configCenter = new AdsMogoConfigCenter("app", adType, "CN");
		layout.configCenter.adsMogoConfigDataList.a(new AdsMogoConfigData(new Extra()));
	}

	private <T extends AdsMogoAdapter> T start(T adapter) {
		// The listener is set before handle(), because handle() can report at once, as the
		// empty-key and null-config cases show.
		adapter.adsMogoCoreListener = core;
		adapter.handle();
		return adapter;
	}

	private static Ration ration(String key) {
		Ration ration = new Ration();
		ration.key = key;
		return ration;
	}

	private static void runOutOfTime() {
		// Advances the main looper by exactly the adapters' timeout, which runs any task due by
		// then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdsMogoAdapter.TIMEOUT_MILLIS));
	}

	@Test
	public void mobWinReportsOnceWithItsId() {
		// Constructing an adapter alone marks network 53 as loaded in the factory's map.
		new MobWINAdapter(layout, ration("k"));
		assertEquals(Boolean.TRUE, AdsMogoAdapterFactory.getLoadedMap().get(53));

		MobWINAdapter adapter = start(new MobWINAdapter(layout, ration("k")));
		// handle() adds the adapter's view next to the layout's existing child.
		assertEquals(2, layout.getChildCount());
		adapter.onReceiveAd();
		// Only the first callback counts: the timeout and failure that follow add nothing, leaving
		// a single success.
		runOutOfTime();
		adapter.onReceiveFailed(1);
		assertEquals(List.of("success 53"), reports);

		// A failure before any success reports once.
		start(new MobWINAdapter(layout, ration("k"))).onReceiveFailed(13);
		// A start with no callback at all fails once, when the timeout runs.
		start(new MobWINAdapter(layout, ration("k")));
		runOutOfTime();
		assertEquals(List.of("success 53", "fail", "fail"), reports);
	}

	@Test
	public void mobWinFailsWithoutConfig() {
		// With a null config, handle() fails at once, before any timeout.
		layout.configCenter.adsMogoConfigDataList.a(null);
		start(new MobWINAdapter(layout, ration("k")));
		assertEquals(List.of("fail"), reports);
	}

	@Test
	public void welvefenReportsWithItsIdAndRefusedViews() {
		new WelvefenAdapter(layout, ration("k"));
		assertEquals(Boolean.TRUE, AdsMogoAdapterFactory.getLoadedMap().get(23));

		WelvefenAdapter adapter = start(new WelvefenAdapter(layout, ration("k")));
		// The view that handle() added sits at index 1 and is passed back as the received ad.
		ViewGroup adView = (ViewGroup) layout.getChildAt(1);
		adapter.onReceiveAd(adView);
		runOutOfTime();
		assertEquals(List.of("success 23"), reports);

		// A null argument still counts as one failure.
		start(new WelvefenAdapter(layout, ration("k"))).onFailedToReceiveAd(null);
		// An empty ration key fails during start, with no callback needed.
		start(new WelvefenAdapter(layout, ration("")));
		assertEquals(List.of("success 23", "fail", "fail"), reports);
	}

	@Test
	public void welvefenLeavesAdType128ToTheTimer() {
		useAdType(128);
		start(new WelvefenAdapter(layout, ration("k")));
		// With ad type 128 no view is added and nothing is reported until the timeout fails it.
		assertEquals(1, layout.getChildCount());
		assertTrue(reports.isEmpty());
		runOutOfTime();
		assertEquals(List.of("fail"), reports);
	}
}
