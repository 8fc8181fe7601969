/*
 * Loads one newspaper's daily issues into a SiteConfig adapter and renders its articles. exeHttp
 * follows the link on the home page to the current issue, stores that issue's date together with
 * the URL text before and after the yyyy-MM/dd path, and hands the page links in the enewsfcd
 * block to the adapter. exeSelectColumn and exeUpColumn build another day's URL from those stored
 * pieces, so they rely on an earlier successful exeHttp. Every fetching method first calls
 * initData, which creates the adapter and reads baseUrl only once.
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

/**
 * 类说明  新文化报分类逻辑数据
 * 
 */

public class XinWenHuaBaoData implements DataMain{

	/**
	 * Site root read from the SiteConfig placeholders in initData. It is empty before that.
	 */
	private String baseUrl = "";
	private String title = "新文化报" ;
	/**
	 * Shown issue's date as yyyy-MM-dd, recomputed from the issue URL. exeUpColumn parses it and
	 * getTime returns it.
	 */
	private String date = "";
	
	/**
	 * Built lazily by initData. getAdapter returns it directly, so it is null if no other method
	 * has run yet.
	 */
	public SiteConfig adapter = null;
	
	/**
	 * Constant flags for the getIsXxx methods. Only the up and select flags are set to 1.
	 */
	private int isUpColumn = 1;
	private int isDownColumn = 0;
	private int isSelectColumn = 1;
	private int isLoadColumn = 0;
	private int isStoreColumn = 0;
	
	/**
	 * The URL prefix ending before the date path, and the final path part with its slash. Putting
	 * a new date path between them gives another day's page.
	 */
	private String basePath = "";
	private String fileName = "";
	
	@Override
	public void exeHttp(Context context) {
		try {
			initData(context);
			String url = HttpFetcher.fetchPageHtmlWithEncoding(baseUrl, context, "utf8");
			// The extracted home page link is appended to baseUrl as a relative path.
			url = baseUrl + LinkExtractor.extractLink(url); 
			// The issue page is fetched before any state changes, so if this throws, date,
			// basePath and fileName keep their old values.
			String href = HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8"); 
			String one = url.substring(0,url.lastIndexOf("/"));
			String two = one.substring(0,one.lastIndexOf("/"));
			int oneSub = one.lastIndexOf("/");
			int twoSub = two.lastIndexOf("/");
			// Example URL ending .../2015-11/03/node_2.htm: the text between the slashes at twoSub
			// and oneSub is 2015-11, and the two characters before the final slash are 03, so date
			// becomes 2015-11-03.
			date = url.substring(twoSub + 1,oneSub).replaceAll("/", "-")+"-" 
					+url.substring(0,url.lastIndexOf("/")+1).substring(url.substring(0,url.lastIndexOf("/")+1).length()-3,url.substring(0,url.lastIndexOf("/")+1).length()-1);
			// For that example, fileName is /node_2.htm and basePath ends at the slash before
			// 2015-11.
			basePath = url.substring(0,twoSub+1);
			fileName = url.substring(url.lastIndexOf("/"),url.length());
			
			Elements result = Jsoup.parse(href).select("div[id=enewsfcd]");
			// The page links are passed with the issue directory, meaning the URL up to and
			// including its last slash.
			PageParser.fillLinkItems(adapter, result, "a[id=pageLink]",url.substring(0,url.lastIndexOf("/")+1));
		} catch (Exception e) {
			e.printStackTrace();	
		}
	}
	
	@Override
	public void exeSelectColumn(Context context, int year, int month, int date) {
		try {
			Calendar c=Calendar.getInstance();
			// Calendar months count from 0, so December is passed as 11.
			c.set(year, month, date);
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM/dd");
			String url = sdf.format(c.getTime());
			
			initData(context);
			// If exeHttp has not succeeded, basePath and fileName are empty and the URL is just
			// the date path.
			url =  basePath+url+fileName;
			// The fetch comes before the fields are rewritten, so a failure keeps the current
			// issue.
			String href = HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8"); 
			Document doc = Jsoup.parse(href); 
			String one = url.substring(0,url.lastIndexOf("/"));
			String two = one.substring(0,one.lastIndexOf("/"));
			int oneSub = one.lastIndexOf("/");
			int twoSub = two.lastIndexOf("/");
			this.date = url.substring(twoSub + 1,oneSub).replaceAll("/", "-")+"-" 
					+url.substring(0,url.lastIndexOf("/")+1).substring(url.substring(0,url.lastIndexOf("/")+1).length()-3,url.substring(0,url.lastIndexOf("/")+1).length()-1);
			basePath = url.substring(0,twoSub+1);
			fileName = url.substring(url.lastIndexOf("/"),url.length());
			
			Elements result = doc.select("div[id=enewsfcd]");
			PageParser.fillLinkItems(adapter, result, "a[id=pageLink]",url.substring(0,url.lastIndexOf("/")+1));
		} catch (Exception e) {
			e.printStackTrace();	
		}
	}
	
