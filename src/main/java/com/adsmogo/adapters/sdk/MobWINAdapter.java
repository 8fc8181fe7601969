/*
 * Connects a banner SDK to the mediation layout. Loading the class registers key 53 in the
 * factory's loaded map. handle() starts a timer and adds a TAdView centred in the layout. The SDK
 * callbacks, or requestTimeOut, then report one outcome through sendResult. sendResult stops the
 * timer and clears adsMogoCoreListener after it reports, so at most one of success, failure or
 * timeout reaches the listener. finish() also clears the listener, so a result that arrives after
 * finish() is dropped.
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
import com.tencent.exmobwin.banner.TAdView;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * MobWIN banner广告适配器
 */
public class MobWINAdapter extends AdsMogoAdapter implements com.tencent.exmobwin.banner.a_2{
	public static final int versionCode = 101;
	private Activity activity;
	private TAdView adView;
	
	static{
		L.v("mobwin Loaded","Version:"+versionCode);
		// Registration uses reflection on the static getLoadedMap. Any exception, such as the
		// factory class being absent, is swallowed, so loading this class does not fail because of
		// it.
		try {
            //加入AdsMogoAdapterFactory动态注册
            Class<?> factoryClass = Class.forName("com.adsmogo.adapters.AdsMogoAdapterFactory");
            Method getMethod = factoryClass.getMethod("getLoadedMap");
            HashMap<Integer, Boolean> loadedMap = (HashMap<Integer, Boolean>)getMethod.invoke(factoryClass);
            loadedMap.put(53, true);
        } catch (Exception e) {
        }
	}
	
	public MobWINAdapter(AdsMogoLayout adsMogoLayout, Ration ration) {
		super(adsMogoLayout, ration);
	}

	//回调广告请求结果
	private void sendResult(boolean isSuccess, ViewGroup adView){
		// The timer is stopped before anything else, so requestTimeOut does not fire after a real
		// result has been handled here.
		shoutdownTimer();
		AdsMogoLayout adsMogoLayout = (AdsMogoLayout) adMogoLayoutReference.get();
		if(adsMogoLayout == null) return;
		Activity activity  = adsMogoLayout.activityReference.get();
		// A missing or finishing activity drops the result and does not clear the listener, so a
		// later call can still report.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if(adsMogoCoreListener == null){
			return;
		}
		if(!isSuccess){
			adsMogoCoreListener.requestAdFail(adView);
		}else{
			adsMogoCoreListener.requestAdSuccess(adView, 53);
		}
		adsMogoCoreListener = null;
	}
	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
		L.d("AdsMOGO SDK", "MobWIN Finished");
		if(adView != null){
			adView = null;
		}
	}
	
	@Override
	public void handle() {
		AdsMogoLayout adsMogoLayout = (AdsMogoLayout) adMogoLayoutReference.get();
		if (adsMogoLayout == null) return;
		activity  = adsMogoLayout.activityReference.get();
		if(activity == null) return;
		// The timer starts before the SDK calls, so a request that never calls back ends in
		// requestTimeOut.
		startTimer();
		String appId, key_b, rationKey;
		int key_d, key_e;
		appId = "YOUR_MOBWIN_APP_ID";
	    key_b = "qq_center";
	    rationKey = getRation().key;
	    key_d = 1;
		key_e = 1;
		try {
			com.tencent.exmobwin.a_2.a(activity, rationKey, appId, key_b, key_d, key_e);
			adView = new TAdView(activity);
			adView.a(this);
			Extra extra = adsMogoLayout.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();
			// The background comes from the RGB parts of the current config's extra. Color.rgb
			// sets alpha to 255, so 255, 255, 255 gives opaque white.
			int bgColor = Color.rgb(extra.bgRed, extra.bgGreen, extra.bgBlue);
			adView.setBackgroundColor(bgColor);
			RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
		            RelativeLayout.LayoutParams.WRAP_CONTENT,
		            RelativeLayout.LayoutParams.WRAP_CONTENT);
			adParams.addRule(RelativeLayout.CENTER_IN_PARENT,
		            RelativeLayout.TRUE);
			adsMogoLayout.addView(adView, adParams);
		} catch (Exception e) {
			// Any exception during setup is reported as a failure with no view. The timer is
			// stopped inside sendResult.
			L.e("AdsMOGO SDK", "MobWIN failure err:" + e);
			sendResult(false, null);
		}


	}
	@Override
	public void onReceiveAd() {
		L.d("AdsMOGO SDK", "MobWIN success");
		// This uses the activity field set in handle(). If the activity is finishing, no result is
		// reported.
		if(!activity.isFinishing()){
			sendResult(true, adView);
		}
	}
	@Override
	public void onReceiveFailed(int errCode) {
	    
	    String errInfo = null;
	    // The code only chooses a log message; every code, known or not, leads to the same failure
	    // report. For example, 12 logs the image-fetch message and 7 falls to the default.
	    switch (errCode) {
	    case 1:
	      errInfo = "网络原因,广告请求失败！";
	      break;
	    case 10:
	      errInfo = "广告服务不可用,广告请求失败！";
	      break;
	    case 11:
	      errInfo = "GIF动画解码失败,广告请求失败！";
	      break;
	    case 12:
	      errInfo = "图片拉取错误,广告请求失败！";
	      break;
	    case 13:
	      errInfo = "服务器数据异常,广告请求失败！";
	      break;
	    default:
	      errInfo = "未知原因,广告请求失败！";
	    }
	    L.d("AdsMOGO SDK", "MobWIN failure, message is "+errInfo);
	    if(!activity.isFinishing()){
			sendResult(false, adView);
		}
	}
	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "MobWin time out");
		// A timeout reports failure with no view. A callback that arrives after a reported timeout
		// finds the listener already cleared.
		sendResult(false, null);
	}

}
