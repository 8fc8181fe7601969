/*
 * Stand-in for the AdsMogo SDK's banner layout. It loads no ads: it shows a plain placeholder
 * banner and holds what the SDK's adapters and config sources read (the activity, the config
 * centre and the scheduler, which the SDK's host sets).
 */
package com.adsmogo.adview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledExecutorService;

public class AdsMogoLayout extends RelativeLayout {
	public final WeakReference<Activity> activityReference;
	public AdsMogoConfigCenter configCenter;
	public ScheduledExecutorService scheduler;

	public AdsMogoLayout(Activity activity, String appId, boolean manualRefresh) {
		super(activity);
		activityReference = new WeakReference<Activity>(activity);
		TextView banner = new TextView(activity);
		banner.setText("AD");
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
		banner.setGravity(Gravity.CENTER);
		addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, 50));
	}
}
