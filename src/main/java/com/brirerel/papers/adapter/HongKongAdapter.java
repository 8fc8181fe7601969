/*
 * Supplies the fixed rows of one paper's column list to a ListView. Four parallel arrays hold each
 * row's url, title, type and number. getCount follows urls, and getView fills the type, number,
 * url and title views from one position, which is also how ColumnActivity reads them back after a
 * click. Each setter replaces its array on its own.
 */
package com.brirerel.papers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirerel.papers.R;
import com.brirerel.papers.model.TextViewHolder;

public class HongKongAdapter extends ResultAdapter{
	private int[] numbers = {};
	private int[] types = {};
	/**
	 * There are twenty rows here. titles must keep the same count and order, since getView reads
	 * both arrays at one position.
	 */
	private String[] urls = {"","","",
			"","","",
			"","","",
			"","","",
			"","","",
			"","","",
			"",""};
	private String[] titles = {"","","","","","",
			"","","","","","","","",
			"","","","","",""};

	private String[] placeholder = {};
	private Context context;

	public HongKongAdapter(Context context){
		this.context = context;
		// The columns carry no numbers or types of their own: a zero for each row.
		numbers = new int[urls.length];
		types = new int[urls.length];
	}
	
	/**
	 * After any setter call, every array must still be at least as long as urls, or getView throws
	 * for the later rows.
	 */
	@Override
	public void setNumbers(int[] numbers) {
		this.numbers = numbers;
	}

	@Override
	public void setUrls(String[] urls) {
		this.urls = urls;
	}

	@Override
	public int[] getNumbers() {
		return numbers;
	}

	@Override
	public void setTypes(int[] types) {
		this.types = types;
	}

	@Override
	public void setTitles(String[] titles) {
		this.titles = titles;
	}

	@Override
	public int[] getTypes() {
		return types;
	}
	
	@Override
	public String[] getUrls(){
		return urls;
	}
	
	@Override
	public String[] getTitles() {
		return titles;
	}
	
	public int getCount() {
		return urls.length;
	}

	public Object getItem(int position) {
		// The item is the position itself, and callers look up row data in the arrays with it.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextViewHolder holder;
		
		// A new row inflates fav_item and stores a holder as its tag, and a recycled row takes its
		// holder back. The four views are still looked up on every call.
		if (convertView==null) {
			holder = new TextViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fav_item, null);
			//setTag to convertView
			convertView.setTag(holder);
		}else {
			//getTag
			holder = (TextViewHolder)convertView.getTag();
		}
		holder.typeView = (TextView) convertView
				.findViewById(R.id.type);
		holder.typeView.setText(String.valueOf(types[position]));
		holder.numberView = (TextView) convertView
				.findViewById(R.id.number);
		holder.numberView.setText(String.valueOf(numbers[position]));
		holder.urlView = (TextView) convertView
				.findViewById(R.id.url);
		holder.urlView.setText(urls[position]);
		holder.titleView = (TextView) convertView
				.findViewById(R.id.fav_title);
		holder.titleView.setText(titles[position]);
		
		return convertView;
	}
}
