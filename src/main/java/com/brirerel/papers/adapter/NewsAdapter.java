/*
 * Feeds a list view with seven rows from parallel arrays of urls, titles, counts and types, each
 * index being one row. The built-in urls and titles are empty strings, and the constructor sizes
 * counts and types to urls so each row starts at zero. getView recycles fav_item rows through a
 * holder tag and fills all four text views from the arrays at the given position.
 */
package com.brirerel.papers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirerel.papers.R;
import com.brirerel.papers.model.TextViewHolder;

public class NewsAdapter extends ResultAdapter
{
	private int[] counts = {};
	private int[] types = {};
	private String[] urls = {"", "",
							 "", "", "",
							 "", ""};
	private String[] titles = {"", "", "", "",
							   "", "", ""};
	private String[] empty = {};
	private Context context;
	
	public NewsAdapter(Context context)
	{
		this.context = context;
		// The columns carry no numbers or types of their own: a zero for each row.
		counts = new int[urls.length];
		types = new int[urls.length];
	}
	
	@Override
	public void setCounts(int[] s)
	{
		counts = s;
	}
	
	@Override
	public void setUrls(String[] url)
	{
		// getCount follows this array, so if it grows, setTitles, setCounts and setTypes must be
		// given arrays at least as long before the list redraws.
		urls = url;
	}
	
	@Override
	public int[] getCounts()
	{
		return counts;
	}

	@Override
	public void setTypes(int[] s)
	{
		types = s;
	}
	
	@Override
	public void setTitles(String[] titles)
	{
		this.titles = titles;
	}

	@Override
	public int[] getTypes()
	{
		return types;
	}

	@Override
	public String[] getUrls()
	{
		return urls;
	}
	
	@Override
	public String[] getTitles()
	{
		return titles;
	}
	
	@Override
	public int getCount()
	{
		return urls.length;
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		// The id equals the position, so ids shift when the arrays are replaced with rows in
		// another order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextViewHolder holder;
		
		if(null == convertView)
		{
			holder = new TextViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fav_item, null);
			convertView.setTag(holder);
		}
		else
		{
			holder = (TextViewHolder) convertView.getTag();
		}
		
		holder.typeView = (TextView) convertView.findViewById(R.id.type);
		holder.typeView.setText(String.valueOf(types[position]));
		
		holder.numberView = (TextView) convertView.findViewById(R.id.number);
		holder.numberView.setText(String.valueOf(counts[position]));
		
		holder.urlView = (TextView) convertView.findViewById(R.id.url);
		holder.urlView.setText(urls[position]);
		
		holder.titleView = (TextView) convertView.findViewById(R.id.fav_title);
		holder.titleView.setText(titles[position]);
	    
		return convertView;
	}

}
