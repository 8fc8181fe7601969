package com.brirerel.papers;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brirerel.papers.net.PapersDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Favorites list backed by the "papers" table. Rows are read on worker threads and the list is
 * updated through handlers.
 */
public class StoreActivity extends BaseActivity{
	
	ListView listView=null;
	SQLiteDatabase database=null;
	List items = new ArrayList();
	SimpleAdapter adapter;
	int selectedPosition=-1;
	/**
	 * True from loadFavorites until StoreLoadHandler finishes or the load fails. While it is
	 * set, onResume starts no refresh.
	 */
	boolean loading=false;
	
	Handler clearHandler=new StoreToastHandler(this);
	/**
	 * refreshHandler refills items and notifies an existing adapter. loadHandler is the one that
	 * builds the adapter, so the first fill must go through loadFavorites.
	 */
	Handler refreshHandler=new StoreRefreshHandler(this);
	Handler loadHandler=new StoreLoadHandler(this);
	
	
	/**
	 * Reads the rows on another thread. refreshHandler then refills items on the UI thread, and it
	 * needs the adapter to be set already.
	 */
	final void refreshFavorites()
	{
		new StoreRefreshThread(this).start();
	}
	
	private void loadFavorites()
	{
			loading=true;
			new StoreReloadThread(this).start();
	}
	
	//以下是重载的系统方法
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store);
		listView=(ListView) this.findViewById(R.id.listViewStore);
		// Opened here and closed in onDestroy. The worker threads use this same handle.
		database=(new PapersDatabaseHelper(this,"papers",null, 1)).getWritableDatabase();
		loadFavorites();
    	TextView myTitle=(TextView) findViewById(R.id.myTitle);
    	myTitle.setText(this.getResources().getString(R.string.tab21));
    	ImageButton edit_button=(ImageButton) findViewById(R.id.edit_button);
    	edit_button.setVisibility(View.INVISIBLE);
    	ImageButton back_button=(ImageButton) findViewById(R.id.back_button);
    	back_button.setImageResource(R.drawable.clear_night_selector);
    	back_button.setOnClickListener(new StoreClearListener(this));
	}
	
	@Override
	protected void onDestroy() {
	    this.database.close();
	    super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
    	if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) { 
    		super.showExitDialog();
    	}  		  
    	return false; 
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The first resume follows onCreate while loading is true, so the first display comes only
		// from loadFavorites.
		if(!loading) refreshFavorites();
	}
}
