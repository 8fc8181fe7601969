/*
 * Runs UpdateChecker from a Robolectric AboutActivity and checks what it leaves behind. It stores
 * the answer's remark, stores or removes the ad offer, and may show a dialog. Results are read
 * only after TestHost.waitFor has seen the database change. The TemporaryFolder holds both release
 * files that a test writes and download targets.
 */
package com.brirerel.papers.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.brirerel.papers.AboutActivity;
import com.brirerel.papers.TestHost;
import com.brirerel.papers.data.PaperDatabase;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The update check that the app runs on start, against the stand-in update server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	@Rule
	public final TestHost.Site site = new TestHost.Site();

	@Test
	public void storesRemarkAndOfferAndOffersTheNewVersion() throws Exception {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// Setting isTipUpdate to "1" in the PAPERS preferences goes with the dialog that is
		// asserted below; commit writes the value before the check starts.
		activity.getSharedPreferences("PAPERS", Context.MODE_PRIVATE).edit().putString("isTipUpdate", "1").commit();

		new UpdateChecker(activity).checkForUpdate();
		// Polls until the ad row exists, so the assertions below run after the answer has been
		// stored.
		TestHost.waitFor(() -> PaperDatabase.queryAd(activity, PaperDatabase.adIdColumn) != null);
		assertEquals("2.0版：修正了若干问题。", PaperDatabase.queryRemark(activity, PaperDatabase.remarkColumn));
		assertEquals("听听中心", PaperDatabase.queryAd(activity, PaperDatabase.adIdColumn).getAdName());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本！", ((ShadowAlertDialog) org.robolectric.Shadows.shadowOf(dialog)).getMessage());
	}

	@Test
	public void anAnswerWithoutOfferRemovesTheStoredOneAndNoTipShowsNoDialog() throws Exception {
		// The release file's path is the update host and folder, then releases, then the app's
		// package name.
		File releases = new File(folder.getRoot(), "updates.example/android/releases");
		releases.mkdirs();
		// The release gives only versionCode and remark, with no ad fields.
		Files.writeString(new File(releases, "com.brirerel.papers.properties").toPath(), "versionCode=5\nremark=r\n");
		site.serve(folder.getRoot());
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// An old remark and ad exist first, so the check must replace the one and remove the
		// other.
		PaperDatabase.insertRemark(activity, PaperDatabase.remarkColumn, "old");
		PaperDatabase.insertAd(activity, PaperDatabase.adIdColumn, new com.brirerel.papers.model.AdInfo());

		new UpdateChecker(activity).checkForUpdate();
		// Waits until the new remark "r" has replaced "old".
		TestHost.waitFor(() -> "r".equals(PaperDatabase.queryRemark(activity, PaperDatabase.remarkColumn)));
		assertNull(PaperDatabase.queryAd(activity, PaperDatabase.adIdColumn));
		// No isTipUpdate was set here, and no dialog of any kind was shown.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aDeviceWithoutMobileNetworkDownloads() throws Exception {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// Leaves the device with no mobile network info, a case in which the download must still
		// complete.
		org.robolectric.Shadows.shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// The target is a folder path ending in "/"; the file is saved under the URL's file name,
		// papers.rar, as the read below shows.
		new UpdateChecker(activity).downloadFile("http://updates.example/android/app/papers.rar", folder.getRoot() + "/");
		assertArrayEquals(Files.readAllBytes(new File(TestHost.PAGES, "updates.example/android/app/papers.rar").toPath()),
				Files.readAllBytes(new File(folder.getRoot(), "papers.rar").toPath()));
	}
}
