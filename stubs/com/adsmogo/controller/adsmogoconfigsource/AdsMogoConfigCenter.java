/*
 * Stand-in for the AdsMogo SDK's config centre: the app id, ad type and country code of a
 * banner, its config list, and the shared map of configs already loaded.
 */
package com.adsmogo.controller.adsmogoconfigsource;

import java.util.HashMap;

public class AdsMogoConfigCenter {
	public static final HashMap<String, AdsMogoConfigData> a = new HashMap<String, AdsMogoConfigData>();

	public AdsMogoConfigDataList adsMogoConfigDataList = new AdsMogoConfigDataList();
	private final String appid;
	private final int adType;
	private final String countryCode;

	public AdsMogoConfigCenter(String appid, int adType, String countryCode) {
		this.appid = appid;
		this.adType = adType;
		this.countryCode = countryCode;
	}

	public String getAppid() {
		return appid;
	}

	public int getAdType() {
		return adType;
	}

	public String getCountryCode() {
		return countryCode;
	}
}
