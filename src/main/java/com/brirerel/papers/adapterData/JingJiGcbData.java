/*
 * Scrapes a newspaper site by date using a .../yyyy-MM/dd/page URL scheme. exeSelectColumn and
 * exeUpColumn build a day's address from urlPrefix, the date and urlSuffix, then re-derive time
 * and both parts from that address. exeHttp does nothing and all five capability flags are 0,
 * while urlPrefix and urlSuffix start empty and are assigned only by those two methods once the
 * URL split succeeds. getFirstResult passes the rsslan_n blocks and the numeric page to
 * PageParser.parseDatedLinksAt, getResultDetails builds one article's HTML, and getAdapter hands
 * out a fresh EconomyAdapter rather than the stored SiteConfig.
 */
package com.brirerel.papers.adapterData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import android.content.Context;

import com.brirerel.papers.adapter.EconomyAdapter;
import com.brirerel.papers.adapter.ResultAdapter;
import com.brirerel.papers.adapter.SiteConfig;
import com.brirerel.papers.net.HttpFetcher;
import com.brirerel.papers.net.PageParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class JingJiGcbData implements DataMain{
	private String baseUrl = "";
	private String title = "经济观察报";
	/**
	 * Edition date as yyyy-MM-dd; it stays empty until exeSelectColumn or exeUpColumn gets through
	 * the URL split, and exeUpColumn cannot step back from an empty value.
	 */
	private String time = "";
	
	public SiteConfig adapter = null;
	
	/**
	 * Returned as-is by the getIs* getters; all five are 0 here.
	 */
	private int upColumn = 0;
	private int downColumn = 0;
	private int selectColumn = 0;
	private int loadColumn = 0;
	private int storeColumn = 0;

	/**
	 * Both start empty; once a navigation call has set them, prefix + yyyy-MM/dd + suffix forms a
	 * day's address.
	 */
	private String urlPrefix = "";
	private String urlSuffix = "";
	@Override
	public void exeHttp(Context context) {
		
	}


	@Override
	public void exeSelectColumn(Context context, int year, int month, int day) {
		try{
			Calendar cal = Calendar.getInstance(); 
			// Months are zero-based, so (2014, 4, 9) formats as 2014-05/09.
			cal.set(year, month, day);
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM/dd");      
			String yyy_mm_dd = sdf.format(cal.getTime()); 
			
			initData(context);
			// While both parts are still empty, the address is just the date string.
			String baseOldUrl = urlPrefix + yyy_mm_dd + urlSuffix;
			String doc = HttpFetcher.fetchPageHtmlWithEncoding(baseOldUrl, context, "utf8");
			
			//地址形如 .../yyyy-MM/dd/页面
			String curUrl = baseOldUrl.substring(0, baseOldUrl.lastIndexOf("/")+1);
			// For .../2014-05/09/page.htm, curUrl is .../2014-05/09/, n is the slash before 09 and
			// monthSlash the one before 2014-05. time becomes 2014-05-09, urlPrefix is .../ and
			// urlSuffix is /page.htm.
			int n = baseOldUrl.substring(0, baseOldUrl.lastIndexOf("/")).lastIndexOf("/");
			int monthSlash = baseOldUrl.substring(0, n).lastIndexOf("/");
			time = baseOldUrl.substring(monthSlash+1, n).replaceAll("/", "-") + "-" + 
					curUrl.substring(curUrl.length()-3, curUrl.length()-1);
			
			urlPrefix = baseOldUrl.substring(0, monthSlash+1);
			urlSuffix = baseOldUrl.substring(baseOldUrl.lastIndexOf("/"), baseOldUrl.length());
			
			Document dom = Jsoup.parse(doc);
			// Page links are looked up in every td with valign=top and passed to
			// PageParser.fillLinkItems with curUrl and the shared adapter.
			Elements nodes = dom.select("td[valign=top]");
			PageParser.fillLinkItems(adapter, nodes, "a[id=pageLink]", curUrl);
			
		}catch(Exception e){
			e.printStackTrace();
		}

	}


	@Override
	public void exeUpColumn(Context context) {
		try{
			//获得上一期
			SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");
			// An empty or malformed time throws here and the catch leaves all state as it was;
			// otherwise the date goes back one day, so 2014-01-01 gives 2013-12/31.
			Date date = dateParser.parse(time);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.add(Calendar.DATE, -1);

			//获得指定日期（上一期）所包含的URL
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM/dd");      
			String yyy_mm_dd = sdf.format(cal.getTime()); 

			initData(context);
			String baseOldUrl = urlPrefix + yyy_mm_dd + urlSuffix;
			String doc = HttpFetcher.fetchPageHtmlWithEncoding(baseOldUrl, context, "utf8");

			//地址形如 .../yyyy-MM/dd/页面
			String curUrl = baseOldUrl.substring(0, baseOldUrl.lastIndexOf("/")+1);
			int n = baseOldUrl.substring(0, baseOldUrl.lastIndexOf("/")).lastIndexOf("/");
			int monthSlash = baseOldUrl.substring(0, n).lastIndexOf("/");
			time = baseOldUrl.substring(monthSlash+1, n).replaceAll("/", "-") + "-" + 
					curUrl.substring(curUrl.length()-3, curUrl.length()-1);
			
			urlPrefix = baseOldUrl.substring(0, monthSlash+1);
			urlSuffix = baseOldUrl.substring(baseOldUrl.lastIndexOf("/"), baseOldUrl.length());
			
			Document dom = Jsoup.parse(doc);
			Elements nodes = dom.select("td[valign=top]");
			PageParser.fillLinkItems(adapter, nodes, "a[id=pageLink]", curUrl);

		}catch(Exception e){
			e.printStackTrace();
		}

	}


	@Override
	public ResultAdapter getAdapter(Context context) {
		// Builds a new EconomyAdapter on every call instead of returning the stored adapter.
		return new EconomyAdapter(context);
	}


	@Override
	public List getFirstResult(Context context, String url,String page,String name) {
		List<Map<String, Object>> firstData = new ArrayList<Map<String, Object>>();
		try {
			initData(context);
			
			String doc = HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8");//网址
			Document dom = Jsoup.parse(doc);
			
			Elements nodes = dom.select("div[class=rsslan_n]");
			// page must be a decimal integer; otherwise parseInt throws, the catch swallows it and
			// the empty list is returned.
			firstData = PageParser.parseDatedLinksAt(nodes, Integer.parseInt(page), url);
		} catch (Exception e) {
		}
		return firstData;
	}


	@Override
	public int getIsDownColumn() {
		return downColumn;
	}


	@Override
	public int getIsLoadColumn() {
		return loadColumn;
	}


	@Override
	public int getIsSelectColumn() {
		return selectColumn;
	}


	@Override
	public int getIsStoreColumn() {
		return storeColumn;
	}


	@Override
	public int getIsUpColumn() {
		return upColumn;
	}


	@Override
	public String getResultDetails(Context context, String url, String name,String page) {
		String ret = "";
		initData(context);
		try {
			ret = HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8");
			Document dom = Jsoup.parse(ret);
			ret = dom.select("div[id=text_content]").toString();
			// The HTML of the wz_dd mt8 block is placed before the text_content body.
			String articleInfo = String.valueOf(dom.select("div[class=wz_dd mt8]"));
			ret = articleInfo + ret;
			
			// Header with the name in large bold type over the page label, inserted as given.
			String fileDate = "<div style='font-size:20px; text-align:center;font-weight:bold;'>"+name+"</div>"
					+"<div style='font-size:12px; text-align:center;'>"+page+"</div>";
			
			// Anchor tags are stripped from the article while their text stays, and three line
			// breaks pad the end.
			ret = fileDate + ret.replaceAll("<a.+?>", "").replaceAll("</a>", "") + "<br/><br/><br/>";
			
		} catch (Exception e) {
			// On failure ret is returned as it stood, possibly as the raw page.
			e.printStackTrace();
		}
		return ret;
	}


	@Override
	public List getSecondResult(Context context, String url, String id,int page,String date) {
		// Always returns an empty list.
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		return result;
	}

	
	

	@Override
	public String getTime() {
		return time;
	}
	

	@Override
	public String getTitle() {
		return title;
	}


	public String init(Context context,String url){
		String ret = "";
		
        try{
        	String doc = HttpFetcher.fetchPageHtml(url, context);
        	String text = PageParser.findValueText(doc, "zoom");
        	text = text.replaceAll("<a.+?>", "").replaceAll("</a>", "").replaceAll("src=\"/A", "src=\"http://www.cankaoa.com/A");
        	// Cuts the last 70 characters of the cleaned zoom text; shorter text throws and an
        	// empty string is returned.
        	ret = text.substring(0, text.length()-70);
        }catch(Exception e){
        }
        return ret;
	}
	
	public void initData(Context context){
		// The SiteConfig is created once and reused. baseUrl is entry 50 of its base URLs.
		if(adapter==null){
			adapter = new SiteConfig(context);
			baseUrl = adapter.getPlaceholders()[50];
		}
	}
}
