/*
 * Stand-in for the AdsMogo SDK's local config store: configs kept on the device, by app id, ad
 * type and country code.
 */
package com.adsmogo.a;

import android.app.Activity;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigData;

import java.util.HashMap;

public class a_2 {
	public static final HashMap<String, AdsMogoConfigData> stored = new HashMap<String, AdsMogoConfigData>();

	public static AdsMogoConfigData a(Activity activity, String appId, String adType, String countryCode) {
		return stored.get(appId + adType + countryCode);
	}
}
