/*
 * Reads the launch extras into fields, wires the title bar and sets picture loading from the
 * preferences. It then starts DetailLoadTask, which reads these fields from a background thread
 * and fills webView. The fields must therefore be set before the task is executed, which is why
 * execute() comes last in onCreate.
 */
package com.brirerel.papers.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brirerel.papers.R;

/**
 * Shows one article. Opened from a column's list it gets the paper's class, the article's url,
 * title and time, and shows what the paper's getResultDetails returns. Opened from the
 * favourites it gets "str", the row id in table "papers", and shows that row's stored content.
 */
public class DetailDataActivity extends Activity {

	String className;
	String url;
	String title;
	String time;
	/**
	 * When this is non-null, DetailLoadTask reads the stored row and ignores className, title and
	 * time. url is still used as the page's base.
	 */
	String str;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		Bundle bundle = getIntent().getExtras();
		className = bundle.getString("className");
		url = bundle.getString("url");
		title = bundle.getString("title");
		time = bundle.getString("time");
		str = bundle.getString("str");
		ImageButton button = (ImageButton) findViewById(R.id.edit_button);
		// INVISIBLE hides the edit button of the shared layout but keeps its space, so the title
		// stays in place.
		button.setVisibility(View.INVISIBLE);
		button = (ImageButton) findViewById(R.id.back_button);
		button.setOnClickListener(new DetailBackClickListener(this));
		TextView textView = (TextView) findViewById(R.id.myTitle);
		textView.setText(title);
		webView = (WebView) findViewById(R.id.webView);
		// Pictures load unless the "isLoadPic" setting is "0".
		String isLoadPic = getSharedPreferences("PAPERS", Context.MODE_PRIVATE).getString("isLoadPic", null);
		// A missing setting gives null, which does not equal "0", so pictures load by default.
		webView.getSettings().setLoadsImagesAutomatically(!"0".equals(isLoadPic));
		new DetailLoadTask(this).execute();
	}
}
