/*
 * Shows a fixed list of 17 feed rows in the fav_item layout, built from parallel arrays of URLs,
 * titles, numbers and types. The URL and title arrays are written out in place. The constructor
 * then sizes numbers and types to the URL count so getView can index all four at any position
 * getCount reports. Setters swap in caller arrays by reference, and rows are reused through a
 * holder kept in the view tag.
 */
package com.brirerel.papers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirerel.papers.R;
import com.brirerel.papers.model.TextViewHolder;

public class RssFavAdapter extends ResultAdapter {

	private int[] numbers = {};

	/**
	 * 17 entries: the first four are empty strings and the other 13 are feed addresses, and this
	 * length becomes the row count.
	 */
	private String[] urls = {
			"",
			"",

			"",
			"",

			"http://www.autonet.com.tw/rss/cadillac.xml",
			"http://www.autonet.com.tw/rss/test.xml",
			"http://www.autonet.com.tw/rss/tech.xml",
			"http://www.autonet.com.tw/rss/promotion.xml",
			"http://www.autonet.com.tw/rss/race.xml",
			"http://www.autonet.com.tw/rss/infiniti.xml",
			"http://www.autonet.com.tw/rss/hyundai.xml",
			"http://www.autonet.com.tw/rss/ford.xml",
			"http://www.autonet.com.tw/rss/buick.xml",
			"http://www.autonet.com.tw/rss/mitsubishi.xml",
			"http://www.autonet.com.tw/rss/honda.xml",
			"http://www.autonet.com.tw/rss/opel.xml",
			"http://www.autonet.com.tw/rss/cadillac.xml",
	};

	/**
	 * Also 17 entries, all empty, matching the URL array one to one.
	 */
	private String[] titles = {
			"", "",

			"", "",

			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			""
	};

	private String[] placeholders = new String[0];

	@Override
	public void setNumbers(int[] numbers) {
		this.numbers = numbers;
	}

	@Override
	public void setUrls(String[] urls) {
		// Replacing the URLs changes getCount, but numbers and types keep the length set in the
		// constructor. A longer URL array therefore needs matching setNumbers and setTypes calls,
		// or getView indexes past their end.
		this.urls = urls;
	}

	@Override
	public int[] getNumbers() {
		return numbers;
	}

	private int[] types = {};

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
	public String[] getUrls() {
		return urls;
	}

	@Override
	public String[] getTitles() {
		return titles;
	}

	private Context context;

	/**
	 * Field initializers run before this body, so urls already holds its 17 entries when its
	 * length is read here.
	 */
	public RssFavAdapter(Context context) {
		this.context = context;
		// The columns carry no numbers or types of their own: a zero for each row.
		numbers = new int[urls.length];
		types = new int[urls.length];
	}

	@Override
	public int getCount() {
		// 17 with the default data.
		return this.urls.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextViewHolder holder;

		if (convertView == null) { // if it's not recycled, initialize some
									// attributes
			holder = new TextViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.fav_item, null);
			convertView.setTag(holder);
		} else {
			// A recycled row keeps the holder attached when it was first inflated.
			holder = (TextViewHolder) convertView.getTag();
		}

		holder.typeView = (TextView) convertView.findViewById(R.id.type);
		// 设置类型
		holder.typeView.setText(String.valueOf(types[position]));

		holder.numberView = (TextView) convertView
				.findViewById(R.id.number);
		// 设置序号
		holder.numberView.setText(String.valueOf(numbers[position]));

		holder.urlView = (TextView) convertView.findViewById(R.id.url);
		// 设置地址
		holder.urlView.setText(urls[position]);

		holder.titleView = (TextView) convertView
				.findViewById(R.id.fav_title);
		// 设置标题
		holder.titleView.setText(titles[position]);

		return convertView;
	}

}
