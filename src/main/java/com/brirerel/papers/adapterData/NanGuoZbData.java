/*
 * Scrapes a second newspaper using the same scheme. exeHttp locates the newest issue, exeUpColumn
 * and exeSelectColumn rebuild a dated issue link from the shared dirPrefix and pageSuffix, and all
 * three add the issue's page links to the SiteConfig. The time, dirPrefix and pageSuffix fields
 * carry state between calls, so exeHttp must run before the other two. getFirstResult lists the
 * article links on one page, and getResultDetails returns the article body with absolute image
 * paths under a title header.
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

public class NanGuoZbData implements DataMain{
	private String baseUrl = "";
	private String title = "南国早报";
	private String time = "";
	public SiteConfig adapter = null;
	/**
	 * Fixed flags read through the getters: up and select are 1, the other three are 0.
	 */
	private int isUpColumn = 1,isDownColumn = 0,isSelectColumn = 1,isLoadColumn = 0,isStoreColumn = 0;
	//下面两个变量用于exeUpColumn和exeSelectColumn拼接期刊链接
	private String dirPrefix = "";	//期刊链接中日期之前的部分
	private String pageSuffix = "";	//期刊链接中最后一个"/"及之后的部分
	
	
	@Override
	public void exeHttp(Context context){
		try {

			// Must precede any use of baseUrl, which is empty until the SiteConfig supplies it.
			initData(context);
			String result = HttpFetcher.fetchPageHtmlWithEncoding(baseUrl, context, "utf8");

			// baseUrl plus the relative link found on the landing page gives the current issue's
			// page.
			String targetLink = baseUrl + LinkExtractor.extractLink(result);
			
			//截取基础链接
			String firstHref = targetLink.substring(0, targetLink.lastIndexOf("/")+1);
			int start = targetLink.substring(0, targetLink.lastIndexOf("/")).lastIndexOf("/");
			int end = targetLink.substring(0, start).lastIndexOf("/");
			// For a link ending /AAAA-BB/CC/node.htm, start and end bracket "AAAA-BB". The day is
			// the two characters before firstHref's final slash, so time becomes "AAAA-BB-CC".
			time = targetLink.substring(end+1, start).replaceAll("/", "-") + "-" + firstHref.substring(firstHref.length()-3,firstHref.length()-1);
			//设置全局变量，用于向上期刊和按日期选择期刊
			dirPrefix = targetLink.substring(0, end+1);
			// Unlike the other two loaders, here the fields are set before the fetch. A failed
			// fetch still leaves them pointing at the new issue.
			pageSuffix = targetLink.substring(targetLink.lastIndexOf("/"), targetLink.length());
			
			String html = HttpFetcher.fetchPageHtmlWithEncoding(targetLink, context, "utf8");
	        Document doc = Jsoup.parse(html);
	        Elements blocks = doc.select("div[id=banmian]");
			PageParser.fillLinkItems(adapter, blocks, "a[id=pageLink]", firstHref);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void exeUpColumn(Context context){
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// Parses the date stored by the previous load. An empty time before exeHttp throws
			// here and nothing changes.
			Date date = format.parse(time);  
		    Calendar calendar = Calendar.getInstance();
		    calendar.setTime(date);
		    // Going back one day from the first of a month rolls correctly into the previous month
		    // or year.
		    calendar.add(Calendar.DATE, -1);
			format = new SimpleDateFormat("yyyy-MM/dd");
			String newTime = format.format(calendar.getTime());
			
			initData(context);
			// dirPrefix and pageSuffix wrap the new "yyyy-MM/dd" segment, producing a link of the
			// same shape as the one exeHttp found.
			String targetLink = dirPrefix+newTime+pageSuffix;
			String html = HttpFetcher.fetchPageHtmlWithEncoding(targetLink, context, "utf8");
			//截取基础链接
			String firstHref = targetLink.substring(0, targetLink.lastIndexOf("/")+1);
			int start = targetLink.substring(0, targetLink.lastIndexOf("/")).lastIndexOf("/");
			int end = targetLink.substring(0, start).lastIndexOf("/");
			time = targetLink.substring(end+1, start).replaceAll("/", "-") + "-" + firstHref.substring(firstHref.length()-3,firstHref.length()-1);
			//设置全局变量，用于向上期刊和按日期选择期刊
			dirPrefix = targetLink.substring(0, end+1);
			pageSuffix = targetLink.substring(targetLink.lastIndexOf("/"), targetLink.length());
			
	        Document doc = Jsoup.parse(html);
	        Elements blocks = doc.select("div[id=banmian]");
			// Page links come from the banmian block and are resolved against the issue's
			// directory.
			PageParser.fillLinkItems(adapter, blocks, "a[id=pageLink]", firstHref);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void exeSelectColumn(Context context, int year, int month, int day) {

		try {
			Calendar calendar = Calendar.getInstance();
			// month follows Calendar's zero-based numbering, so callers pass 0 for January.
			calendar.set(year, month, day);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM/dd");
			String newTime = format.format(calendar.getTime());
			
			initData(context);
			String targetLink = dirPrefix+newTime+pageSuffix;
			// The fetch precedes the field updates, so if it fails the stored issue stays the
			// same.
			String html = HttpFetcher.fetchPageHtmlWithEncoding(targetLink, context, "utf8");
			
			//截取基础链接
			String firstHref = targetLink.substring(0, targetLink.lastIndexOf("/")+1);
			int start = targetLink.substring(0, targetLink.lastIndexOf("/")).lastIndexOf("/");
			int end = targetLink.substring(0, start).lastIndexOf("/");
			time = targetLink.substring(end+1, start).replaceAll("/", "-") + "-" + firstHref.substring(firstHref.length()-3,firstHref.length()-1);
			//设置全局变量，用于向上期刊和按日期选择期刊
			dirPrefix = targetLink.substring(0, end+1);
			pageSuffix = targetLink.substring(targetLink.lastIndexOf("/"), targetLink.length());
			
	        Document doc = Jsoup.parse(html);
	        Elements blocks = doc.select("div[id=banmian]");
			PageParser.fillLinkItems(adapter, blocks, "a[id=pageLink]", firstHref);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/*
	 * 解析首页第一层的网络链接
	 */
	public List getFirstResult(Context context, String url, String title,
			String time) {
		List listUrl = new ArrayList();
		try {			
			initData(context);
			String html = HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8");
			
	        Document doc = Jsoup.parse(html);
	        // Article links are the content links inside tables with cellpadding 1 and cellspacing
	        // 0. Failures are swallowed silently and yield an empty list.
	        Elements blocks = doc.select("table[cellPadding=1][cellSpacing=0]");
	        listUrl = PageParser.parseSelectedLinks(blocks, "a[href*=content]", url);
		}
		catch (Exception e) {
		}
		
		return listUrl;
	}

	public List getSecondResult(Context context, String url, String headPageUrl, int position, String time) {
		// This site has no second level, so the result is always empty.
		return new ArrayList();
	}
	
	/*
	 * 获取文章的网络详细内容，返回一个html页面
	 */
	public String getResultDetails(Context context, String urlPage, String title, String time) {
		String result = "";
		initData(context);
		try {
			result = HttpFetcher.fetchPageHtmlWithEncoding(urlPage, context, "utf8");
	        Document doc = Jsoup.parse(result);
	        // Unlike the first loader, image paths are rewritten inside the body div itself rather
	        // than in a separate table.
	        result = doc.select("div[id=ozoom]").toString();
	        if(!result.equals("")){
	        	List<String> listTmp = PageParser.extractImageUrls(result);
	        	String correctUrl = baseUrl;
	        	for(String mStr:listTmp){
	        		// Removes the three-level "../../../" prefix and prepends baseUrl. Each
	        		// occurrence of that path in the body is replaced.
	        		String mStr_tmp = mStr.replaceAll("\\.\\./\\.\\./\\.\\./", "");
	        		result = result.replace(mStr, correctUrl+mStr_tmp);
	        	}
	        }
			// Wraps the body under a bold title line and a small time line, stripping anchor tags
			// but keeping their text.
			result = "<div style='font-size:20px; text-align:center;font-weight:bold;'>"+title+"</div><div style='font-size:12px; text-align:center;'>"
			+time+"</div>" + result.replaceAll("<a.+?>", "").replaceAll("</a>", "") + "<br/><br/><br/>";			
		} catch(Exception e){
			e.printStackTrace();
		}
		
		return result;
		
	}
	
	public ResultAdapter getAdapter(Context context) {
		return adapter;
	}
	public int getIsSelectColumn() {
		return isSelectColumn;
	}
	public int getIsLoadColumn() {
		return isLoadColumn;
	}
	public int getIsStoreColumn() {
		return isStoreColumn;
	}
	public int getIsUpColumn() {
		return isUpColumn;
	}
	public int getIsDownColumn() {
		return isDownColumn;
	}
	public String getTitle() {
		return title;
	}
	public String getTime() {
		return time;
	}
	
	public void initData(Context context){
		if(this.adapter == null){
			this.adapter = new SiteConfig(context);
			// Runs once per instance, because later calls see a non-null adapter. baseUrl comes
			// from placeholder slot 55.
			this.baseUrl = this.adapter.getPlaceholders()[55];
		}
	}
	
	
	
	public String init(Context context, String url){
		String result = "";
		try {
			// Not used by the methods here. It fetches with the default encoding, keeps the zoom
			// value text, removes anchors, and makes root-relative /A image sources absolute.
			String html = HttpFetcher.fetchPageHtml(url, context);
			html = PageParser.findValueText(html, "zoom");

			// 去掉多余链接
			html = html.replaceAll("<a.+?>", "").replaceAll("</a>", "").replaceAll("src=\"/A", "src=\"http://www.cankaoa.com/A");
			// 去除末尾多余文字
			result = html.substring(0, html.length() - 70);
		}
		catch (Exception e) {}
		return result;
	}
	
	
}
