/* Stand-in for the Google ads SDK's holder of a mediation adapter (g_3), which au destroys. */
package com.google.ads;

public class h {
	public MediationAdapter g_3;

	public h(MediationAdapter adapter) {
		g_3 = adapter;
	}

	/** Whether there is an adapter to destroy. */
	boolean l() {
		return g_3 != null;
	}

	String h() {
		return g_3 == null ? "" : g_3.getClass().getName();
	}
}
