/*
 * Launches the whole app under Robolectric with native graphics so that its screens can be
 * rendered and read from a JUnit run. It starts the WebServer on PAGES, grants the permissions,
 * and registers the TtsService binder for the speech intent. It then builds MainActivity and
 * starts the current tab's activity through TestHost.startTab. After pumping the main looper it
 * prints the tab labels and the tab's visible texts and saves two PNG screenshots. The server is
 * stopped in the finally block whatever happens.
 */
package com.brirerel.papers;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.snda.tts.service.TtsService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTabHost;

import server.WebServer;

/**
 * The start, not a test: runs MainActivity under Robolectric, the Android host here, with the
 * stand-in web server up and the speech service stand-in bound. It does the host's part only
 * (permissions, the speech app's bind, starting the current tab's activity in the tab host),
 * writes screenshots to target/ and prints the texts shown.
 * Run it with: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		WebServer server = new WebServer(TestHost.PAGES).start();
		try {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
					Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE);
			// An intent with this action and package is answered with the service's binder, so the
			// app's bindService to the speech package gets a connection.
			Intent bind = new Intent("com.snda.tts.service.TtsService").setPackage("com.snda.tts.service");
			TtsService speech = Robolectric.buildService(TtsService.class).create().get();
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
					new ComponentName("com.snda.tts.service", TtsService.class.getName()), speech.onBind(bind));

			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			TabHost tabHost = main.getTabHost();
			ShadowTabHost tabs = shadowOf(tabHost);
			Activity tab = TestHost.startTab(main, tabHost.getCurrentTabTag());
			// The update check and the grid's first load report back through the main looper.
			for (int i = 0; i < 50; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				// The real sleep lets worker threads run between looper rounds. Fifty rounds give
				// five seconds of looper time and about one second of wall time.
				Thread.sleep(20);
			}
			StringBuilder labels = new StringBuilder("== Tabs:");
			// Prints the indicator label of each of the four tab tags, in this order.
			for (String tag : new String[] {"one", "two", "three", "four"}) {
				labels.append(' ').append(shadowOf(tabs.getSpecByTag(tag)).getIndicatorLabel());
			}
			System.out.println(labels);
			System.out.println("== Tab " + tabHost.getCurrentTabTag() + " (" + tab.getClass().getSimpleName() + "):");
			System.out.print(texts(tab.getWindow().getDecorView(), new StringBuilder()));
			screenshot(main, "start-main.png");
			screenshot(tab, "start-tab.png");
		} finally {
			// Runs even when a step above throws, so the server does not outlive the run.
			server.stop();
		}
	}

	/**
	 * Walks the view tree depth first and appends each visible, non-empty TextView text on its own
	 * line. An invisible or gone view skips its whole subtree. Buttons are TextView subclasses, so
	 * their labels appear too.
	 */
	private static StringBuilder texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	/**
	 * Renders the decor view into an ARGB bitmap of its current size and writes it as a PNG in
	 * target/, resolved against the working directory. The view must already be laid out, since a
	 * zero width or height makes createBitmap throw.
	 */
	private static void screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== Screenshot: " + file.getAbsolutePath());
	}
}
