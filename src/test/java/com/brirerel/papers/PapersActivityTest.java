/*
 * Checks PapersActivity's grid of papers and its menu, and SetActivity's two settings, against the
 * SharedPreferences file PAPERS. The first test seeds the AppConnect points and lets the main
 * looper run so that the activity stores them as score. It then inspects grid item 8 and the
 * intent its click starts. The second test opens the settings through the menu and tracks how
 * checking the list items writes isLoadPic and isTipUpdate as the strings 1 and 0.
 */
package com.brirerel.papers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.brirerel.papers.activity.ColumnActivity;
import com.waps.AppConnect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PapersActivityTest {
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PAPERS",
			Context.MODE_PRIVATE);

	/** The points wall's instance outlives a test: let the next one start unpaid again. */
	@After
	public void releasePointsWall() {
		AppConnect.getInstance(RuntimeEnvironment.getApplication()).finalize();
	}

	@Test
	public void gridShowsIconsSavesPointsAndOpensAPaper() {
		AppConnect.getInstance(RuntimeEnvironment.getApplication()).setPoints(4321);
		PapersActivity activity = Robolectric.buildActivity(PapersActivity.class).setup().get();
		// Idles the main looper so the points that AppConnect reports are written to prefs before
		// the assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4321, prefs.getInt("score", 0));

		GridView grid = activity.findViewById(R.id.GridView);
		// The grid has 78 entries; position 8 is the paper with the takungpao icon and the class
		// name DaGongBaoData.
		assertEquals(78, grid.getCount());
		ImageView icon = grid.getAdapter().getView(8, null, grid).findViewById(R.id.MainActivityImage);
		assertEquals(R.drawable.takungpao, shadowOf(icon.getBackground()).getCreatedFromResId());
		shadowOf(grid).performItemClick(8);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ColumnActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("DaGongBaoData", next.getStringExtra("className"));
	}

	@Test
	public void settingsAreStoredAsOneOrZero() {
		PapersActivity papers = Robolectric.buildActivity(PapersActivity.class).setup().get();
		shadowOf(papers).clickMenuItem(R.id.set);
		Intent intent = shadowOf(papers).getNextStartedActivity();
		assertEquals(SetActivity.class.getName(), intent.getComponent().getClassName());

		SetActivity activity = Robolectric.buildActivity(SetActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.set01);
		// With nothing stored, both settings show as checked.
		assertTrue(list.isItemChecked(0));
		assertTrue(list.isItemChecked(1));
		shadowOf(list).performItemClick(0);
		assertEquals("0", prefs.getString("isLoadPic", null));
		// A click writes only its own item's key, so isTipUpdate stays absent until item 1 is
		// clicked.
		assertFalse(prefs.contains("isTipUpdate"));
		shadowOf(list).performItemClick(0);
		assertEquals("1", prefs.getString("isLoadPic", null));
		shadowOf(list).performItemClick(1);
		assertEquals("0", prefs.getString("isTipUpdate", null));

		// commit writes synchronously. With isLoadPic now 0 and isTipUpdate 0 from the earlier
		// click, a fresh SetActivity shows both items unchecked.
		prefs.edit().putString("isLoadPic", "0").commit();
		list = Robolectric.buildActivity(SetActivity.class, intent).setup().get().findViewById(R.id.set01);
		assertFalse(list.isItemChecked(0));
		assertFalse(list.isItemChecked(1));
	}
}
