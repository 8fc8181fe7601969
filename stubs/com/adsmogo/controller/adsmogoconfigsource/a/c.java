/*
 * Stand-in for the AdsMogo SDK's follow-up to a stored config: the stored config came with its
 * timestamp, and the next source is asked for a fresher one.
 */
package com.adsmogo.controller.adsmogoconfigsource.a;

import com.adsmogo.controller.adsmogoconfigsource.b_2;

final class c implements Runnable {
	private final b_2 source;

	c(b_2 source, long timestamp, b_2 caller) {
		this.source = source;
	}

	public void run() {
		if (source.a != null) {
			source.a.a();
		}
	}
}
