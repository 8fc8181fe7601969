/*
 * Scrapes a third newspaper with the same dated-link scheme, but parses HTML through PageParser
 * string helpers rather than Jsoup. exeHttp reads the newest issue link, exeUpColumn and
 * exeSelectColumn rebuild neighbouring or chosen issues from dirPrefix and pageSuffix, and each
 * adds the page links to the shared SiteConfig. In all three, the fields are updated before the
 * fetch. getResultDetails works in three guarded stages, fetching the page, extracting the body,
 * then adding the image table and header, and each stage has its own fallback.
 */
package com.brirerel.papers.adapterData;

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

public class NingXiaRbData implements DataMain{
	private String baseUrl = "";
	private String title = "宁夏日报";
	private String time = "";
	public SiteConfig adapter = null;
	/**
	 * Constant flags exposed by getters; up and select are 1, the rest 0.
	 */
	private int isUpColumn = 1,isDownColumn = 0,isSelectColumn = 1,isLoadColumn = 0,isStoreColumn = 0;
	//下面两个变量用于exeUpColumn和exeSelectColumn拼接期刊链接
	private String dirPrefix = "";	//期刊链接中日期之前的部分
	private String pageSuffix = "";	//期刊链接中最后一个"/"及之后的部分
	
	
	@Override
	public void exeHttp(Context context){
		try {

			// initData supplies baseUrl, which is empty until it runs.
			initData(context);
			String result = HttpFetcher.fetchPageHtmlWithEncoding(baseUrl, context, "utf8");

			// The landing page yields a relative link; joined to baseUrl it is the current issue
			// page.
			String targetLink = baseUrl + LinkExtractor.extractLink(result);
			//截取基础链接
			String firstHref = targetLink.substring(0, targetLink.lastIndexOf("/")+1);
			int start = targetLink.substring(0, targetLink.lastIndexOf("/")).lastIndexOf("/");
			int end = targetLink.substring(0, start).lastIndexOf("/");
			// For .../AAAA-BB/CC/node.htm the slashes found by start and end bracket "AAAA-BB".
			// Adding the two-character day folder gives time "AAAA-BB-CC".
			time = targetLink.substring(end+1, start).replaceAll("/", "-") + "-" + firstHref.substring(firstHref.length()-3,firstHref.length()-1);
			//设置全局变量，用于向上期刊和按日期选择期刊
			dirPrefix = targetLink.substring(0, end+1);
			// dirPrefix ends at the slash before AAAA-BB and pageSuffix begins at the last slash,
			// so prefix + "yyyy-MM/dd" + suffix rebuilds an issue link.
			pageSuffix = targetLink.substring(targetLink.lastIndexOf("/"), targetLink.length());
			
			String html = HttpFetcher.fetchPageHtmlWithEncoding(targetLink, context, "utf8");
			// Matches are found by the "pageLink" marker in the raw HTML instead of a CSS
			// selector.
			PageParser.fillMatchedItems(adapter, html, "pageLink", firstHref);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void exeUpColumn(Context context){
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// Needs the yyyy-MM-dd value left by an earlier load. An empty string throws, which
			// the catch reports.
			Date date = format.parse(time);  
		    Calendar calendar = Calendar.getInstance();
		    calendar.setTime(date);
		    // Calendar.add handles month and year rollover when stepping back a day.
		    calendar.add(Calendar.DATE, -1);
			format = new SimpleDateFormat("yyyy-MM/dd");
			String newTime = format.format(calendar.getTime());
			
			initData(context);
			String targetLink = dirPrefix+newTime+pageSuffix;
			//截取基础链接
			String firstHref = targetLink.substring(0, targetLink.lastIndexOf("/")+1);
			int start = targetLink.substring(0, targetLink.lastIndexOf("/")).lastIndexOf("/");
			int end = targetLink.substring(0, start).lastIndexOf("/");
			// time, dirPrefix and pageSuffix are updated before the fetch, so a failed fetch still
			// moves the stored issue one day back.
			time = targetLink.substring(end+1, start).replaceAll("/", "-") + "-" + firstHref.substring(firstHref.length()-3,firstHref.length()-1);
			//设置全局变量，用于向上期刊和按日期选择期刊
			dirPrefix = targetLink.substring(0, end+1);
			pageSuffix = targetLink.substring(targetLink.lastIndexOf("/"), targetLink.length());
			
			String html = HttpFetcher.fetchPageHtmlWithEncoding(targetLink, context, "utf8");
			PageParser.fillMatchedItems(adapter, html, "pageLink", firstHref);

		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void exeSelectColumn(Context context, int year, int month, int day) {

		try {
			Calendar calendar = Calendar.getInstance();
			// Calendar months count from 0, so January is passed as 0.
			calendar.set(year, month, day);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM/dd");
			String newTime = format.format(calendar.getTime());
			
			initData(context);
			// Relies on dirPrefix and pageSuffix set by exeHttp. Before that they are empty and
			// the link is just the date segment.
			String targetLink = dirPrefix+newTime+pageSuffix;
			//截取基础链接
			String firstHref = targetLink.substring(0, targetLink.lastIndexOf("/")+1);
			int start = targetLink.substring(0, targetLink.lastIndexOf("/")).lastIndexOf("/");
			int end = targetLink.substring(0, start).lastIndexOf("/");
			time = targetLink.substring(end+1, start).replaceAll("/", "-") + "-" + firstHref.substring(firstHref.length()-3,firstHref.length()-1);
			//设置全局变量，用于向上期刊和按日期选择期刊
			dirPrefix = targetLink.substring(0, end+1);
			pageSuffix = targetLink.substring(targetLink.lastIndexOf("/"), targetLink.length());
			
			String html = HttpFetcher.fetchPageHtmlWithEncoding(targetLink, context, "utf8");
			PageParser.fillMatchedItems(adapter, html, "pageLink", firstHref);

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

	        // Article links are taken from the text of the element with class listblackfont14h25.
	        // Any failure returns the empty list.
	        html = PageParser.findTextByClass(html, "listblackfont14h25");
	        listUrl = PageParser.parseContentFileLinks(html, url);
		}
		catch (Exception e) {
		}
		return listUrl;
	}


	public List getSecondResult(Context context, String headPageUrl, String urlPage, int position, String time) {
		// Always empty; there is no second level for this site.
		return new ArrayList();
	}
	
	/*
	 * 获取文章的网络详细内容，返回一个html页面
	 */
	public String getResultDetails(Context context, String urlPage, String title, String time) {
		String result = "";
		initData(context);
		String html;
		try {
			html = HttpFetcher.fetchPageHtmlWithEncoding(urlPage, context, "utf8");
		}
		catch (Exception e) {
			e.printStackTrace();
			// If the fetch fails, the method returns "" at once.
			return result;
		}
		
		try {
			// Body text comes from the ozoom element; script blocks are then removed.
			result = PageParser.findTextByAttr(html, "ozoom");
			//去除<script>...</script>段落
			result =  result.replaceAll("<script[^>]*?>[\\s\\S]*?</script>", "");
		}
		catch (Exception e) {
			//正文提取失败时返回整页
			result = html;
			e.printStackTrace();
			return result;
		}
		
		try {
			//正文之前的表格中含有图片
			int start = html.indexOf("id=ozoom");
			// The image table is the last "<table cellspacing=" before the ozoom marker. If the
			// marker is missing, start is -1, substring throws, and the body is returned without a
			// header.
			int firstTable = html.substring(0, start).lastIndexOf("<table cellspacing=");
			String imgStr = html.substring(0, start).substring(firstTable, start);		
			// Cuts after the last closing table tag; the 8 added is the length of "</table>".
			imgStr = imgStr.substring(0, imgStr.lastIndexOf("</table>")+8);
			if(!imgStr.equals("")){
	        	List<String> listTmp = PageParser.extractImageUrls(imgStr);
	        	String correctUrl = baseUrl;
	        	for(String mStr:listTmp){
	        		// Image entries containing "****" are skipped and left unchanged.
	        		if (mStr.indexOf("****") > -1){continue;}
	        		// Strips the "../../../" prefix and prepends baseUrl to make the path
	        		// absolute.
	        		String mStr_tmp = mStr.replaceAll("\\.\\./\\.\\./\\.\\./", "");
	        		imgStr = imgStr.replace(mStr, correctUrl+mStr_tmp);
	        	}
	        }
			result = imgStr + result;
	
			// The header wraps image table plus body. If this stage throws, the plain body from
			// the previous stage is returned.
			result = "<div style='font-size:20px; text-align:center;font-weight:bold;'>"+title+"</div><div style='font-size:12px; text-align:center;'>"
			+time+"</div>" + result + "<br/><br/><br/>";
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
			// Created once per instance; baseUrl is read from placeholder slot 11.
			this.baseUrl = this.adapter.getPlaceholders()[11];
		}
	}
	
	
	
	public String init(Context context, String url){
		String result = "";
		try {
			// Not called within this class. It uses the default encoding, keeps the zoom value
			// text, strips anchors, and makes /A image sources absolute.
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
