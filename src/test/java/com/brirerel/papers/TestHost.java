package com.brirerel.papers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.BooleanSupplier;

/** The host's part in tests: the stand-in web server's pages, and waiting for the app's threads. */
public final class TestHost {
	public static final File PAGES = new File("stubs/www");

	private TestHost() {
	}

	/**
	 * Runs the main looper's due tasks one at a time until done holds; the app's worker threads
	 * report through it.
	 */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		while (!done.getAsBoolean()) {
			if (!looper.isIdle()) {
				looper.runOneTask();
				continue;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
