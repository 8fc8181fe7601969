/*
 * Tests the fast ROM config source. A config stored for the app's key becomes the current config
 * and is cached in the centre's map, and a missing one passes control to the next source. source()
 * swaps the next source for a counter, so each hand-off is counted instead of run.
 */
package com.adsmogo.controller.adsmogoconfigsource.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigData;
import com.adsmogo.controller.adsmogoconfigsource.b_2;
import com.adsmogo.model.obj.Extra;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsMogoConfigRomSourceFastTest {

	private int nextSourceCalls;

	private AdsMogoConfigRomSourceFast source(AdsMogoLayout layout) {
		AdsMogoConfigRomSourceFast source = new AdsMogoConfigRomSourceFast(layout);
		// The next-source field a is replaced by a subclass whose a() only counts.
		source.a = new b_2(layout) {
			public void a() {
				nextSourceCalls++;
			}
		};
		return source;
	}

	@Test
	public void storedConfigIsUsedAndAbsentOneGoesToTheNextSource() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdsMogoLayout layout = new AdsMogoLayout(activity, "", false);
		layout.configCenter = new AdsMogoConfigCenter("app", 2, "CN");
		ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
		// The source gets the layout's scheduler, which the test owns so that it can wait for
		// queued work to finish.
		layout.scheduler = scheduler;

		// With nothing stored, a() hands off once and sets no current config.
		source(layout).a();
		assertEquals(1, nextSourceCalls);
		assertNull(layout.configCenter.adsMogoConfigDataList.getCurConfigData());

		AdsMogoConfigData stored = new AdsMogoConfigData(new Extra());
		// The test expects this centre's config under the key "app2CN".
		com.adsmogo.a.a_2.stored.put("app2CN", stored);
		source(layout).a();
		assertSame(stored, layout.configCenter.adsMogoConfigDataList.getCurConfigData());
		assertSame(stored, AdsMogoConfigCenter.a.get("app2CN"));
		// Shutting down and waiting lets any task queued on the scheduler run before the count is
		// read.
		scheduler.shutdown();
		scheduler.awaitTermination(5, TimeUnit.SECONDS);
		// After the wait, the counter shows a hand-off on the stored path too.
		assertEquals(2, nextSourceCalls);
	}

	@Test
	public void missingConfigCentreStopsEarly() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Without a config centre, a() returns before reaching the next source.
		source(new AdsMogoLayout(activity, "", false)).a();
		assertEquals(0, nextSourceCalls);
	}
}
