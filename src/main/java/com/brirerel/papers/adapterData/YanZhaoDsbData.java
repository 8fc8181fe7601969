/*
 * Adapts one e-paper site to DataMain. initData lazily builds the shared SiteConfig, which both
 * supplies the site root and receives the page links. exeHttp, exeSelectColumn and exeUpColumn
 * each fetch an issue page as UTF-8, store the date that page reports in its id=start input, and
 * fill the adapter from the epaperList block. getFirstResult lists one page's article links, and
 * getResultDetails renders one article. exeUpColumn needs a date stored by an earlier load.
 */
package com.brirerel.papers.adapterData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import android.content.Context;

import com.brirerel.papers.adapter.ResultAdapter;
import com.brirerel.papers.adapter.SiteConfig;
import com.brirerel.papers.net.HttpFetcher;
import com.brirerel.papers.net.PageParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class YanZhaoDsbData implements DataMain {
	/**
	 * Site root read from SiteConfig placeholder 20 by initData; the select and up paths append a
	 * yyyyMM/dd segment to it.
	 */
	private String baseUrl = "";
	private String title = "燕赵都市报";
	private String date = "";
	public SiteConfig adapter = null;
	/**
	 * These flags are returned unchanged by the getIs…Column getters, and nothing in this class
	 * changes them.
	 */
	private int upFlag = 1;
	private int downFlag = 0;
	private int selectFlag = 1;
	private int loadFlag = 0;
	private int storeFlag = 0;
	private String directoryPrefix = "";
	private String pageSuffix = "";

	/**
	 * Only the first call, while adapter is still null, creates the SiteConfig and reads baseUrl,
	 * so repeated calls keep the same adapter and the items already filled into it.
	 */
	public void initData(Context context) {
		if(this.adapter == null){
			this.adapter = new SiteConfig(context);
			this.baseUrl = this.adapter.getPlaceholders()[20];
		}
	}

	@Override
	public void exeHttp(Context context) {
		try {
			initData(context);
			String firstHtml = HttpFetcher.fetchPageHtmlWithEncoding(baseUrl, context,"utf8");
			
			Document doc = Jsoup.parse(firstHtml);
			//当前报纸日期取自 id=start 的输入框
			date = doc.select("input[id=start]").get(0).attr("value");
			
			//获取版面链接
			Elements elements = doc.select("div[class=epaperList scr]");
			PageParser.fillLinkItems(adapter,elements,"a","");
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
	@Override
	public void exeSelectColumn(Context context, int year, int monthOfYear,
			int dayOfMonth) {
		try {
			Calendar c = Calendar.getInstance();
			// monthOfYear is zero-based as Calendar expects, so month 0 with day 7 formats to the
			// year followed by 01/07, appended directly to baseUrl.
			c.set(year, monthOfYear,dayOfMonth);
			SimpleDateFormat format = new SimpleDateFormat("yyyyMM/dd");
			String selectedDate = format.format(c.getTime());
			initData(context);
			String firstHtml = HttpFetcher.fetchPageHtmlWithEncoding(baseUrl + selectedDate, context,"utf8");
			Document doc = Jsoup.parse(firstHtml);
			// The stored date is the value the fetched page reports, not the requested day, and
			// exeUpColumn later parses this value.
			date = doc.select("input[id=start]").get(0).attr("value");
			
			//获取版面链接
			Elements elements = doc.select("div[class=epaperList scr]");
			PageParser.fillLinkItems(adapter,elements,"a","");
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
	@Override
	public void exeUpColumn(Context context) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// Needs date in yyyy-MM-dd form from an earlier load; an empty or differently shaped
			// value makes parse throw, and the whole step is skipped with only a stack trace.
			Date d = format.parse(date);
			Calendar c = Calendar.getInstance();
			c.setTime(d);
			// Calendar.add rolls over month and year boundaries, so the first day of a month steps
			// back to the last day of the previous month.
			c.add(Calendar.DAY_OF_MONTH, -1);
			String upDate = new SimpleDateFormat("yyyyMM/dd").format(c.getTime());
			initData(context);
			String firstHtml = HttpFetcher.fetchPageHtmlWithEncoding(baseUrl + upDate, context,"utf8");
			Document doc = Jsoup.parse(firstHtml);
			date = doc.select("input[id=start]").get(0).attr("value");
			
			//获取版面链接
			Elements elements = doc.select("div[class=epaperList scr]");
			PageParser.fillLinkItems(adapter,elements,"a","");
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public ResultAdapter getAdapter(Context context) {
		return adapter;
	}

	@Override
	public List getFirstResult(Context context, String url, String description, String imagePreUrl) {
		List list = new ArrayList<>();
		try {
			initData(context);
			String firstHtml = HttpFetcher.fetchPageHtmlWithEncoding(url,context,"utf8");
			// Article links are the anchors inside ul elements with class scr; on any failure the
			// empty list created above is returned.
			Elements first = Jsoup.parse(firstHtml).select("ul[class=scr]");
			list = PageParser.parseSelectedLinks(first,"a","");
		} catch(Exception ex){
			ex.printStackTrace();
		}
		return list;
	}

	@Override
	public String getResultDetails(Context context, String title1, String url, String baseUrl) {
		initData(context);
		String result = "";
		try {
			// title1 is the address fetched; url becomes the bold heading, and the baseUrl
			// parameter, not the field, becomes the small line under it.
			String html = HttpFetcher.fetchPageHtmlWithEncoding(title1,context,"utf8");
			// Elements.toString gives the outer HTML of the matched body div, or an empty string
			// when nothing matches, in which case only the heading lines remain.
			result = Jsoup.parse(html).select("div[id=cepaperContMaxWidthNarrow]").toString();
			result = "<div style='font-size:20px; text-align:center;font-weight:bold;'>"+url+"</div>"+
		"<div style='font-size:12px; text-align:center;'>"+baseUrl+"</div>"+result+"<br/><br/><br/>";
		} catch(Exception ex){
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public List getSecondResult(Context context, String url, String description,
			int p, String imagePreUrl) {
		return new ArrayList();
	}

	@Override
	public String getTime() {
		return this.date;
	}

	@Override
	public String getTitle() {
		return this.title;
	}

	@Override
	public int getIsUpColumn() {
		return this.upFlag;
	}

	@Override
	public int getIsDownColumn() {
		return this.downFlag;
	}

	@Override
	public int getIsSelectColumn() {
		return this.selectFlag;
	}

	@Override
	public int getIsLoadColumn() {
		return this.loadFlag;
	}

	@Override
	public int getIsStoreColumn() {
		return this.storeFlag;
	}
	/**
	 * Fetches without an explicit encoding and keeps the text findValueText finds for zoom. It
	 * removes opening and closing a tags so the link text stays, makes image sources that start
	 * with /A absolute on a fixed host, and drops the last 70 characters. Any exception, including
	 * a result shorter than 70 characters, yields an empty string.
	 */
	public String init(Context context, String url){
		String str = "";
		try {
			String html = HttpFetcher.fetchPageHtml(url, context);
			String html2 = PageParser.findValueText(html, "zoom").replaceAll("<a.+?>", "").replaceAll("</a>", "").replaceAll("src=\"/A", "src=\"http://www.cankaoa.com/A");
			str = html2.substring(0, html2.length()-70);
		} catch (Exception e) {
		}
		return str;
	}
	
}
