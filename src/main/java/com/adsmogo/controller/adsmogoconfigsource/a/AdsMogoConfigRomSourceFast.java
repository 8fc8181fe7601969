/*
 * Loads ad configuration from local storage for the app id, ad type and country code held by
 * configCenter. It first checks that the inherited field b, its config centre, the config list and
 * the activity are all present; each failed check logs and returns. It then asks
 * com.adsmogo.a.a_2.a for stored data. A null result calls a.a() when field a is set. A hit is
 * added to the config list, cached in the shared map AdsMogoConfigCenter.a and handed to the
 * scheduler.
 */
package com.adsmogo.controller.adsmogoconfigsource.a;

import android.app.Activity;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigData;
import com.adsmogo.controller.adsmogoconfigsource.b_2;
import com.adsmogo.util.L;

import java.util.concurrent.TimeUnit;

/**
 * 本地(rom)配置数据加载类 (AdsMogoConfigData)
 */
public final class AdsMogoConfigRomSourceFast extends b_2{

	
	public AdsMogoConfigRomSourceFast(AdsMogoLayout adsMogoLayout) {
		super(adsMogoLayout);
	}

	
	@Override
	public final void a() {
		if (b == null) {
			L.i("AdsMOGO SDK",
					"AdsMogoConfigRomSourceFast refreshConfig adsMogoLayout is null");
			return;
		}
		if (b.configCenter == null) {
			L.i("AdsMOGO SDK",
					"AdsMogoConfigRomSourceFast refreshConfig configCenter is null");
			return;
		}
		if (b.configCenter.adsMogoConfigDataList == null) {
			L.i("AdsMOGO SDK",
					"AdsMogoConfigRomSourceFast refreshConfig adsMogoConfigDataList is null");
			return;
		}
		Activity activity = b.activityReference.get();
		if (activity == null) {
			L.i("AdsMOGO SDK",
					"AdsMogoConfigRomSourceFast refreshConfig adsMogoLayout is null");
			return;
		}
		String appId = b.configCenter.getAppid();
		int adType = b.configCenter.getAdType();
		String countryCode = b.configCenter.getCountryCode();

		AdsMogoConfigData rom = com.adsmogo.a.a_2
				.a(activity, appId, adType + "", countryCode);
		if (rom == null) {
			L.i("AdsMOGO SDK", "rom is null");
			if(this.a != null){
				this.a.a();
			}
		} else {
			L.i("AdsMOGO SDK", "rom not is null");
			this.b.configCenter.adsMogoConfigDataList.a(rom);
			// The cache key is a plain concatenation with no separator. For example, app id "x",
			// type 6 and country "CN" give "x6CN".
			AdsMogoConfigCenter.a.put(appId + adType + countryCode, rom);
			if (b != null) {
				// The task is scheduled with zero delay, so it runs on the scheduler rather than
				// inside this call. It is given the timestamp from the stored data's extra.
				b.scheduler.schedule(new c(this, rom.getExtra().timestamp,
								this), 0,
						TimeUnit.SECONDS);
			}
		}
	}

}
