/* Stand-in for the Google ads SDK's checks: b refuses a missing object. */
package com.google.ads.util;

public class a_2 {
	public static void b(Object object) {
		if (object == null) {
			throw new IllegalArgumentException("missing object");
		}
	}
}
