/*
 * Main grid screen: fills the GridView from a MainGridAdapter, opens ColumnActivity on item
 * clicks, and on a background thread saves every adapter label as a recent search suggestion. Each
 * resume asks AppConnect for the points total; the callback stores it in score and posts
 * scoreSaver to the main handler, which writes it to the PAPERS preferences. Back opens the base
 * exit dialog, and the menu offers search and settings.
 */
package com.brirerel.papers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchRecentSuggestions;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;

import com.brirerel.papers.adapter.MainGridAdapter;
import com.brirerel.papers.search.SearchSuggestionSampleProvider;
import com.brirerel.papers.net.LinkExtractor;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

public class PapersActivity extends BaseActivity implements UpdatePointsNotifier{
	
	MainGridAdapter adapter=null;
	SharedPreferences prefs;
	private int screenWidth;
	int score=0;
	final Handler handler = new Handler();
	/**
	 * Posted from both points callbacks; it reads prefs, which onCreate has set before onResume
	 * requests points.
	 */
	final Runnable scoreSaver = new PapersScoreSaver(this);
	
	//保存搜索内容（便于搜索提示）
	private void saveSearchSuggestion(String query) {
		SearchRecentSuggestions suggestions = 				
			    new SearchRecentSuggestions(this,
			SearchSuggestionSampleProvider.authority,
			SearchSuggestionSampleProvider.DATABASE_MODE_QUERIES);
			              suggestions.saveRecentQuery(query, null);
	}
	
	/**
	 * Runs on PapersLoadThread after onCreate has built the adapter; each label becomes one
	 * recent-query entry.
	 */
	final void saveRecentQueries()
	{
		for(int i=0;i<adapter.labels.length;i++)
		{
			saveSearchSuggestion(adapter.labels[i]);
		}
	}
	
	@Override
    public void getUpdatePoints(String currencyName, int pointTotal) {
		score=pointTotal;
		handler.post(scoreSaver);
    }
	
	@Override
    public void getUpdatePointsFailed(String error) {
		// On failure the score is not changed, so the last value held in memory is written again.
		handler.post(scoreSaver);
    }
	
	//以下是重载的系统方法
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.papers);
		
		WindowManager wm = getWindowManager();
    	Display display = wm.getDefaultDisplay();
    	screenWidth =display.getWidth();
    	GridView gridView=(GridView) findViewById(R.id.GridView);
    	// Only screens wider than 540 pixels get columns of 150 dip, converted to pixels for this
    	// device.
    	if(screenWidth>540)	gridView.setColumnWidth(LinkExtractor.dipToPx(this,150.0F));
		adapter=new MainGridAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PapersItemClickListener(this));
		ImageButton edit_button=(ImageButton) findViewById(R.id.edit_button);
		edit_button.setVisibility(View.INVISIBLE);
		ImageButton back_button=(ImageButton) findViewById(R.id.back_button);
		back_button.setVisibility(View.INVISIBLE);
		new PapersLoadThread(this).start();
		prefs=getSharedPreferences("PAPERS", Context.MODE_PRIVATE);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		 MenuInflater  inflater = getMenuInflater();
		 inflater.inflate(R.menu.menudata,menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
    	// Repeats of a held back key are ignored; every key returns false and the superclass is
    	// not called.
    	if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) { 
    		super.showExitDialog();
    	}  		  
    	return false; 
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId())
        {
          case R.id.search:
        	  onSearchRequested();
        	  break;
          case R.id.set:
        	  Intent intent=new Intent(PapersActivity.this,SetActivity.class);
			  intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			  startActivity(intent);
			  break;
        }
        return super.onOptionsItemSelected(item);
    }
	
	@Override
	protected void onResume() {
		// Requested on every resume so the stored score follows the latest total; the answer comes
		// back through getUpdatePoints or getUpdatePointsFailed.
		AppConnect.getInstance(this).getPoints(this);
		super.onResume();
	}
	
	/**
	 * Opens search with an empty initial query and an app-data bundle holding data=papers;
	 * returning true marks the request handled.
	 */
	public boolean onSearchRequested() {
		       Bundle appData = new Bundle();
		       appData.putString("data", "papers");
		       startSearch("", false, appData, false);
		       return true;    
	}
}
