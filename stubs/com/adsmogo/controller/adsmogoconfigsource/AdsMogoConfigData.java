/* Stand-in for the AdsMogo SDK's config data: here only its extras. */
package com.adsmogo.controller.adsmogoconfigsource;

import com.adsmogo.model.obj.Extra;

public class AdsMogoConfigData {
	private final Extra extra;

	public AdsMogoConfigData(Extra extra) {
		this.extra = extra;
	}

	public Extra getExtra() {
		return extra;
	}
}
