/*
 * Feeds a list with twenty-nine rows of section addresses and titles held in parallel arrays, some
 * address slots holding nothing. Types and numbers start as empty arrays, so setTypes and
 * setNumbers must each supply at least as many entries as urls before any row is drawn. getView
 * reads all four arrays at each position, and getCount comes from urls alone.
 */
package com.brirerel.papers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirerel.papers.R;
import com.brirerel.papers.model.TextViewHolder;

public class HuanqiuAdapter extends ResultAdapter {

    /**
     * Empty until setNumbers runs, yet getView reads it for every row.
     */
    private int[] numbers = {};

    private int[] types = {};


    /**
     * Twenty-nine entries grouped by section; each slot is one row, whatever it holds.
     */
    private String[] urls = { "", "http://world.huanqiu.com/exclusive/", "http://world.huanqiu.com/regions/", "http://world.huanqiu.com/OverseasChinese/", "http://world.huanqiu.com/well_read/", "http://world.huanqiu.com/Observation/", "http://world.huanqiu.com/depth_report/",
                              "http://china.huanqiu.com/politics/", "", "http://china.huanqiu.com/depth_report/", "http://china.huanqiu.com/livelihood/", "http://china.huanqiu.com/border/", "http://china.huanqiu.com/special/", "http://china.huanqiu.com/people/",
                              "", "", "", "",
                              "", "", "http://oversea.huanqiu.com/political/", "http://oversea.huanqiu.com/economy/", "http://oversea.huanqiu.com/military-articles/",
                              "http://taiwan.huanqiu.com/taiwan_opinion/", "", "http://taiwan.huanqiu.com/taiwan_military/", "http://taiwan.huanqiu.com/taiwan_history/", "http://taiwan.huanqiu.com/taiwan_society/", ""};

    /**
     * Index-aligned with urls: entry i gives the title of row i.
     */
    private String[] titles = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

    private String[] placeholders = new String[] {};

    private Context context;

    public HuanqiuAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public void setNumbers(int[] numbers) {
        this.numbers = numbers;
    }

    @Override
    public void setUrls(String[] urls) {
        // Replaces the array reference outright, so the row count changes with it on the next
        // draw.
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
    public String[] getUrls() {
        return urls;
    }

    @Override
    public String[] getTitles() {
        return this.titles;
    }

    @Override
    public int getCount() {
        // Rows are counted from urls only; with the presets this is 29.
        return urls.length;
    }

    @Override
    public Object getItem(final int position) {
        // Returns the index boxed as an Integer rather than a row object.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        TextViewHolder holder; // employ viewholder

        // Only a fresh inflate creates a holder; recycled views already carry one as their tag.
        if (convertView == null) {
            holder =  new TextViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fav_item, null);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }

        holder.typeView = (TextView) convertView.findViewById(R.id.type);
        // While types is still the empty initial array, this throws ArrayIndexOutOfBoundsException
        // for any position.
        holder.typeView.setText(String.valueOf(this.types[position]));

        holder.numberView = (TextView) convertView.findViewById(R.id.number);
        holder.numberView.setText(String.valueOf(this.numbers[position]));

        holder.urlView = (TextView) convertView.findViewById(R.id.url);
        holder.urlView.setText(this.urls[position]);

        holder.titleView = (TextView) convertView.findViewById(R.id.fav_title);
        holder.titleView.setText(this.titles[position]);

        return convertView;
    }
}
