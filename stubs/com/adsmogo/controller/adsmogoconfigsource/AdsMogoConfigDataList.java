/* Stand-in for the AdsMogo SDK's list of configs: the config in use is the last one added. */
package com.adsmogo.controller.adsmogoconfigsource;

public class AdsMogoConfigDataList {
	private AdsMogoConfigData current;

	public void a(AdsMogoConfigData data) {
		current = data;
	}

	public AdsMogoConfigData getCurConfigData() {
		return current;
	}
}
