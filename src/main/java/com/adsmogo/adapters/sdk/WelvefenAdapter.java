/*
 * Wraps a second banner SDK. Loading the class registers key 23 in the factory's loaded map. The
 * timer starts in the constructor. handle() then builds a WelvefenAdView with the current config's
 * background and text colours and centres it in the layout. The SDK's receive and fail callbacks
 * stop the timer, detach this adapter from the view and report through sendResult. Here sendResult
 * leaves adsMogoCoreListener set; finish() clears it.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Extra;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;
import com.welvefen.adlib_android.AdListener;
import com.welvefen.adlib_android.WelvefenAdView;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 *  Wooboo广告适配器
 */
public class WelvefenAdapter extends AdsMogoAdapter implements AdListener {
	private WelvefenAdView adView;
	private Activity activity;
	public static final int versionCode = 101;
	
	static{
		L.v("Welvefen Loaded", "Version:"+versionCode);
		// Exceptions from the reflective lookup are swallowed, so a missing factory does not stop
		// this class from loading.
		try {
            //加入AdsMogoAdapterFactory动态注册
            Class<?> factoryClass = Class.forName("com.adsmogo.adapters.AdsMogoAdapterFactory");
            Method getMethod = factoryClass.getMethod("getLoadedMap");
            HashMap<Integer, Boolean> loadedMap = (HashMap<Integer, Boolean>)getMethod.invoke(factoryClass);
            loadedMap.put(23, true);
        } catch (Exception e) {
        }
	}
	
	public WelvefenAdapter(AdsMogoLayout adsMogoLayout, Ration ration) {
		super(adsMogoLayout, ration);
		// The timer runs from construction, so any delay before handle() is called counts toward
		// the timeout.
		startTimer();
	}

	/**
	 *  回调广告请求结果
	 * 
	 * @param isSuccess 广告请求是否成功
	 * @param adView 广告View
	 */
	private void sendResult(boolean isSuccess, ViewGroup adView){
		AdsMogoLayout adsMogoLayout = (AdsMogoLayout) adMogoLayoutReference.get();
		if(adsMogoLayout == null) return;
		Activity activity  = adsMogoLayout.activityReference.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if(adsMogoCoreListener == null){
			return;
		}
		if(!isSuccess){
			adsMogoCoreListener.requestAdFail(adView);
		}else{
			adsMogoCoreListener.requestAdSuccess(adView, 23);
		}
	}
	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
		L.d("AdsMOGO SDK", "Welvefen Finished");
	}
	
	@Override
	public void handle() {
		AdsMogoLayout adsMogoLayout = (AdsMogoLayout) adMogoLayoutReference.get();
		if (adsMogoLayout == null) return;
		activity  = adsMogoLayout.activityReference.get();
		if(activity == null) return;
		Extra extra;
		int bgColor, fontColor;
		// For ad type 128, handle() returns without creating a view or sending a result.
		if(adsMogoLayout.configCenter.getAdType() == 128){
			return;
		}
		extra = adsMogoLayout.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();
		bgColor = Color.rgb(extra.bgRed, extra.bgGreen, extra.bgBlue);
		// The text colour uses the fg parts in the same way the background uses the bg parts; both
		// colours are opaque.
		fontColor = Color.rgb(extra.fgRed, extra.fgGreen, extra.fgBlue);
		try {
			// The last argument, 120, is passed as given. An IllegalArgumentException from this
			// constructor is the only failure caught here.
			adView = new WelvefenAdView(activity,getRation().key, bgColor, fontColor, 120);
		} catch (IllegalArgumentException e) {
			shoutdownTimer();
			// adView still holds its earlier value here, which is null on a first call, because
			// the constructor threw before the assignment.
			sendResult(false, adView);
			return;
		}
		adView.setAdListener(this);
		
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
	            RelativeLayout.LayoutParams.WRAP_CONTENT,
	            RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.CENTER_IN_PARENT,
	            RelativeLayout.TRUE);
		adsMogoLayout.addView(adView, adParams);

	}
	/**
	 *  Woobo广告失败回调
	 */
	@Override
	public void onFailedToReceiveAd(Object view) {
		shoutdownTimer();
		L.d("AdsMOGO SDK", "WelveFen failure");
		// Detaching the listener before reporting keeps later callbacks from this view from
		// reaching the adapter.
		adView.setAdListener(null);
		sendResult(false, adView);
	}
	/**
	 *  Woobo广告播放完成回调
	 */
	@Override
	public void onPlayFinish() {
	}
	/**
	 *  Woobo广告成功回调
	 */
	@Override
	public void onReceiveAd(Object view) {
		shoutdownTimer();
		L.d("AdsMOGO SDK", "WelveFen success");
		adView.setAdListener(null);
		// A result for a finishing activity is not reported, but the timer has already been
		// stopped.
		if(!activity.isFinishing()){
			sendResult(true, adView);
		}
	}
}