	@Override
	public void exeUpColumn(Context context) {
		try {
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			// Parsing fails with a ParseException, caught below, while date is still empty.
			Date date = sdf.parse(this.date); 
			Calendar ca=Calendar.getInstance();
			ca.setTime(date);
			// Going back one day crosses month and year ends, so 2016-01-01 gives 2015-12-31.
			ca.add(Calendar.DATE, -1);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM/dd"); 
			String time = format.format(ca.getTime());
			
			initData(context);
			String url =  basePath+time+fileName;
			// If this fetch throws, date stays the same, so repeating the call targets the same
			// earlier day.
			String href = HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8"); 
			Document doc = Jsoup.parse(href); 
			String one = url.substring(0,url.lastIndexOf("/"));
			String two = one.substring(0,one.lastIndexOf("/"));
			int oneSub = one.lastIndexOf("/");
			int twoSub = two.lastIndexOf("/");
			this.date = url.substring(twoSub + 1,oneSub).replaceAll("/", "-")+"-" 
					+url.substring(0,url.lastIndexOf("/")+1).substring(url.substring(0,url.lastIndexOf("/")+1).length()-3,url.substring(0,url.lastIndexOf("/")+1).length()-1);
			basePath = url.substring(0,twoSub+1);
			fileName = url.substring(url.lastIndexOf("/"),url.length());
			
			Elements result = doc.select("div[id=enewsfcd]");
			PageParser.fillLinkItems(adapter, result, "a[id=pageLink]",url.substring(0,url.lastIndexOf("/")+1));
		} catch (Exception e) {
			e.printStackTrace();	
		}
	}

	@Override
	public ResultAdapter getAdapter(Context context) {
		return adapter;
	}

	@Override
	public List getFirstResult(Context context, String url, String classChild,String type) {
		List result = new ArrayList();
		try {
			initData(context);
			String zoom = "table[class=STYLE1]";
			// Links containing content are collected from the table with class STYLE1, using the
			// page URL as base. On an exception, the trace is printed and the empty list is
			// returned.
			Elements select = Jsoup.parse(HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8")).select(zoom);
			result = PageParser.parseSelectedLinks(select, "a[href*=content]", url);
		} catch (Exception e) {
			e.printStackTrace();	
		}
		return result;
	}

	@Override
	public int getIsDownColumn() {
		return isDownColumn;
	}

	@Override
	public int getIsLoadColumn() {
		return isLoadColumn;
	}

	@Override
	public int getIsSelectColumn() {
		return isSelectColumn;
	}

	@Override
	public int getIsStoreColumn() {
		return isStoreColumn;
	}

	@Override
	public int getIsUpColumn() {
		return isUpColumn;
	}

	@Override
	public String getResultDetails(Context context, String url, String name,String time) {
		String result = "";
		initData(context);
		try {
			result = HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8"); 
			Document parse = Jsoup.parse(result);
			// The article text comes from the div with id Tconter. The picture block from enewspp
			// is placed in front of it.
			result = parse.select("div[id=Tconter]").toString();
			Elements select = parse.select("div[id=enewspp]");
			Elements remove = select.select("div[title=点击图片放大]");
			// Removing these divs from the parsed document also drops them from select's HTML
			// below.
			remove.remove();
			String selectStr = select.toString();
			// A non-greedy pattern that also matches across line breaks removes each script
			// element from the picture block.
			selectStr = selectStr.replaceAll("<script[^>]*?>[\\s\\S]*?</script>","");
			// Empty Elements print as "", so pages without a picture block skip the rewrite.
			if(!selectStr.equals("")){
				List<String> extractImageUrls = PageParser.extractImageUrls(selectStr);
				for (String img : extractImageUrls) {
					// For example, ../../../pic/b.jpg becomes baseUrl + pic/b.jpg. String.replace
					// rewrites every occurrence.
					String path = img.replaceAll("\\.\\./\\.\\./\\.\\./", "");
					selectStr = selectStr.replace(img, baseUrl+path);
				}
			}
			result = selectStr+result;
			// Puts name as a bold centred heading and time as a small line above the content,
			// removes anchor tags but keeps their inner text, and adds trailing line breaks.
			result = "<div style='font-size:20px; text-align:center;font-weight:bold;'>" +name+"</div><div style='font-size:12px; text-align:center;'>" +time+"</div>"+result.replaceAll("<a.+?>", "").replaceAll("</a>", "") + "<br/><br/><br/>";
		} catch (Exception e) {
			// If the fetch throws, "" is returned. Failures after it return the partly built
			// result.
			e.printStackTrace();	
		}
		return result;
	}

	@Override
	public List getSecondResult(Context context, String url, String classChild,int level, String name) {
		// No second level of results is offered here.
		return new ArrayList();
	}

	@Override
	public String getTime() {
		return date;
	}

	@Override
	public String getTitle() {
		return title;
	}

	/**
	 * Fetches with the default encoding, keeps the zoom text from PageParser.findValueText, drops
	 * anchors, makes src paths beginning /A absolute, and cuts off the last 70 characters. Text
	 * shorter than 70 characters makes substring throw, so "" is returned.
	 */
	public String init(Context mContext,String url) {
		String value = "";
		try {
			 String content = HttpFetcher.fetchPageHtml(url, mContext);
			 content = PageParser.findValueText(content,"zoom");
			 content = content.replaceAll("<a.+?>", "");
			 content = content.replaceAll("</a>", "");
			 content = content.replaceAll("src=\"/A", "src=\"http://www.cankaoa.com/A");
			 value = content.substring(0,content.length()-70);
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * Creates the adapter only on the first call and reads baseUrl from placeholder index 24.
	 * Later calls change nothing.
	 */
	public void initData(Context context){
		if(adapter==null){
			adapter = new SiteConfig(context);
			baseUrl = adapter.getPlaceholders()[24];
		}
	}
}
