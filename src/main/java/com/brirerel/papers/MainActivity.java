/*
 * Top-level tab screen. onCreate sets the layout, adds tabs for PapersActivity, StoreActivity,
 * AboutActivity and AddActivity, and hides the tab bar's bottom strips. It then starts an update
 * check and requests the AppConnect library's push ad. onDestroy finalizes the AppConnect
 * instance. setupTabs must run only once, because it sets tabHost and a second call throws. The
 * strips are reached through private TabWidget fields by reflection, and the field names are
 * chosen by platform version.
 */
package com.brirerel.papers;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.brirerel.papers.net.UpdateChecker;
import com.waps.AppConnect;

import java.lang.reflect.Field;

public class MainActivity extends TabActivity //标签视图
{	
	//标签栏底部左右两侧的横条
	Field leftStrip;//标签条左
	Field rightStrip;//标签条右
	
	private TabHost tabHost ;
	private TabWidget tabWidget ;
    
	//选项卡设置
	private void setupTabs()
	{
		// tabHost starts out null, so the first call passes; any later call throws
		// IllegalStateException.
		if (tabHost != null) //TabHost
		{
			throw new IllegalStateException("Trying to intialize already initializd TabHost");
		}
    
		tabHost = getTabHost(); 
    
	//内容
	Intent tab1=new Intent(this,PapersActivity.class);//报纸
	Intent tab2=new Intent(this,MagazineActivity.class);//杂志
	Intent tab21=new Intent(this,StoreActivity.class);//收藏
	Intent tab3=new Intent(this,AboutActivity.class);//关于
	Intent tab4=new Intent(this,AddActivity.class);//加
	Intent tab5=new Intent(this,PapersActivity.class);
	Intent tab51=new Intent(this,PapersActivity.class);
	Intent tab6=new Intent(this,PapersActivity.class);
	Intent tab61=new Intent(this,PapersActivity.class);

	tabHost.addTab(tabHost.newTabSpec("one").setIndicator(getResources().getString(R.string.tab1),getResources().getDrawable(R.drawable.tab1)).setContent(tab1));
	tabHost.addTab(tabHost.newTabSpec("two").setIndicator(getResources().getString(R.string.tab21),getResources().getDrawable(R.drawable.fav)).setContent(tab21));

	tabHost.addTab(tabHost.newTabSpec("three").setIndicator(getResources().getString(R.string.tab31),getResources().getDrawable(R.drawable.tab3)).setContent(tab3));
	tabHost.addTab(tabHost.newTabSpec("four").setIndicator(getResources().getString(R.string.tab4),getResources().getDrawable(R.drawable.more)).setContent(tab4));
	
	// tabWidget must be set before setupTabStrips runs, because that method reads this field
	// rather than its TabHost argument.
	tabWidget = (TabWidget) findViewById(android.R.id.tabs); 
	setupTabStrips(tabHost);//标签视图	
	}
	
	//换用自定图片
	private void setupTabStrips(TabHost tabHost)
	{
		//android版本？
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1)
		{
			//2.1及以前版本
			try {
				// Up to ECLAIR_MR1, the bottom strips use these field names. setAccessible lets
				// reflection write fields that are not public.
				leftStrip = tabWidget.getClass().getDeclaredField("mBottomLeftStrip");
				rightStrip = tabWidget.getClass().getDeclaredField("mBottomRightStrip");
				if (!leftStrip.isAccessible())
				{
					leftStrip.setAccessible(true);
				}
				if (!rightStrip.isAccessible()) 
				{
					rightStrip.setAccessible(true);
				}
				// Both strips are replaced with the "no" drawable. A missing field throws
				// NoSuchFieldException, which is caught and printed, leaving the default strips in
				// place.
				leftStrip.set(tabWidget,this.getResources().getDrawable(R.drawable.no));
				rightStrip.set(tabWidget,this.getResources().getDrawable(R.drawable.no));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else
		{
			//2.2及以后版本
			try {
				// From API 8 on, the same strips use these shorter field names.
				leftStrip = tabWidget.getClass().getDeclaredField("mLeftStrip");
				rightStrip = tabWidget.getClass().getDeclaredField("mRightStrip");
				if (!leftStrip.isAccessible())
				{
					leftStrip.setAccessible(true);
				}
				if (!rightStrip.isAccessible()) 
				{
					rightStrip.setAccessible(true);
				}
				leftStrip.set(tabWidget,this.getResources().getDrawable(R.drawable.no));
				rightStrip.set(tabWidget,this.getResources().getDrawable(R.drawable.no));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}//end else
	}//end setupTabStrips
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.main);
                
        setupTabs();
        
        UpdateChecker updateChecker = new UpdateChecker(this);
    	// An update check starts each time this activity is created.
    	updateChecker.checkForUpdate();
		
		AppConnect.getInstance(this); 
		AppConnect.getInstance(this).getPushAd();
    }
    
    @Override
    protected void onDestroy() {
    	AppConnect.getInstance(this).finalize();
    	super.onDestroy();
    }
   
    //监听返回键
   	@Override
   	public boolean onKeyDown(int keyCode, KeyEvent event)
   	{
   		if ((keyCode== KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount()==0))
   	    {
   	    }
   		
        // Every key returns false without calling super, so back is not consumed here.
        return false;
   	}
}//end class
