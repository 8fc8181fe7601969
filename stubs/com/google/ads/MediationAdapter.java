/* Stand-in for the Google ads SDK's mediation adapter: what au destroys. */
package com.google.ads;

public interface MediationAdapter {
	void destroy();
}
