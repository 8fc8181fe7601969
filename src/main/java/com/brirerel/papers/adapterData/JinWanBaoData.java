/*
 * Scrapes a newspaper site whose edition pages live under .../yyyy-MM/dd/ directories. exeHttp
 * fetches the home page and follows the link LinkExtractor finds to the current edition. Each
 * navigation method then derives time, urlPrefix and urlSuffix from the fetched URL, so
 * exeUpColumn and exeSelectColumn can build another day's address by swapping only the date part.
 * The page links of an edition go to PageParser.fillLinkItems with the shared adapter,
 * getFirstResult lists the article links of one page, and getResultDetails turns one article into
 * HTML. initData must run first, and the navigation and result methods call it themselves.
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
import java.util.Map;

public class JinWanBaoData implements DataMain{
	/**
	 * Site root from SiteConfig slot 29, set once by initData; getResultDetails makes image paths
	 * absolute against it.
	 */
	private String baseUrl = "";
	private String title = "今晚报";
	/**
	 * Edition date as yyyy-MM-dd, derived from the edition URL; exeUpColumn parses it, so an
	 * earlier navigation call must have set it before stepping back.
	 */
	private String time = "";
	
	public SiteConfig adapter = null;
	
	/**
	 * Returned as-is by the getIs* getters; only the up and select flags are 1 here, matching the
	 * two navigation methods this class implements.
	 */
	private int upColumn = 1;
	private int downColumn = 0;
	private int selectColumn = 1;
	private int loadColumn = 0;
	private int storeColumn = 0;

	/**
	 * The prefix ends with the slash before yyyy-MM and the suffix starts with the slash before
	 * the page name, so prefix + "yyyy-MM/dd" + suffix addresses the same page on another day.
	 */
	private String urlPrefix = "";
	private String urlSuffix = "";
	
	@Override
	public void exeHttp(Context context) {
		try{
			
			initData(context);
			
			String doc = HttpFetcher.fetchPageHtmlWithEncoding(baseUrl, context, "utf8");
			// The home page carries a relative link to the current edition, which is appended to
			// baseUrl to get the edition page.
			String docAd = LinkExtractor.extractLink(doc);
			String pageUrl = baseUrl + docAd;
			doc = HttpFetcher.fetchPageHtmlWithEncoding(pageUrl, context, "utf8");
			
			//地址形如 .../yyyy-MM/dd/页面
			String curUrl = pageUrl.substring(0, pageUrl.lastIndexOf("/")+1);
			// n is the slash before the day directory and monthSlash the one before yyyy-MM. For
			// .../2014-05/09/page.htm, curUrl is .../2014-05/09/, time becomes "2014-05" + "-" +
			// "09" = 2014-05-09, urlPrefix is .../ and urlSuffix is /page.htm. The day is taken as
			// the two characters before curUrl's trailing slash, so it must have two digits.
			int n = pageUrl.substring(0, pageUrl.lastIndexOf("/")).lastIndexOf("/");
			int monthSlash = pageUrl.substring(0, n).lastIndexOf("/");
			time = pageUrl.substring(monthSlash+1, n).replaceAll("/", "-") + "-" + 
					curUrl.substring(curUrl.length()-3, curUrl.length()-1);
			
			urlPrefix = pageUrl.substring(0, monthSlash+1);
			urlSuffix = pageUrl.substring(pageUrl.lastIndexOf("/"), pageUrl.length());
			
			Document dom = Jsoup.parse(doc);
			Elements nodes = dom.select("div[id=m_3_4_left]");
			// The pageLink anchors inside the m_3_4_left block are passed to
			// PageParser.fillLinkItems together with curUrl, the page's directory, and the shared
			// adapter.
			PageParser.fillLinkItems(adapter, nodes, "a[id=pageLink]", curUrl);
		
		}catch(Exception e){
			// Any failure, whether in the network or in a URL with too few slashes, is only
			// printed; fields assigned before the throw keep their new values.
			e.printStackTrace();
		}
	
	}


	@Override
	public void exeSelectColumn(Context context, int year, int month, int day) {
		try{
			Calendar cal = Calendar.getInstance(); 
			// Calendar months are zero-based, so month 4 means May, and the result formats as
			// yyyy-MM/dd, for example 2014-05/09.
			cal.set(year, month, day);
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM/dd");      
			String yyy_mm_dd = sdf.format(cal.getTime()); 
			
			initData(context);
			
			// Needs urlPrefix and urlSuffix from an earlier navigation call; before one, both are
			// empty and the address is the bare date.
			String baseOldUrl = urlPrefix + yyy_mm_dd + urlSuffix;
			String doc = HttpFetcher.fetchPageHtmlWithEncoding(baseOldUrl, context, "utf8");
			
			//地址形如 .../yyyy-MM/dd/页面
			String curUrl = baseOldUrl.substring(0, baseOldUrl.lastIndexOf("/")+1);
			// Same split as in exeHttp; storing the new parts lets a following exeUpColumn step
			// back from this date.
			int n = baseOldUrl.substring(0, baseOldUrl.lastIndexOf("/")).lastIndexOf("/");
			int monthSlash = baseOldUrl.substring(0, n).lastIndexOf("/");
			time = baseOldUrl.substring(monthSlash+1, n).replaceAll("/", "-") + "-" + 
					curUrl.substring(curUrl.length()-3, curUrl.length()-1);
			
			urlPrefix = baseOldUrl.substring(0, monthSlash+1);
			urlSuffix = baseOldUrl.substring(baseOldUrl.lastIndexOf("/"), baseOldUrl.length());
			
			Document dom = Jsoup.parse(doc);
			Elements nodes = dom.select("div[id=m_3_4_left]");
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
			// time must already hold yyyy-MM-dd; if it is still empty the parse throws and the
			// catch leaves everything unchanged. Going back one day rolls over months, so
			// 2014-03-01 becomes 2014-02/28.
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
			Elements nodes = dom.select("div[id=m_3_4_left]");
			PageParser.fillLinkItems(adapter, nodes, "a[id=pageLink]", curUrl);

		}catch(Exception e){
			e.printStackTrace();
		}
	}


	@Override
	public ResultAdapter getAdapter(Context context) {
		// Null until initData has run through one of the fetching methods.
		return adapter;
	}


	@Override
	public List getFirstResult(Context context, String url,String page,String name) {
		List<Map<String, Object>> firstData = new ArrayList<Map<String, Object>>();
		try {
			initData(context);
			
			String doc = HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8");//网址
			Document dom = Jsoup.parse(doc);
			
			Elements nodes = dom.select("div[id=m_1_2_5]");
			// Only anchors whose href contains "content" inside the m_1_2_5 block become entries;
			// any failure is swallowed and the empty list is returned.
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
			Elements nodes = dom.select("div[id=m_2_4]");
			ret = nodes.toString();
			
			if(!ret.equals("")) {
				// Every ../../../ is removed from each image address and baseUrl is prepended, so
				// ../../../images/a.jpg becomes baseUrl + images/a.jpg; replace rewrites every
				// copy of that address in the HTML.
				List<String> imgs = PageParser.extractImageUrls(ret);
				
				for(String im : imgs){
					String path = im.replaceAll("\\.\\./\\.\\./\\.\\./", "");
					ret = ret.replace(im, baseUrl + path);
				}
			}
			// Anchor tags are removed but their inner text is kept, and three line breaks pad the
			// end.
			ret = ret.replaceAll("<a.+?>", "").replaceAll("</a>", "");
			
			ret = ret + "<br/><br/><br/>";
			
		} catch (Exception e) {
			// On failure ret is returned as it stood, which may be the raw page if the fetch
			// succeeded.
			e.printStackTrace();
		}
		return ret;
	}


	@Override
	public List getSecondResult(Context context, String url, String id,int page,String date) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		// There is no second-level listing, so this always returns an empty list.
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
        	// The page's zoom text, with links stripped and root-relative /A image sources made
        	// absolute, loses its last 70 characters; text shorter than that throws and an empty
        	// string is returned.
        	ret = text.substring(0, text.length()-70);
        }catch(Exception e){
        }
        return ret;
	}
	
	public void initData(Context context){
		// SiteConfig is created once and reused by all later calls; slot 29 of getPlaceholders
		// supplies baseUrl.
		if(adapter==null){
			adapter = new SiteConfig(context);
			baseUrl = adapter.getPlaceholders()[29];
		}
	}
}
