/*
 * Shows an offers wall and a points balance using the AppConnect library. Each onResume asks the
 * library for points. The library answers through getUpdatePoints or getUpdatePointsFailed, which
 * store pointsMessage and post PointsUpdateRunnable on handler. That handler was created with the
 * activity, so the runnable runs on the activity's thread rather than on the callback's thread.
 */
package com.brirerel.papers;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

/**
 * 积分墙，赚钱广告
 */
public class AdActivity extends Activity implements View.OnClickListener, UpdatePointsNotifier {
	
	String currencyName = "金币";
	String pointsMessage;
	TextView pointsView;
	
	// 查询积分 -- 异步方式
	final Handler handler = new Handler();
	final Runnable updatePointsRunnable = new PointsUpdateRunnable(this);	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);
        
        Button offersButton = (Button) this.findViewById(R.id.OffersButton);   // 推荐墙按钮
        offersButton.setOnClickListener(this);
        
        pointsView = (TextView) findViewById(R.id.PointsTextView);   // 查询积分结果
    }	

	// 查询积分 -- 异步方式, 成功回调
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// The reported currency name replaces the default in the field. For example, 金币 with a
		// total of 30 gives the message "金币: 30".
		this.currencyName = currencyName;
		this.pointsMessage = currencyName + ": " + pointTotal;
		handler.post(updatePointsRunnable);
	}

	// 查询积分 -- 异步方式, 失败回调
	@Override
	public void getUpdatePointsFailed(String error) {
		// On failure, the message is the library's error text unchanged.
		this.pointsMessage = error;
		handler.post(updatePointsRunnable);
	}

	@Override
	public void onClick(View v) {
		if (v instanceof Button) {
			switch(((Button) v).getId()){
			// Only the offers button is handled; clicks on any other view do nothing.
			case R.id.OffersButton:
				// 显示推荐墙
				AppConnect.getInstance(this).showOffers(this);
				break;
			}
		}	
	}
	
	@Override
	protected void onResume() {
		// 查询积分 -- 异步方式, 程序开始进入时调用
		AppConnect.getInstance(this).getPoints(this);
		
		super.onResume();
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode== KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount()==0))
		{
			// The dialog is built on getParent(), the hosting activity, so it appears in the tab
			// host's window.
			AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent()).setTitle("提示").setMessage("确定要退出八点读报吗？").setPositiveButton("确定",new AdExitConfirmListener(this)).setNeutralButton("取消", new AdExitCancelListener(this));
			builder.show(); 
		}
		return false;
	}
}
