/*
 * Loads issues of an e-paper site whose page addresses have the shape prefix + yyyy-MM/dd + page
 * file. exeHttp reaches the current page from the site root and derives the shared state date,
 * directoryPrefix and pageSuffix from that page's address. exeSelectColumn and exeUpColumn rebuild
 * an address from that prefix and suffix with another day, so they work only after a successful
 * exeHttp. Each load fills the SiteConfig adapter with the page's pageLink entries. getFirstResult
 * narrows a page to one edition's links, and getResultDetails assembles an article together with
 * its picture table. Most failures are caught silently, leaving callers with unchanged or partly
 * updated state.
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
import java.util.Iterator;
import java.util.List;

public class YangChengWbData implements DataMain {
	private String baseUrl = "";
	private String extraUrl = "";
	private String title = "羊城晚报";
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
			// Site root taken from SiteConfig placeholder 3; it is also the base for rewritten
			// image paths in getResultDetails.
			this.baseUrl = this.adapter.getPlaceholders()[3];
		}
	}

	@Override
	public void exeHttp(Context context) {
		try {
			initData(context);
			String firstHtml = HttpFetcher.fetchPageHtmlWithEncoding(baseUrl, context,"utf8");
			// The link extracted from the root page is appended to baseUrl, so it has to be
			// relative to that root.
			String secondUrl = baseUrl + LinkExtractor.extractLink(firstHtml);
			String firstDirectoryUrl = secondUrl.substring(0,secondUrl.lastIndexOf("/")+1);
			// For a secondUrl ending in /YYYY-MM/DD/page.htm, firstDirectoryUrl ends in /DD/,
			// firstPos is the slash before DD and secondPos is the slash before YYYY-MM.
			int firstPos = firstDirectoryUrl.substring(0, firstDirectoryUrl.length()-1).lastIndexOf("/");
			int secondPos = firstDirectoryUrl.substring(0, firstPos).lastIndexOf("/");
			// The month part comes from between secondPos and firstPos, and the day is always the
			// two characters before the trailing slash, giving YYYY-MM-DD; the day folder
			// therefore has to be two digits.
			date = secondUrl.substring(secondPos+1,firstPos).replaceAll("/", "-") +"-"+firstDirectoryUrl.substring(firstDirectoryUrl.length() - 3,firstDirectoryUrl.length()-1);
			// directoryPrefix keeps everything up to and including the slash before YYYY-MM, and
			// pageSuffix keeps the final /page.htm, so a new address is directoryPrefix +
			// yyyy-MM/dd + pageSuffix.
			directoryPrefix = secondUrl.substring(0,secondPos+1);
			pageSuffix = secondUrl.substring(secondUrl.lastIndexOf("/"),secondUrl.length());
			// The shared state is already updated here, so if this fetch fails, the new date,
			// prefix and suffix still remain.
			String secondHtml = HttpFetcher.fetchPageHtmlWithEncoding(secondUrl, context,"utf8");
			//获取版面链接
			PageParser.fillMatchedItems(adapter,secondHtml,"pageLink",secondUrl);
		} catch(Exception ex){
		}
	}
	@Override
	public void exeSelectColumn(Context context, int year, int monthOfYear,
			int dayOfMonth) {
		try {
			Calendar c = Calendar.getInstance();
			c.set(year, monthOfYear,dayOfMonth);
			// The format matches the folder layout between directoryPrefix and pageSuffix;
			// monthOfYear is zero-based as Calendar expects.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM/dd");
			String selectedDate = format.format(c.getTime());
			initData(context);
			// Before any successful exeHttp, prefix and suffix are empty and the address holds one
			// slash. firstPos then becomes -1, substring throws, and nothing changes.
			String secondPageUrl = directoryPrefix+selectedDate+pageSuffix;
			
			String firstDirectoryUrl = secondPageUrl.substring(0,secondPageUrl.lastIndexOf("/")+1);
			int firstPos = firstDirectoryUrl.substring(0, firstDirectoryUrl.length()-1).lastIndexOf("/");
			int secondPos = firstDirectoryUrl.substring(0, firstPos).lastIndexOf("/");
			date = secondPageUrl.substring(secondPos+1,firstPos).replaceAll("/", "-") +"-"+firstDirectoryUrl.substring(firstDirectoryUrl.length() - 3,firstDirectoryUrl.length()-1);
			
			// Recomputing gives the same prefix and suffix back; only date moves to the selected
			// day, and it does so before the fetch.
			directoryPrefix = secondPageUrl.substring(0,secondPos+1);
			pageSuffix = secondPageUrl.substring(secondPageUrl.lastIndexOf("/"),secondPageUrl.length());
			//访问第二页，获取版面链接
			String secondPageHtml = HttpFetcher.fetchPageHtmlWithEncoding(secondPageUrl, context,"utf8");
			PageParser.fillMatchedItems(adapter,secondPageHtml,"pageLink",secondPageUrl);
		} catch(Exception ex){
		}
	}
	@Override
	public void exeUpColumn(Context context) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// Needs date in yyyy-MM-dd form from an earlier load; otherwise parse throws, and the
			// catch silently skips the step.
			Date d = format.parse(date);
			Calendar c = Calendar.getInstance();
			c.setTime(d);
			// Calendar.add rolls over month and year boundaries, so the first day of a month steps
			// back to the last day of the previous month.
			c.add(Calendar.DAY_OF_MONTH, -1);
			String upDate = new SimpleDateFormat("yyyy-MM/dd").format(c.getTime());
			initData(context);
			String secondPageUrl = directoryPrefix+upDate+pageSuffix;
			String firstDirectoryUrl = secondPageUrl.substring(0,secondPageUrl.lastIndexOf("/")+1);
			int firstPos = firstDirectoryUrl.substring(0, firstDirectoryUrl.length()-1).lastIndexOf("/");
			int secondPos = firstDirectoryUrl.substring(0, firstPos).lastIndexOf("/");
			date = secondPageUrl.substring(secondPos+1,firstPos).replaceAll("/", "-") +"-"+firstDirectoryUrl.substring(firstDirectoryUrl.length() - 3,firstDirectoryUrl.length()-1);
			directoryPrefix = secondPageUrl.substring(0,secondPos+1);
			pageSuffix = secondPageUrl.substring(secondPageUrl.lastIndexOf("/"),secondPageUrl.length());
			//访问第二页，获取版面链接
			String secondPageHtml = HttpFetcher.fetchPageHtmlWithEncoding(secondPageUrl, context,"utf8");
			PageParser.fillMatchedItems(adapter,secondPageHtml,"pageLink",secondPageUrl);
		} catch(Exception ex){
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
			// The edition key is the text between the first 第 and the first 版 in imagePreUrl.
			// Without 版 the substring throws and the empty list is returned; without 第 the key
			// starts at index 0.
			firstHtml = PageParser.findMatchingText(firstHtml,imagePreUrl.substring(imagePreUrl.indexOf("第")+1,imagePreUrl.indexOf("版")));
			// The narrowed HTML is turned into a link list, with url given as the base argument.
			list = PageParser.parseDirectLinks(firstHtml,url);
		} catch(Exception ex){
		}
		return list;
		
	}

	@Override
	public String getResultDetails(Context context, String title1, String url, String baseUrl) {
		initData(context);
		String secondHtml = "";
		String result = "";
		try {
			// A failed fetch returns the empty string at once, without the heading.
			secondHtml = HttpFetcher.fetchPageHtmlWithEncoding(title1,context,"utf8");
		} catch(Exception ex){
			ex.printStackTrace();
			return result;
		}
		try {
			// If the body cannot be extracted, the catch below returns the whole raw page without
			// the heading.
			result = PageParser.findValueText(secondHtml,"ozoom");
		} catch(Exception ex){
			//正文提取失败时返回整个页面
			result = secondHtml;
			ex.printStackTrace();
			return result;
		}
		try {
			//提取其他图片
			int start = secondHtml.indexOf("id="+"ozoom");
			// Only the HTML before the body is searched, so the table taken is the last one that
			// opens before it.
			int firstTableIndex = secondHtml.substring(0,start).lastIndexOf("<table align=center");
			if(firstTableIndex != -1){
				int lastTableIndex = secondHtml.substring(0,start).lastIndexOf("</table>");
				
				// Adding 8, the length of </table>, keeps the closing tag inside the extracted
				// table.
				String table = secondHtml.substring(firstTableIndex,lastTableIndex+8);
				if(!table.equals("")){
					List others2 = PageParser.extractImageUrls(table);
					String rebuild = "";
					for (Iterator iterator = others2.iterator(); iterator.hasNext();) {
						String s = (String) iterator.next();
						// Every ../../../ is removed, so ../../../img/a.jpg becomes img/a.jpg, and
						// each occurrence of the original in the table becomes the baseUrl field
						// plus that rest.
						rebuild = s.replaceAll("\\.\\./\\.\\./\\.\\./", "");
						table = table.replace(s,this.baseUrl+rebuild);
					}
				}
				// The picture table is placed above the article body.
				result = table+result;
			}
			
			// url becomes the bold heading and the baseUrl parameter becomes the small line; the
			// image rewrite above used the field of the same name instead.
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
