/*
 * Lists the articles of one column and can read them aloud through an external speech service.
 * onCreate reads the type, page count, url, title and DataMain class name from the intent, hides
 * the list behind a loading layout and starts ListLoader. loadNextPage walks the pages up to the
 * count with SecondResultThread and drops the footer spinner at the end. For speech, onCreate
 * binds the service, listens to call state and registers a receiver for the service's broadcasts,
 * and onDestroy undoes all three. Reading runs as a chain: startSound starts FirstDetailThread,
 * and speakText sends content to the service and then starts NextDetailThread.
 */
package com.brirerel.papers.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.adsmogo.adview.AdsMogoLayout;
import com.brirerel.papers.R;
import com.brirerel.papers.adapterData.DataMain;
import com.snda.tts.service.TtsTask;
import com.waps.UpdatePointsNotifier;

import java.util.ArrayList;
import java.util.List;

public class ColumnListActivity extends Activity implements
		UpdatePointsNotifier {

	SimpleAdapter listAdapter;

	/**
	 * This is set through ttsConnection. While it is null, speakText and stopSound skip the
	 * service calls.
	 */
	com.snda.tts.service.a_2 ttsService = null;
	private BroadcastReceiver ttsReceiver = new TtsBroadcastReceiver(this);
	private PhoneStateListener callListener = new CallStateListener(this);
	String packageName = "com.brirerel.papers";
	String className = "";
	String url;
	/**
	 * Holds the last page number, parsed from the intent's "number" string; loadNextPage stops
	 * once currentPage passes it.
	 */
	int number;
	String title = "";
	String type;
	DataMain dataMain = null;
	private ProgressBar progressBar = null;
	LinearLayout footerView = null;
	ListView listView = null;
	LinearLayout loadingLayout = null;
	ArrayList dataList = null;

	List firstList = new ArrayList();
	List secondList = new ArrayList();
	int offset = 0;
	int currentPage = 1;
	boolean loadingMore = false;
	/**
	 * Holds the text that speakText cleans and hands to the speech service.
	 */
	String content = "";

	int readIndex = 0;

	ServiceConnection ttsConnection = new TtsServiceConnection(this);

	Handler fetchHandler = new ListBuildHandler(this);
	Handler pageHandler = new ListRefreshHandler(this);
	Handler speechFailHandler = new SpeechFailHandler(this);
	Handler speakHandler = new SpeakHandler(this);
	Handler errorHandler = new ErrorHandler(this);

	/**
	 * This needs listView and loadingLayout, so onCreate finds both views before calling it.
	 */
	private void startLoading() {
		listView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		new ListLoader(this).start();
	}

	/**
	 * For example, with number 3, a call at page 3 moves to page 4, which is past the count, so
	 * loadingMore is cleared and the footer removed instead of fetching. With number 0, the first
	 * call already ends paging.
	 */
	final void loadNextPage() {
		currentPage = currentPage + 1;
		if (currentPage > number) {
			loadingMore = false;
			listView.removeFooterView(footerView);
		} else {
			new SecondResultThread(this).start();
		}
	}

	/**
	 * Builds the centered spinner row and keeps it in footerView, so that loadNextPage can remove
	 * this same view from the list. The text beside the spinner is empty.
	 */
	private void createFooter() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		this.progressBar = new ProgressBar(this);
		this.progressBar.setPadding(0, 0, 15, 0);
		this.progressBar.setProgressDrawable(this.getResources().getDrawable(
				R.drawable.progressbar));
		layout.addView(this.progressBar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView textView = new TextView(this);
		textView.setText("");
		textView.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(textView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		layout.setGravity(Gravity.CENTER);
		footerView = new LinearLayout(this);
		footerView.addView(layout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		footerView.setGravity(Gravity.CENTER);
	}

	private void startSound() {
	        new FirstDetailThread(this).start();
	}

	private void onSpeechDone() {
		new NextDetailThread(this).start();
	}

	/**
	 * Strips closing div tags and the &middot; and &rsquo; entities, then sends the text only if
	 * the service is bound. onSpeechDone runs right after the hand-off whether or not the service
	 * was reached, so the next item is fetched without waiting for speech to end. Any exception is
	 * printed and ends the chain.
	 */
	final void speakText() {
		try {
			String text = content
					.trim()
					.replaceAll("</div>", "")
					.replaceAll(
							"",
							"")
					.replaceAll("",
							"").replaceAll("", "")
					.replaceAll("", "").replaceAll("", "")
					.replaceAll("&middot;", "").replaceAll("&rsquo;", "");
			TtsTask task = new TtsTask();
			task.a = text;
			task.b = "com.brirerel.papers";
			if (ttsService != null) {
				try {
					ttsService.a(task);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			onSpeechDone();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addAdBanner() {
		AdsMogoLayout adsMogoLayout = new AdsMogoLayout(this, "", false);
		LinearLayout viewGroup = (LinearLayout) findViewById(R.id.adLayout);
		viewGroup.addView(adsMogoLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Passes this app's package name to the bound service, and does nothing when no service is
	 * bound.
	 */
	public void stopSound() {
		if (ttsService != null) {
			try {
				ttsService.b("com.brirerel.papers");
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Point updates and their failures arrive here and are ignored.
	 */
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
	}

	@Override
	public void getUpdatePointsFailed(String error) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.columnlist);
		Bundle bundle = getIntent().getExtras();
		type = bundle.getString("type").trim();
		// This throws NumberFormatException unless "number" holds an integer, and all five extras
		// must be present.
		number = Integer.parseInt(bundle.getString("number").trim());
		url = bundle.getString("url").trim();
		title = bundle.getString("title").trim();
		// ColumnActivity has already fully qualified this name, so it is loaded as is.
		className = bundle.getString("className").trim();
		try {
			dataMain = (DataMain) Class.forName(className).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			Log.v("ColumnListActivity", e.getLocalizedMessage() + " " + e.getMessage());
		}
		ImageButton button = (ImageButton) findViewById(R.id.edit_button);
		
		button.setVisibility(View.INVISIBLE);
		button = (ImageButton) findViewById(R.id.back_button);
		button.setOnClickListener(new ListBackClickListener(this));
		TextView textView = (TextView) findViewById(R.id.myTitle);
		textView.setText(title);
		listView = (ListView) findViewById(R.id.listViewMain);
		loadingLayout = (LinearLayout) findViewById(R.id.pBarLinear);
		createFooter();
		startLoading();
		SharedPreferences prefs = getSharedPreferences("PAPERS",
				Context.MODE_PRIVATE);
		int totalscore = prefs.getInt("score", 0);
		// The banner threshold here is 5000, against 3000 on the column screen.
		if (totalscore < 5000) {
			addAdBanner();
		}
		//绑定TTS服务
		Intent intentService = new Intent("com.snda.tts.service.TtsService");
		// A service is bound by an explicit intent only: the speech app's package names it.
		intentService.setPackage("com.snda.tts.service");
		// ttsService stays null until ttsConnection is called back, and speech requests made
		// before that are skipped.
		bindService(intentService, ttsConnection, Context.BIND_AUTO_CREATE);
		//监听来电状态
		final TelephonyManager tmgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		tmgr.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
		// The filter matches broadcasts whose action is the package name or either of the two
		// service actions.
		IntentFilter ttsIntentFilter = new IntentFilter(packageName);
		ttsIntentFilter.addAction(com.snda.tts.service.d.e);
		ttsIntentFilter.addAction(com.snda.tts.service.d.f);
		registerReceiver(ttsReceiver, ttsIntentFilter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menulist, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Speech is stopped before unbinding, while ttsService can still be reached. The unbind,
		// unregister and LISTEN_NONE calls pair with the bind, register and listen calls in
		// onCreate.
		stopSound();
		unbindService(ttsConnection);
		unregisterReceiver(ttsReceiver);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_NONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			this.finish();
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.soundOn:
			startSound();
			break;
		case R.id.soundOff:
			stopSound();
			break;
		}
		return true;
	}

}
