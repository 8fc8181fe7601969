/*
 * Starts the more tab host and checks its two tab labels. It then opens the points tab and checks
 * the zero balance and the toast shown when there are no offers.
 */
package com.brirerel.papers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/** The more tab: the message board and the points wall. */
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

	@Test
	public void pointsWallShowsOffersAndPoints() {
		AddActivity more = Robolectric.buildActivity(AddActivity.class).setup().get();
		ShadowTabHost tabs = shadowOf(more.getTabHost());
		assertEquals("留言板", shadowOf(tabs.getSpecByTag("tab1")).getIndicatorLabel());
		assertEquals("去广告", shadowOf(tabs.getSpecByTag("tab2")).getIndicatorLabel());

		AdActivity activity = (AdActivity) TestHost.startTab(more, "tab2");
		// Idling runs the posted work, so the points text is filled before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("积分: 0", ((TextView) activity.findViewById(R.id.PointsTextView)).getText().toString());
		activity.findViewById(R.id.OffersButton).performClick();
		// With no offers available, the button answers with a toast instead of opening a list.
		assertEquals("暂无推荐应用", ShadowToast.getTextOfLatestToast());
	}
}
