/*
 * Shows the column list of one paper, whose DataMain subclass is chosen by a name passed in the
 * starting intent. onCreate builds that DataMain by reflection, titles the screen from it and
 * starts ColumnLoadTask. Menu items, enabled by flags from the DataMain, either open a date picker
 * whose listener is handed this activity, or show the loading panel and start UpdateColumnThread.
 * A row click reads one position from the adapter's url, number, type and title arrays and opens
 * ColumnListActivity with them.
 */
package com.brirerel.papers.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.adsmogo.adview.AdsMogoLayout;
import com.brirerel.papers.R;
import com.brirerel.papers.adapter.ResultAdapter;
import com.brirerel.papers.adapterData.DataMain;
import com.brirerel.papers.net.ConfirmDatePickerDialog;

import java.util.Calendar;

public class ColumnActivity extends BaseListActivity {

	/**
	 * This holds the simple name from the intent, which onCreate replaces with the fully qualified
	 * name under com.brirerel.papers.adapterData. That full name is passed on to
	 * ColumnListActivity, which loads it with no prefix.
	 */
	private String className = "";
	private String placeholder = "";
	DataMain dataMain = null;
	/**
	 * Its url, number, type and title arrays are read by row position in onListItemClick, so each
	 * must have an entry for every row of the list.
	 */
	ResultAdapter dataAdapter = null;
	Handler handler = new ColumnLoadHandler(this);
	int year;
	int month;
	int day;

	/**
	 * The date fields are written before start(), and Thread.start makes those writes visible to
	 * the new thread, which is given this activity. The loading panel is shown first.
	 */
	final void loadDate(int year, int month, int day) {
		showLoading();
		this.year = year;
		this.month = month;
		this.day = day;
		new SelectColumnThread(this).start();
	}

	private void loadColumns() {
		new ColumnLoadTask(this).execute();
	}

	private void addAdBanner() {
		AdsMogoLayout adsMogoLayout = new AdsMogoLayout(this, "", false);
		LinearLayout viewGroup = (LinearLayout) findViewById(R.id.adLayout);
		viewGroup.addView(adsMogoLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav);
		// The extras must hold className, or this line throws. For example, a value "Foo" becomes
		// "com.brirerel.papers.adapterData.Foo".
		className = this.getIntent().getExtras().getString("className").trim();
		className = "com.brirerel.papers.adapterData." + className;
		try {
			// The class needs a public no-argument constructor. Any failure here is only logged,
			// and onCreate carries on.
			dataMain = (DataMain) Class.forName(className).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			Log.v("ColumnActivity", e.getLocalizedMessage() + " " + e.getMessage());
		}
		ImageButton button = (ImageButton) findViewById(R.id.edit_button);
		button.setVisibility(View.INVISIBLE);
		button = (ImageButton) findViewById(R.id.back_button);
		button.setOnClickListener(new ColumnClickListener(this));
		TextView textView = (TextView) findViewById(R.id.myTitle);
		textView.setText(dataMain.getTitle());
		loadColumns();
		SharedPreferences prefs = getSharedPreferences("PAPERS",
					Context.MODE_PRIVATE);
		int totalscore = prefs.getInt("score", 0);
		// The banner shows while the saved score is under 3000. With no saved score the default 0
		// shows it, and a score of 3000 or more hides it.
		if(totalscore<3000){
			addAdBanner();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menucolumn, menu);
		MenuItem item = menu.getItem(0);
		// A flag of 0 disables the item and 1 enables it; any other value leaves the state set by
		// the menu resource.
		int offered = dataMain.getIsUpColumn();
		if (offered == 0) {
			item.setEnabled(false);
		}
		if (offered == 1) {
			item.setEnabled(true);
		}
		item = menu.getItem(1);
		offered = dataMain.getIsSelectColumn();
		if (offered == 0) {
			item.setEnabled(false);
		}
		if (offered == 1) {
			item.setEnabled(true);
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of back finishes the screen. Repeats from a held key and all other
		// keys do nothing here, and false is returned for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			exit();
		}
		return false;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, ColumnListActivity.class);
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		Bundle bundle = new Bundle();
		bundle.putString("className", className);
		bundle.putString("url", dataAdapter.getUrls()[position]);
		// number and type are sent as strings. ColumnListActivity parses number with
		// Integer.parseInt and uses it as its last page.
		bundle.putString("number", String.valueOf(dataAdapter.getNumbers()[position]));
		bundle.putString("type", String.valueOf(dataAdapter.getTypes()[position]));
		// The title reads as the paper title, then "=>", then the column title.
		bundle.putString("title", dataMain.getTitle() + "=>"+ dataAdapter.getTitles()[position]);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.selectcolumn:
			// The dialog opens on today's date. Calendar.MONTH is zero-based, so January is 0.
			Calendar dateAndTime = Calendar.getInstance();
			ConfirmDatePickerDialog dp = new ConfirmDatePickerDialog(this,
					new DateSetListener(this), dateAndTime.get(Calendar.YEAR),
					dateAndTime.get(Calendar.MONTH), dateAndTime
							.get(Calendar.DAY_OF_MONTH));
			dp.show();
			break;
		case R.id.upcolumn:
			showLoading();
			new UpdateColumnThread(this).start();
			break;
		}
		return true;
	}

}
