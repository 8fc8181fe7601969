/*
 * Loads issues of an e-paper site with the same prefix + yyyy-MM/dd + page-file address layout.
 * exeHttp follows a link from the site root to the current page and derives the shared date,
 * directoryPrefix and pageSuffix from its address. exeSelectColumn and exeUpColumn reuse these to
 * reach other days, so they need a successful exeHttp first. Each load fills the SiteConfig
 * adapter from the pageLink anchors in div bmdh, passing the page's day folder along.
 * getFirstResult lists a page's article links, and getResultDetails builds an article from its
 * ozoom div and a grey picture table.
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
import java.util.Iterator;
import java.util.List;

public class YangZhouWbData implements DataMain {
	private String baseUrl = "";
	private String title = "扬州晚报";
	private String date = "";
	public SiteConfig adapter = null;
	private int upFlag = 1;
	private int downFlag = 0;
	private int selectFlag = 1;
	private int loadFlag = 0;
	private int storeFlag = 0;
	private String directoryPrefix = "";
	private String pageSuffix = "";

	public void initData(Context context) {
		if(this.adapter == null){
			this.adapter = new SiteConfig(context);
			// Site root taken from SiteConfig placeholder 44; it also prefixes rewritten image
			// paths in getResultDetails.
			this.baseUrl = this.adapter.getPlaceholders()[44];
		}
	}

	@Override
	public void exeHttp(Context context) {
		try {
			initData(context);
			String firstHtml = HttpFetcher.fetchPageHtmlWithEncoding(baseUrl, context,"utf8");
			String secondUrl = baseUrl + LinkExtractor.extractLink(firstHtml);
			String firstDirectoryUrl = secondUrl.substring(0,secondUrl.lastIndexOf("/")+1);
			// For a secondUrl ending in /YYYY-MM/DD/page.htm, firstPos is the slash before DD and
			// secondPos the slash before YYYY-MM, so date becomes YYYY-MM-DD; the day is always
			// the two characters before the trailing slash.
			int firstPos = firstDirectoryUrl.substring(0, firstDirectoryUrl.length()-1).lastIndexOf("/");
			int secondPos = firstDirectoryUrl.substring(0, firstPos).lastIndexOf("/");
			date = secondUrl.substring(secondPos+1,firstPos).replaceAll("/", "-") +"-"+firstDirectoryUrl.substring(firstDirectoryUrl.length() - 3,firstDirectoryUrl.length()-1);
			// These two fields are kept so later loads can build directoryPrefix + yyyy-MM/dd +
			// pageSuffix for another day.
			this.directoryPrefix = secondUrl.substring(0,secondPos+1);
			this.pageSuffix = secondUrl.substring(secondUrl.lastIndexOf("/"),secondUrl.length());
			String secondHtml = HttpFetcher.fetchPageHtmlWithEncoding(secondUrl, context,"utf8");
			
			//获取版面链接
			Elements n = Jsoup.parse(secondHtml).select("div[id=bmdh]");
			// firstDirectoryUrl, the day folder of the page, is passed as the last argument
			// alongside the pageLink anchors inside div bmdh.
			PageParser.fillLinkItems(adapter,n,"a[id=pageLink]",firstDirectoryUrl);
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
	@Override
	public void exeSelectColumn(Context context, int year, int monthOfYear,
			int dayOfMonth) {
		try {
			Calendar c = Calendar.getInstance();
			c.set(year, monthOfYear,dayOfMonth);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM/dd");
			String selectedDate = format.format(c.getTime());
			initData(context);
			// Unlike the other site adapter, the fetch runs before any state changes, so a failed
			// request leaves date, prefix and suffix untouched.
			String secondPageUrl = this.directoryPrefix+selectedDate+this.pageSuffix;
			//访问第二页，获取版面链接
			String secondPageHtml = HttpFetcher.fetchPageHtmlWithEncoding(secondPageUrl, context,"utf8");
			
			
			String firstDirectoryUrl = secondPageUrl.substring(0,secondPageUrl.lastIndexOf("/")+1);
			int firstPos = firstDirectoryUrl.substring(0, firstDirectoryUrl.length()-1).lastIndexOf("/");
			// Derived as in exeHttp. With the stored prefix and suffix these values come out the
			// same, date becomes the requested day, and firstDirectoryUrl is the new day folder.
			int secondPos = firstDirectoryUrl.substring(0, firstPos).lastIndexOf("/");
			date = secondPageUrl.substring(secondPos+1,firstPos).replaceAll("/", "-") +"-"+firstDirectoryUrl.substring(firstDirectoryUrl.length() - 3,firstDirectoryUrl.length()-1);
			
			
			this.directoryPrefix = secondPageUrl.substring(0,secondPos+1);
			this.pageSuffix = secondPageUrl.substring(secondPageUrl.lastIndexOf("/"),secondPageUrl.length());
			
			//获取版面链接
			Elements n = Jsoup.parse(secondPageHtml).select("div[id=bmdh]");
			PageParser.fillLinkItems(adapter,n,"a[id=pageLink]",firstDirectoryUrl);
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
	@Override
	public void exeUpColumn(Context context) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// Needs date in yyyy-MM-dd form from an earlier load; otherwise parse throws and the
			// step is skipped with a stack trace.
			Date d = format.parse(date);
			Calendar c = Calendar.getInstance();
			c.setTime(d);
			// Calendar.add rolls over month and year boundaries, so the first day of a month steps
			// back to the last day of the previous month.
			c.add(Calendar.DAY_OF_MONTH, -1);
			String upDate = new SimpleDateFormat("yyyy-MM/dd").format(c.getTime());
			initData(context);
			String secondPageUrl = this.directoryPrefix+upDate+this.pageSuffix;
			//访问第二页，获取版面链接
			String secondPageHtml = HttpFetcher.fetchPageHtmlWithEncoding(secondPageUrl, context,"utf8");
			String firstDirectoryUrl = secondPageUrl.substring(0,secondPageUrl.lastIndexOf("/")+1);
			int firstPos = firstDirectoryUrl.substring(0, firstDirectoryUrl.length()-1).lastIndexOf("/");
			int secondPos = firstDirectoryUrl.substring(0, firstPos).lastIndexOf("/");
			date = secondPageUrl.substring(secondPos+1,firstPos).replaceAll("/", "-") +"-"+firstDirectoryUrl.substring(firstDirectoryUrl.length() - 3,firstDirectoryUrl.length()-1);
			this.directoryPrefix = secondPageUrl.substring(0,secondPos+1);
			this.pageSuffix = secondPageUrl.substring(secondPageUrl.lastIndexOf("/"),secondPageUrl.length());
			
			//获取版面链接
			Elements n = Jsoup.parse(secondPageHtml).select("div[id=bmdh]");
			PageParser.fillLinkItems(adapter,n,"a[id=pageLink]",firstDirectoryUrl);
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
		List list = new ArrayList();
		try {
			initData(context);
			String firstHtml = HttpFetcher.fetchPageHtmlWithEncoding(url,context,"utf8");
			// Article links are the anchors under div btdh whose href contains content, given to
			// the parser together with the page url.
			Elements first = Jsoup.parse(firstHtml).select("div[id=btdh]");
			list = PageParser.parseSelectedLinks(first,"a[href*=content]",url);
		} catch(Exception ex){
		}
		return list;
		
	}

	@Override
	public String getResultDetails(Context context, String title1, String url, String baseUrl) {
		String result = "";
		initData(context);
		try {
			// result first holds the raw page and then the ozoom div's outer HTML; if a later step
			// throws, that partial value is returned without the heading.
			result = HttpFetcher.fetchPageHtmlWithEncoding(title1,context,"utf8");
			Document first = Jsoup.parse(result);
			result = first.select("div[id=ozoom]").toString();
			
			//提取其他图片
			String table = first.select("table[bgcolor=#efefef]").toString();
			if(!table.equals("")){
				List others2 = PageParser.extractImageUrls(table);
				String rebuild = "";
				for (Iterator iterator = others2.iterator(); iterator.hasNext();) {
					String s = (String) iterator.next();
					// Every ../../../ is removed, so ../../../img/a.jpg becomes the baseUrl field
					// plus img/a.jpg wherever it occurs in the table.
					rebuild = s.replaceAll("\\.\\./\\.\\./\\.\\./", "");
					table = table.replace(s,this.baseUrl+rebuild);
				}
			}
			result = table + result;
			
			// Anchor tags are stripped from the table and body only, after the image rewrite; the
			// heading lines use the url and baseUrl parameters.
			result = "<div style='font-size:20px; text-align:center;font-weight:bold;'>"+url+"</div>"+
			"<div style='font-size:12px; text-align:center;'>"+baseUrl+"</div>"+result.replaceAll("<a.+?>", "").replaceAll("</a>", "")+"<br/><br/><br/>";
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
	 * Same extraction as in the other adapters: zoom text without a tags, /A image sources made
	 * absolute, the last 70 characters dropped, and an empty string on any exception.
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
