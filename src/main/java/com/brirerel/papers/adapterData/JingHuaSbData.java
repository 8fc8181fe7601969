/*
 * Scrapes a newspaper site whose daily index page is baseUrl + index/yyyy-MM-dd.htm. exeHttp loads
 * the current front page, and exeSelectColumn and exeUpColumn load a chosen day or the previous
 * day. Each of them reads the edition date into time from the page's 日期： label and hands the li
 * items of the page list to PageParser.fillNodeLinks with the shared adapter. exeUpColumn steps
 * back from time, so it depends on an earlier call having stored a date in yyyy-MM-dd form.
 * getFirstResult lists one page's article links, and getResultDetails renders one article under a
 * title header.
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
import java.util.Map;

public class JingHuaSbData implements DataMain{
	/**
	 * Site root from SiteConfig slot 25, set once by initData; day addresses and image paths are
	 * built on it.
	 */
	private String baseUrl = "";
	private String title = "京华时报";
	/**
	 * Edition date read from the page text, not from the URL.
	 */
	private String time = "";
	
	public SiteConfig adapter = null;
	
	/**
	 * Returned as-is by the getIs* getters; up and select are 1 here.
	 */
	private int upColumn = 1;
	private int downColumn = 0;
	private int selectColumn = 1;
	private int loadColumn = 0;
	private int storeColumn = 0;
	
	private String urlPrefix = "";
	private String urlSuffix = "";
	
	@Override
	public void exeHttp(Context context) {
		try{
			
			initData(context);
			
			String doc = HttpFetcher.fetchPageHtmlWithEncoding(baseUrl, context, "utf8");
			
			Document dom = Jsoup.parse(doc);
			// Keeps the text of the f_lt elements holding the 日期： label, drops the label and turns
			// slashes into dashes, so a label reading 日期：2014/05/09 gives 2014-05-09, the form
			// exeUpColumn parses.
			time = dom.select("div[class=f_lt]").select("div:contains(日期：)").text().replaceAll("日期：", "").replaceAll("/", "-");
			
			Elements nodes = dom.select("div[class=con_l_03]");
			// Each li inside the con_l_03 block is passed to PageParser.fillNodeLinks with baseUrl
			// and the shared adapter.
			PageParser.fillNodeLinks(adapter, nodes, "li", baseUrl);
		
		}catch(Exception e){
			e.printStackTrace();
		}
	
	}


	@Override
	public void exeSelectColumn(Context context, int year, int month, int day) {
		try{
			Calendar cal = Calendar.getInstance(); 
			// Calendar months are zero-based, so year 2014, month 4 and day 9 give 2014-05-09 and
			// the address baseUrl + index/2014-05-09.htm.
			cal.set(year, month, day);
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");      
			String yyy_mm_dd = sdf.format(cal.getTime()); 
			
			initData(context);
			
			// The address needs only baseUrl and the date, so no earlier navigation call is
			// required.
			String baseOldUrl = baseUrl+"index/" + yyy_mm_dd + ".htm";
			String doc = HttpFetcher.fetchPageHtmlWithEncoding(baseOldUrl, context, "utf8");
			
			Document dom = Jsoup.parse(doc);
			time = dom.select("div[class=f_lt]").select("div:contains(日期：)").text().replaceAll("日期：", "").replaceAll("/", "-");
			
			Elements nodes = dom.select("div[class=con_l_03]");
			PageParser.fillNodeLinks(adapter, nodes, "li", baseUrl);
			
		}catch(Exception e){
			e.printStackTrace();
		}

	}


	@Override
	public void exeUpColumn(Context context) {
		try{
			//获得上一期
			SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");
			// This throws when time is empty or not in yyyy-MM-dd form, and the catch then leaves
			// the state unchanged. One day back from 2014-03-01 is 2014-02-28.
			Date date = dateParser.parse(time);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.add(Calendar.DATE, -1);

			//获得指定日期（上一期）所包含的URL
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");      
			String yyy_mm_dd = sdf.format(cal.getTime()); 

			initData(context);
			String baseOldUrl = baseUrl+"index/" + yyy_mm_dd + ".htm";
			String doc = HttpFetcher.fetchPageHtmlWithEncoding(baseOldUrl, context, "utf8");

			Document dom = Jsoup.parse(doc);
			time = dom.select("div[class=f_lt]").select("div:contains(日期：)").text().replaceAll("日期：", "").replaceAll("/", "-");
			
			Elements nodes = dom.select("div[class=con_l_03]");
			PageParser.fillNodeLinks(adapter, nodes, "li", baseUrl);

		}catch(Exception e){
			e.printStackTrace();
		}

	}


	@Override
	public ResultAdapter getAdapter(Context context) {
		// Null until one of the fetching methods has run initData.
		return adapter;
	}


	@Override
	public List getFirstResult(Context context, String url,String page,String name) {
		List<Map<String, Object>> firstData = new ArrayList<Map<String, Object>>();
		try {
			initData(context);
			
			String doc = HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8");//网址
			Document dom = Jsoup.parse(doc);
			
			Elements nodes = dom.select("ul[class=ep_dnews]");
			// Only anchors whose href contains "content" inside the ep_dnews list become entries;
			// failures are swallowed and the empty list is returned.
			firstData = PageParser.parseSelectedLinks(nodes, "a[href*=content]", url);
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
			ret = dom.select("div[class=con_news]").toString();
			
			// Images sit in a separate ep_img_box block; their ../../../ prefixes are removed and
			// baseUrl is prepended before the block is placed ahead of the article body.
			String imgs = dom.select("div[class=ep_img_box]").toString();
			if(!imgs.equals("")) {
				List<String> imgUrls = PageParser.extractImageUrls(imgs);
				
				for(String im : imgUrls){
					String path = im.replaceAll("\\.\\./\\.\\./\\.\\./", "");
					imgs = imgs.replace(im, baseUrl + path);
				}
			}
			
			ret = imgs + ret;
			
			// Header with the article name in large bold type and the page label beneath it, both
			// inserted as given.
			String fileDate = "<div style='font-size:20px; text-align:center;font-weight:bold;'>"+name+"</div>"
					+"<div style='font-size:12px; text-align:center;'>"+page+"</div>";
			
			// Anchor tags are stripped from the images and the body, keeping their text; the
			// header goes in front and three line breaks pad the end.
			ret = fileDate + ret.replaceAll("<a.+?>", "").replaceAll("</a>", "") + "<br/><br/><br/>";
			
		} catch (Exception e) {
			// If a step fails, ret is returned as it stood, possibly as the raw page.
			e.printStackTrace();
		}
		return ret;
	}


	@Override
	public List getSecondResult(Context context, String url, String id,int page,String date) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		// Always returns an empty list.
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
        	// Drops the final 70 characters of the cleaned zoom text; shorter text throws and an
        	// empty string is returned.
        	ret = text.substring(0, text.length()-70);
        }catch(Exception e){
        }
        return ret;
	}
	
	public void initData(Context context){
		// SiteConfig is created on first use only; slot 25 of getPlaceholders gives baseUrl.
		if(adapter==null){
			adapter = new SiteConfig(context);
			baseUrl = adapter.getPlaceholders()[25];
		}
	}
}
