/*
 * Robolectric tests of the about screen against TestHost's local site. They cover both answers of
 * the update check, and the promoted app's download with its progress notification, saved file and
 * install intent. The Site rule serves pages to the activity, and TestHost.waitFor blocks until
 * background work shows a result.
 */
package com.brirerel.papers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brirerel.papers.data.PaperDatabase;
import com.brirerel.papers.model.AdInfo;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	@Rule
	public final TestHost.Site site = new TestHost.Site();

	private static String latestDialogMessage() {
		// String.valueOf turns the dialog's CharSequence message into a String for the equality
		// check.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void checkForUpdateAnswersNewOrLatest() throws Exception {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("1.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());
		activity.getSharedPreferences("PAPERS", Context.MODE_PRIVATE).edit().putString("isTipUpdate", "1").commit();
		activity.findViewById(R.id.update).performClick();
		TestHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// With the site's default release data, the answer is the new-version message.
		assertEquals("发现新版本！", latestDialogMessage());

		// A release file with versionCode 1 under the served folder changes the data behind the
		// check, which now answers that the app is current.
		File releases = new File(folder.getRoot(), "updates.example/android/releases");
		releases.mkdirs();
		Files.writeString(new File(releases, "com.brirerel.papers.properties").toPath(), "versionCode=1\n");
		// From here the site serves pages from the temporary folder.
		site.serve(folder.getRoot());
		// Cleared so that waitFor sees the second dialog rather than the first.
		ShadowAlertDialog.reset();
		activity.findViewById(R.id.update).performClick();
		TestHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("您的应用是最新版！", latestDialogMessage());
	}

	@Test
	public void offeredAppIsShownDownloadedWithProgressAndInstalled() throws Exception {
		AdInfo ad = new AdInfo();
		ad.setAdStr("推荐");
		ad.setAdUrl("http://www.newsapp.example/android/app/tt.rar");
		ad.setAdName("听听中心");
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		// The remark and ad rows are inserted before the activity starts, so it finds them when it
		// is created.
		PaperDatabase.insertRemark(app, PaperDatabase.remarkColumn, "remark text");
		PaperDatabase.insertAd(app, PaperDatabase.adIdColumn, ad);
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("remark text", ((TextView) activity.findViewById(R.id.remark)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llOther).getVisibility());
		Button offer = activity.findViewById(R.id.otherUpButton);
		// The button label joins the download prefix with the ad's name.
		assertEquals("下载听听中心", offer.getText().toString());

		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// A one-element array lets the lambda record that the progress notification appeared at
		// some point, since it is gone once the download ends.
		boolean[] notified = new boolean[1];
		offer.performClick();
		TestHost.waitFor(() -> {
			notified[0] |= shadowOf(notifications).size() == 1;
			// The wait ends once the install activity has been started.
			return shadowOf(activity).peekNextStartedActivity() != null;
		});
		assertTrue(notified[0]);
		assertEquals(0, shadowOf(notifications).size());
		File file = new File(Environment.getExternalStorageDirectory(), "download/tt.rar");
		// The saved file must match the page served for the ad's url byte for byte; it is stored
		// in the download folder under the name taken from the url.
		assertArrayEquals(Files.readAllBytes(new File(TestHost.PAGES, "www.newsapp.example/android/app/tt.rar").toPath()),
				Files.readAllBytes(file.toPath()));
		// The install intent opens the file by file URI with the package-archive MIME type.
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(file), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().contains("下载完成"));
	}
}
