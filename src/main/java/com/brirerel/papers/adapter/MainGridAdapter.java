/*
 * Fills a grid of 78 tiles, each an icon with a text label, from fixed arrays indexed by position.
 * getCount uses the length of icons, and labels, flags and dataNames hold 78 entries as well.
 * getView builds a fresh tile on every call and picks its layout from the screen width and the
 * position. The first nine positions are also the ones the constructor flags with 1. The context
 * passed in must be an Activity, since getView casts it to read the display width.
 */
package com.brirerel.papers.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirerel.papers.R;
import com.brirerel.papers.model.ImageTextHolder;

public class MainGridAdapter extends BaseAdapter {

	// 数据名
	public String[] dataNames = { "CankaoData", "HuanQiuData", "NanFangData", "TiTanData", "", "JinRongData",
			"", "ChuTianData", "DaGongBaoData", "", "YangZiWBData", "",
			"", "YangChengWbData", "ChengDuSbData", "", "GuangZhouRbData", "BeiJingWbData",
			"", "", "NingXiaRbData", "", "QianJiangWbData", "JinLingWbData",
			"", "HuaShangBaoData", "LiaoShenWbData", "ChongQingWbData", "", "",
			"", "", "NanFangRbData", "", "", "JingHuaSbData",
			"DongFangZbData", "ShenYangWbData", "", "", "ZhongGuoZjbData", "ShanXiWbData",
			"", "JiangXiRbData", "", "SiChuanRbData", "ChangShaWbData", "",
			"", "", "BeiJingCbData", "ZhongGuoQnbData", "LuoYangWbData",
			"ZhengZhouWbData", "", "", "DaLianWbData", "ShenZhenWbData", "FuJianRbData",
			"JiangHuaiCbData", "JingJiGcbData", "", "ChunChengWbData", "", "",
			"", "ZhongGuoJybData", "", "", "", "ZhongGuoRbData",
			"GuiYangWb", "", "", "XiangGangSbData", "", "",
			"LinChuanWbData" };

	// 图片集
	public Integer[] icons = { R.drawable.cankao, R.drawable.huanqiu,
			R.drawable.infzm, R.drawable.titan, R.drawable.cfan,
			R.drawable.financialnews, R.drawable.computer, R.drawable.chutian,
			R.drawable.takungpao, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb,
			R.drawable.quanzhouwb, R.drawable.quanzhouwb };

	// 文本集
	public String[] labels = { 
			"", "", "", "", "", "",
			"", "", "", "", "", "",
			"", "", "", "", "", "",
			"", "", "", "", "", "",
			"", "", "", "", "", "",
			"", "", "", "", "", "",
			"", "", "", "", "", "",
			"", "", "", "", "", "",
			"", "", "", "", "", "",
			"", "", "", "", "", "",
			"", "", "", "", "", "",
			"", "", "", "", "", "",
			"", "", "", "", "", ""
	};

	/**
	 * Java zero-fills the array, so positions 9 to 77 stay 0 after the constructor sets positions
	 * 0 to 8.
	 */
	public int[] flags = new int[78];

	private Context context;

	public MainGridAdapter(Context context) {

		// Marks exactly positions 0 to 8, the same range that the position > 8 test in getView
		// gives the narrow-screen layout.
		for (int i = 0; i < 9; i++) {
			flags[i] = 1;
		}

		this.context = context;

	}

	@Override
	public int getCount() {
		return this.icons.length;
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

		// A new holder and a new view are made on every call, because convertView is discarded
		// below.
		ImageTextHolder holder = new ImageTextHolder();

		LayoutInflater inflater = LayoutInflater.from(context);
		// Discarding the recycled view means a tile never inherits a view inflated with the other
		// layout.
		convertView = null;

		// The cast throws ClassCastException if the context is not an Activity. On a display 720
		// pixels wide every tile uses item1. On one 480 pixels wide, position 3 uses item and
		// position 9 uses item1. A width of exactly 540 takes the narrow branch.
		if (((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth() > 540) {
			convertView = inflater.inflate(R.layout.item1, null);
		} else {
			if(position > 8){
				convertView = inflater.inflate(R.layout.item1, null);
			}
			else
				convertView = inflater.inflate(R.layout.item, null);
		}
		
		convertView.setTag(holder);
		// Fifteen raw pixels on each side, not density-independent units.
		convertView.setPadding(15, 15, 15, 15);

		// Both layouts must contain MainActivityImage and MainActivityText, or these lookups
		// return null and the calls below throw. The icon is set as the view's background, not its
		// image source.
		holder.imageView = (ImageView) convertView
				.findViewById(R.id.MainActivityImage);
		// 设置图片
		holder.imageView.setBackgroundResource(icons[position]);

		holder.textView = (TextView) convertView
				.findViewById(R.id.MainActivityText);
		// 设置文本
		holder.textView.setText(labels[position]);

		return convertView;
	}

}
