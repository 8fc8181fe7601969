/*
 * Checks that running au on an h that holds an adapter calls that adapter's destroy once per run,
 * that an exception from destroy does not leave run, and that an h holding null adds no call.
 */
package com.google.ads;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuTest {

	private int destroyed;

	@Test
	public void destroysTheAdapterAndSwallowsItsFailure() {
		new au(new h(() -> destroyed++)).run();
		assertEquals(1, destroyed);

		new au(new h(() -> {
			destroyed++;
			throw new IllegalStateException("broken adapter");
		})).run();
		assertEquals(2, destroyed);

		new au(new h(null)).run();
		assertEquals(2, destroyed);
	}
}
