/*
 * Settings screen: shows settingNames as a multiple-choice list, ticks each row from string values
 * in the PAPERS preferences, and hands row clicks to SetItemClickListener, which writes them back.
 * The back button finishes the screen.
 */
package com.brirerel.papers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SetActivity extends Activity {
	
	SharedPreferences prefs;
	ListView listView;
	private List items=new ArrayList();
	/**
	 * Row order matters: SetItemClickListener maps position 0 to isLoadPic and position 1 to
	 * isTipUpdate.
	 */
	String[] settingNames={"是否加载图片","是否提示更新"};
	/**
	 * These start as key names but onCreate overwrites them with the stored values, which may be
	 * null.
	 */
	private String loadPicSetting="isLoadPic";
	private String tipUpdateSetting="isTipUpdate";
	private String nightSetting="isNight";
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		prefs=getSharedPreferences("PAPERS", MODE_PRIVATE);
		listView=(ListView) findViewById(R.id.set01);
		HashMap map=new HashMap();
		map.put("name", "Android");
		items.add(map);
		SimpleAdapter adapter =new SimpleAdapter(this, items,
					R.layout.listview, 
					new String[]{"name"},
					new int[]{R.id.itemTitle});
		ArrayAdapter a=new ArrayAdapter(this,
    				android.R.layout.simple_list_item_multiple_choice,settingNames);
    	listView.setAdapter(a);
    	listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    	// A missing key counts as on: with nothing stored, null skips the "0" test and row 0 is
    	// checked; only a stored "0", after trimming, unchecks it.
    	loadPicSetting=prefs.getString("isLoadPic", null);
    	if(loadPicSetting!=null&&loadPicSetting.trim().equals("0")) listView.setItemChecked(0, false);
    	else listView.setItemChecked(0, true);
    	tipUpdateSetting=prefs.getString("isTipUpdate", null);
    	if(tipUpdateSetting!=null&&tipUpdateSetting.trim().equals("0")) listView.setItemChecked(1, false);
    	else listView.setItemChecked(1, true);
    	// Night works the other way round: only a stored "1", after trimming, checks its row; null
    	// or anything else leaves it unchecked.
    	nightSetting=prefs.getString("isNight", null);
    	if(nightSetting!=null&&nightSetting.trim().equals("1")) listView.setItemChecked(2, true);
    	else listView.setItemChecked(2, false);
    	listView.setOnItemClickListener(new SetItemClickListener(this));
    	ImageButton edit_button=(ImageButton) findViewById(R.id.edit_button);
		edit_button.setVisibility(View.INVISIBLE);
    	ImageButton back_button=(ImageButton) findViewById(R.id.back_button);
		back_button.setOnClickListener(new SetBackListener(this));
		TextView myTitle=(TextView) findViewById(R.id.myTitle);
		myTitle.setText("设置");
	}
}
