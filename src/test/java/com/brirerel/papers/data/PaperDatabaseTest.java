/*
 * Checks PaperDatabase's remark and ad tables. Each test stores one row under a fixed id, reads it
 * back, deletes it and reads again, so each step depends on the one before it.
 */
package com.brirerel.papers.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.SQLException;

import com.brirerel.papers.model.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaperDatabaseTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void remarkIsStoredOncePerId() {
		// An id with no stored remark reads as the empty string, not null.
		assertEquals("", PaperDatabase.queryRemark(context, PaperDatabase.remarkColumn));
		PaperDatabase.insertRemark(context, PaperDatabase.remarkColumn, "first");
		try {
			// A second insert for the same id must throw SQLException; reaching fail means the
			// duplicate was accepted.
			PaperDatabase.insertRemark(context, PaperDatabase.remarkColumn, "second");
			fail("a second remark for one id must fail on the primary key");
		} catch (SQLException expected) {
		}
		// The failed insert left the first value in place.
		assertEquals("first", PaperDatabase.queryRemark(context, PaperDatabase.remarkColumn));
		PaperDatabase.deleteRemark(context, PaperDatabase.remarkColumn);
		assertEquals("", PaperDatabase.queryRemark(context, PaperDatabase.remarkColumn));
	}

	@Test
	public void adIsNullOnEmptyTableAndEmptyForAnotherId() {
		// Unlike remarks, an empty table gives null for an ad.
		assertNull(PaperDatabase.queryAd(context, PaperDatabase.adIdColumn));
		AdInfo ad = new AdInfo();
		ad.setAdStr("text");
		ad.setAdUrl("http://host/app.rar");
		ad.setAdName("app");
		PaperDatabase.insertAd(context, PaperDatabase.adIdColumn, ad);
		assertEquals("http://host/app.rar", PaperDatabase.queryAd(context, PaperDatabase.adIdColumn).getAdUrl());
		// Once the table holds a row, another id gives an AdInfo whose URL is null, not null
		// itself.
		assertNull(PaperDatabase.queryAd(context, "other").getAdUrl());
		PaperDatabase.deleteAd(context, PaperDatabase.adIdColumn);
		assertNull(PaperDatabase.queryAd(context, PaperDatabase.adIdColumn));
	}
}
