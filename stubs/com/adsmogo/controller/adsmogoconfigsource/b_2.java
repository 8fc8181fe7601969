/* Stand-in for the AdsMogo SDK's config source: a refreshes the config; a hands on to the next source. */
package com.adsmogo.controller.adsmogoconfigsource;

import com.adsmogo.adview.AdsMogoLayout;

public abstract class b_2 {
	public b_2 a;
	protected AdsMogoLayout b;

	public b_2(AdsMogoLayout layout) {
		this.b = layout;
	}

	public abstract void a();
}
