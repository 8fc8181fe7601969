/*
 * Hosts two tabs, a message board and the ad screen, and sets the height of each tab indicator
 * from the screen width. Back presses do nothing here and are reported as not handled.
 */
package com.brirerel.papers;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

public class AddActivity extends TabActivity //标签视图
{
	private int screenWidth ;//屏幕宽度

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add);
        
		//获取屏幕高宽像素
		DisplayMetrics dm = new DisplayMetrics() ;
		this.getWindowManager().getDefaultDisplay().getMetrics(dm) ;
		screenWidth = dm.widthPixels ;

		getResources(); // 返回与应用程序包相关的资源
		TabHost tabHost = getTabHost(); // 返回此TabActivity的TabHost
 		
		Intent tab1=new Intent(this,MessageActivity.class);//留言板
 		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("留言板").setContent(tab1));

		Intent tab2=new Intent(this,AdActivity.class);//广告
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("去广告").setContent(tab2));
		
		TabWidget tabWidget=tabHost.getTabWidget();
		// The loop covers every indicator the widget holds, which here are the two tabs added
		// above.
		int len=tabWidget.getChildCount();
		for (int i=0;i<len;i++)
		{
			View v=tabWidget.getChildAt(i);
			
			// Widths above 320 pixels get 60-pixel tabs and all others get 42. For example, a
			// 480-wide screen gives 60 and a 320-wide screen gives 42. The heights are raw pixels
			// and are not scaled by density.
			if(screenWidth>320)
			{
				//标签高度为60;
				v.getLayoutParams().height=60 ;  
			}
			else
			{
				//标签高度为42;
				v.getLayoutParams().height=42 ; 					
			}
		}//end for
    }//end onCreate
    
    //监听返回键
    @Override
   	public boolean onKeyDown(int keyCode, KeyEvent event)
   	{
   		if ((keyCode== KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount()==0))
   	    {
   		}

   		// Every key returns false without calling super, so back is neither consumed nor used to
   		// finish this tab.
   		return false;
   	}
      
}//end class
