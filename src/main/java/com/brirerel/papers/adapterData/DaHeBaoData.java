/*
 * Scrapes another e-paper site with the same scheme as its sibling classes. exeHttp finds the
 * current issue index from the start page at baseUrl, records its date in time, and splits the
 * index URL into columnPrefix and columnSuffix around the yyyy-MM/dd part. exeUpColumn and
 * exeSelectColumn rebuild index URLs from that state for the previous day or a chosen day. Page
 * links under div#bmdh go to PageParser.fillLinkItems. Issue pages list article links under
 * div#btdh, and articles are built from div#ozoom plus an image table.
 */
package com.brirerel.papers.adapterData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import android.content.Context;

import com.brirerel.papers.adapter.ResultAdapter;
import com.brirerel.papers.adapter.SiteConfig;
import com.brirerel.papers.net.HttpFetcher;
import com.brirerel.papers.net.LinkExtractor;
import com.brirerel.papers.net.PageParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DaHeBaoData implements DataMain {
	
    /**
     * Root taken from a different SiteConfig placeholder slot; it prefixes the index link and the
     * rewritten image paths.
     */
    private String baseUrl = "";
	private String title = "大河报";
	/**
	 * yyyy-MM-dd date of the last index loaded; empty before exeHttp succeeds, so the parse in
	 * exeUpColumn throws and is logged.
	 */
	private String time="";
	/**
	 * Null until initData runs; getAdapter returns it unchanged.
	 */
	public SiteConfig adapter = null;
	private int isUp = 1;
	private int isDown = 0;
	private int isSelect = 1;
	private int isLoad = 0;
	private int isStore = 0;
	/**
	 * Prefix through the slash before the year, suffix from the slash after the day; both are
	 * rewritten after every successful index load.
	 */
	private String columnPrefix="";
	private String columnSuffix="";
	
	public int getIsStoreColumn() {
		return isStore;
	}

	public int getIsUpColumn() {
		return isUp;
	}
	
	public int getIsDownColumn() {
		return isDown;
	}
	
	public int getIsSelectColumn() {
		return isSelect;
	}
	
	public int getIsLoadColumn() {
		return isLoad;
	}
	
	public String getTitle() {
		return title;
	}
	
	/**
	 * Runs its setup once, since later calls see a non-null adapter.
	 */
	public void initData(Context context){
		if(adapter == null){
			adapter = new SiteConfig(context);        	
			baseUrl = adapter.getPlaceholders()[23];
		}
	}

	public String getTime() {
		return time;
	}
	
	public void exeUpColumn(Context context){ 
		Date dt = null;
		Calendar calendar = null;
		String indexUrl;
		try {
			dt = new SimpleDateFormat("yyyy-MM-dd").parse(time);
			calendar = Calendar.getInstance();
			calendar.setTime(dt);
			// Stepping back from the first of a month lands on the last day of the previous month.
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			dt = calendar.getTime();
			indexUrl = new SimpleDateFormat("yyyy-MM/dd").format(dt);
			this.initData(context);
			String indexUrl_html = columnPrefix + indexUrl + columnSuffix;
			String html = HttpFetcher.fetchPageHtmlWithEncoding(indexUrl_html, context, "utf8");
			// With .../Y-M/D/f.htm, time1 marks the slash before D and time2 the slash before Y-M.
			// time becomes Y-M-D, taking the day as the two characters before folder_url's
			// trailing slash.
			String folder_url = indexUrl_html.substring(0, indexUrl_html.lastIndexOf("/") + 1);
			int time1 = indexUrl_html.substring(0, indexUrl_html.lastIndexOf("/")).lastIndexOf("/");
			int time2 = indexUrl_html.substring(0, time1).lastIndexOf("/");
			time = indexUrl_html.substring(time2 + 1, time1).replaceAll("/", "-") + "-" + folder_url.substring(folder_url.length()-3, folder_url.length()-1);
			columnPrefix = indexUrl_html.substring(0, time2+1);
			columnSuffix = indexUrl_html.substring(indexUrl_html.lastIndexOf("/"), indexUrl_html.length());
			Elements el = Jsoup.parse(html).select("div[id=bmdh]");
			PageParser.fillLinkItems(adapter, el, "a[id=pageLink]", folder_url);
		} catch (Exception e) {
			
			// Failures are only logged and leave the list untouched.
			e.printStackTrace();
		}		
	}
	
	/**
	 * Uses the same URL split as exeUpColumn; month follows Calendar's zero-based convention
	 * because it goes straight to set.
	 */
	public void exeSelectColumn(Context context, int year, int month, int day){ 
		Calendar calendar = null;
		String date = "";
		try {
			calendar = Calendar.getInstance();
			calendar.set(year, month, day);
			date = new SimpleDateFormat("yyyy-MM/dd").format(calendar.getTime());
			this.initData(context);
			String indexUrl_html =  columnPrefix + date + columnSuffix;
			String html = HttpFetcher.fetchPageHtmlWithEncoding(indexUrl_html, context, "utf8");
			String folder_url = indexUrl_html.substring(0, indexUrl_html.lastIndexOf("/") + 1);
			int time1 = indexUrl_html.substring(0, indexUrl_html.lastIndexOf("/")).lastIndexOf("/");
			int time2 = indexUrl_html.substring(0, time1).lastIndexOf("/");
			time = indexUrl_html.substring(time2 + 1, time1).replaceAll("/", "-") + "-" + folder_url.substring(folder_url.length()-3, folder_url.length()-1);
			columnPrefix = indexUrl_html.substring(0, time2+1);
			columnSuffix = indexUrl_html.substring(indexUrl_html.lastIndexOf("/"), indexUrl_html.length());
			Elements el = Jsoup.parse(html).select("div[id=bmdh]");
			PageParser.fillLinkItems(adapter, el, "a[id=pageLink]", folder_url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void exeHttp(Context context) {
		String indexUrl;
		String html;
		try {
			initData(context);
			html = HttpFetcher.fetchPageHtmlWithEncoding(baseUrl, context, "utf8");
			indexUrl = this.baseUrl + LinkExtractor.extractLink(html);
			// The index page is fetched before the split is computed; the split uses only the URL,
			// so the order does not change the result.
			html = HttpFetcher.fetchPageHtmlWithEncoding(indexUrl, context, "utf8");
			String folder_url = indexUrl.substring(0, indexUrl.lastIndexOf("/") + 1);
			int time1 = indexUrl.substring(0, indexUrl.lastIndexOf("/")).lastIndexOf("/");
			int time2 = indexUrl.substring(0, time1).lastIndexOf("/");
			time = indexUrl.substring(time2 + 1, time1).replaceAll("/", "-") + "-" + folder_url.substring(folder_url.length()-3, folder_url.length()-1);
			columnPrefix = indexUrl.substring(0, time2+1);
			columnSuffix = indexUrl.substring(indexUrl.lastIndexOf("/"), indexUrl.length());
			Elements el = Jsoup.parse(html).select("div[id=bmdh]");
			PageParser.fillLinkItems(adapter, el, "a[id=pageLink]", folder_url);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	public ResultAdapter getAdapter(Context context) {
		return adapter;
	} 
	
	/**
	 * type and time are unused. Errors are logged and an empty list is returned.
	 */
	public List getFirstResult(Context context,String url,String type,String time){
		List links = new ArrayList();
		try {
			this.initData(context);
			String html = HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8");
			Elements el = Jsoup.parse(html).select("div[id=btdh]");
			links = PageParser.parseSelectedLinks(el, "a[href*=content]", url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return links;
	}
	
	/**
	 * Always returns a new empty list.
	 */
	public List getSecondResult(Context context,String url,String type,int paperNo,String time){
		List links = new ArrayList();		
		return links;
	}
	
	/**
	 * enTitle is the article URL. The result is the image table, with ../../../ replaced by
	 * baseUrl, then the ozoom body, under a smallTitle heading and a content line, with anchor
	 * tags stripped.
	 */
	public String getResultDetails(Context context, String enTitle, String smallTitle, String content) {
		String html = "";
		initData(context);
		try {
			html = HttpFetcher.fetchPageHtmlWithEncoding(enTitle, context, "utf8");
			Document doc = Jsoup.parse(html);
			String newImageString = "";
			// Removing the style attribute drops the page's inline styling from the body block.
			html = doc.select("div[id=ozoom]").removeAttr("style").toString();
			newImageString = doc.select("table[bgcolor=#d8d9bd]").toString();
			// The image rewrite is skipped when no table with that background colour is found.
			if (!newImageString.equals("")) {
				List<String> links = PageParser.extractImageUrls(newImageString);
				for (String imgUrl : links) {
					String imgStr = imgUrl.replaceAll("\\.\\./\\.\\./\\.\\./", "");
					newImageString = newImageString.replace(imgUrl, baseUrl + imgStr);
				}
			}
			html = newImageString + html;
			html = "<div style='font-size:20px; text-align:center;font-weight:bold;'>" + smallTitle + "</div><div style='font-size:12px; text-align:center;'>" + content + "</div>" + html.replaceAll("<a.+?>", "").replaceAll("</a>", "") + "<br/><br/><br/>";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return html;
	}
	
	/**
	 * Text shorter than 70 characters makes substring throw; the exception is swallowed and an
	 * empty string is returned.
	 */
	public String init(Context context, String readTextUrl) {
		String content = "";
		try {
			String text = PageParser.findValueText(HttpFetcher.fetchPageHtml(readTextUrl, context), "zoom");
			text = text.replaceAll("<a.+?>", "").replaceAll("</a>","").replaceAll("src=\"/A", "src=\"http://www.cankaoa.com/A");
			// cut off the fixed-length tail of the text
			content = text.substring(0, text.length() - 70);
		} catch (Exception e) {
			
		}
		return content;
	}

}
