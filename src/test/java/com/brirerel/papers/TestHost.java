/*
 * Shared helpers for the Robolectric tests and for Start. Site is a JUnit rule that owns one
 * WebServer on PAGES per test, which serve can swap for another folder mid-test. startTab builds a
 * tab's activity from the intent recorded in its tab spec and gives it the host as parent. waitFor
 * pumps the main looper until a condition holds.
 */
package com.brirerel.papers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import server.WebServer;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * The host's part in tests and the start: the stand-in web server's pages, starting a tab's
 * activity in its tab host, and waiting for the app's threads.
 */
public final class TestHost {
	/**
	 * Resolved against the working directory.
	 */
	public static final File PAGES = new File("stubs/www");

	private TestHost() {
	}

	/** The stand-in web server for a test: up before it, down after it. */
	public static class Site extends ExternalResource {
		public WebServer server;

		@Override
		protected void before() throws IOException {
			serve(PAGES);
		}

		@Override
		protected void after() {
			server.stop();
		}

		/** Serves the pages of another folder from now on. */
		public void serve(File root) throws IOException {
			// Stops the running server first so that only one runs at a time; the call from before
			// finds none.
			if (server != null) {
				server.stop();
			}
			server = new WebServer(root).start();
		}
	}

	/**
	 * Starts the activity of a tab as the tab host would: Robolectric records a tab's intent
	 * but starts no activity in the tab host.
	 */
	public static Activity startTab(TabActivity host, String tag) {
		Intent intent = shadowOf(shadowOf(host.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		try {
			// A missing class becomes an AssertionError that fails the test. A class that is not
			// an Activity makes asSubclass throw ClassCastException.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity child = Robolectric.buildActivity(type, intent).setup().get();
			shadowOf(child).setParent(host);
			return child;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Runs the main looper's due tasks one at a time until done holds; the app's worker threads
	 * report through it.
	 */
	public static void waitFor(BooleanSupplier done) {
		// The 15-second deadline is checked only while the looper is idle, so a steady stream of
		// tasks can keep the loop going past it.
		long end = System.currentTimeMillis() + 15000;
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		while (!done.getAsBoolean()) {
			// Runs one task at a time and checks done again after each, so the wait ends right
			// after the task that makes it true and leaves later tasks queued.
			if (!looper.isIdle()) {
				looper.runOneTask();
				continue;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				// Sleeping gives worker threads time to post their results.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
