/*
 * Builds the About tab. It shows the app version and wires the update, download and plugin buttons
 * to listener objects that receive this activity. It fills a remark from the local database. The
 * extra download row is filled in only when a stored ad record exists. A back press opens the exit
 * dialog inherited from BaseActivity.
 */
package com.brirerel.papers;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirerel.papers.data.PaperDatabase;
import com.brirerel.papers.model.AdInfo;
import com.brirerel.papers.net.LinkExtractor;

public class AboutActivity extends BaseActivity
{	
	String downloadUrl="http://www.newsapp.example/android/app/tt.rar" ;	
	/**
	 * adUrl and adName stay empty unless a stored ad record exists.
	 */
	String adUrl="" ;	
	String adName="" ;
	private TextView otherUpdateText ;	
	private Button otherUpdateButton ;	
	private LinearLayout otherUpdateLayout;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.about);
        
   	 	TextView ver=(TextView)findViewById(R.id.version);    	 
   	 	ver.setText(LinkExtractor.getVersionName(getApplicationContext()));
   	 	
   	 	Button update=(Button)findViewById(R.id.update); 
   	 	update.setOnClickListener(new AboutUpdateClickListener(this));
   	 	
   	 	TextView title=(TextView)findViewById(R.id.myTitle);
   	 	title.setText(this.getResources().getString(R.string.tab31));
   	 	ImageButton edit=(ImageButton)findViewById(R.id.edit_button);  
   	 	edit.setVisibility(View.INVISIBLE);
   	 	ImageButton back=(ImageButton)findViewById(R.id.back_button);  
   	 	back.setVisibility(View.INVISIBLE);
   	 
   	 //备注
	 TextView remark=(TextView)findViewById(R.id.remark);    	 
	 // queryRemark is given the column name to read, and the string it returns is shown unchanged.
	 String mark = PaperDatabase.queryRemark(this, PaperDatabase.remarkColumn); 
	 remark.setText(mark);
   	 	
	 //更新其他软件	 
	 otherUpdateText = (TextView) this.findViewById(R.id.otherUpdate);	 
	 otherUpdateButton = (Button) this.findViewById(R.id.otherUpButton);	 
	 otherUpdateLayout = (LinearLayout) this.findViewById(R.id.llOther);

		AdInfo ad = PaperDatabase.queryAd(this,
				PaperDatabase.adIdColumn);
		// With no stored record, the row keeps the visibility set in the layout and its button
		// gets no listener.
		if (ad != null) {
			otherUpdateText.setText(ad.getAdStr());
			adUrl = ad.getAdUrl();
			// Both fields are set on the activity before the download listener, which is
			// constructed with this activity, is attached.
			adName = ad.getAdName();
			// The button text is the download word followed by the name; for example, the name
			// "Reader" shows 下载Reader.
			otherUpdateButton.setText("下载" + adName);
			otherUpdateLayout.setVisibility(View.VISIBLE);
			otherUpdateButton.setOnClickListener(new AboutDownloadClickListener(this));
		}
   	 
   	 //下载插件
   	final Button pluginButton=(Button)findViewById(R.id.pluginButton); 
   	pluginButton.setOnClickListener(new AboutPluginClickListener(this));
    }
    
    //监听返回键
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first back event opens the dialog; auto-repeat events are ignored.
		if ((keyCode== KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount()==0))
		{
			showExitDialog() ;
		}

		// super.onKeyDown is never called, so back does not finish this activity here, and false
		// reports every key as not consumed.
		return false;
	}
}
