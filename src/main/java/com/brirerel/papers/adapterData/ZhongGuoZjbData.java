/*
 * Reads article lists and articles from a gb2312-encoded site with no dated edition: the exe
 * methods are empty, every flag is 0 and getTime is empty. getFirstResult and getSecondResult take
 * li entries from the ul lists inside div class content; the second reads index_N.html pages under
 * currUrl. getResultDetails extracts div id ozoom1, points its images at the article's directory,
 * and puts the given title and subtitle above it.
 */
package com.brirerel.papers.adapterData;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

import android.content.Context;

import com.brirerel.papers.adapter.ResultAdapter;
import com.brirerel.papers.adapter.ZjbPaperAdapter;
import com.brirerel.papers.net.HttpFetcher;
import com.brirerel.papers.net.PageParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ZhongGuoZjbData implements DataMain{

	private String title = "中国证劵报";

	/**
	 * All capability flags are 0, matching the empty exe methods.
	 */
	private int upFlag = 0;
	private int downFlag = 0;
	private int selectFlag = 0;
	private int loadFlag = 0;
	private int storeFlag = 0;
	private String baseDir = "";
	private String pageSuffix = "";
	
	//网络请求
	@Override
	public void exeHttp(Context context) {}

	//上一天数据
	@Override
	public void exeUpColumn(Context context) {}
	
	//选择指定日期元素
	@Override
	public void exeSelectColumn(Context context, int year, int month, int day) {}
	
	//获取数据
	@Override
	public ResultAdapter getAdapter(Context context) {
		// A new ZjbPaperAdapter is built on every call.
		ResultAdapter adapter = new ZjbPaperAdapter(context);
		return adapter;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public List getFirstResult(Context context, String currUrl, String paperDate, String paperName) {
		List list = new ArrayList();
		try {
			String contentHtml = HttpFetcher.fetchPageHtmlWithEncoding(currUrl, context, "gb2312");
			//筛选元素
			String selectLink = "div[class=content]";
			Elements selectElements = Jsoup.parse(contentHtml).select(selectLink);
			selectElements = selectElements.select("ul");
			String linkLabel = "li";
			// currUrl is the base passed to parseNestedRelativeLinks.
			list = PageParser.parseNestedRelativeLinks(selectElements, linkLabel, currUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Empty list when anything throws; the trace is printed.
		return list;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List getSecondResult(Context context, String flag,	String currUrl, int page, String paperName) {
		List list = new ArrayList();
		try {
			// Page N maps to index_(N-1).html appended directly onto currUrl, so a currUrl ending
			// in '/' gives .../index_1.html for page 2.
			String contentHtml = HttpFetcher.fetchPageHtmlWithEncoding(currUrl + "index_" + (page - 1) + ".html", context, "gb2312");
			//筛选元素
			String selectLink = "div[class=content]";
			Elements selectElements = Jsoup.parse(contentHtml).select(selectLink);
			selectElements = selectElements.select("ul");
			String linkLabel = "li";
			list = PageParser.parseNestedRelativeLinks(selectElements, linkLabel, currUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 功能扩展
	@Override
	public String getTitle() {
		return title;
	}
	
	@Override
	public String getTime() {
		return "";
	}

	//获取详细文章
	@Override
	public String getResultDetails(Context context, String iItemUrl, String iTitle, String iSubTitle) {
		String resultContent = "";
		try {
			// The article's own directory, ending in '/', used as the prefix for image paths.
			String baseUrl = iItemUrl.substring(0, iItemUrl.lastIndexOf("/") + 1);
			resultContent = HttpFetcher.fetchPageHtmlWithEncoding(iItemUrl, context, "gb2312");
			//筛选元素
			String selectLink = "div[id=ozoom1]";
			Elements selectElements = Jsoup.parse(resultContent).select(selectLink);
			resultContent = selectElements.toString();
			if(!resultContent.equals("")){
				Iterator it = PageParser.extractImageUrls(resultContent).iterator();
				while (it.hasNext()) {
					String currImageUrl = (String) it.next();
					// Every './' sequence is removed before the path is prefixed with the article
					// directory.
					String fixedImageUrl = currImageUrl.replaceAll("\\./", "");
					resultContent = resultContent.replace(currImageUrl, baseUrl + fixedImageUrl);
				}
			}
			// The header is added even when no ozoom1 div was found, and the result is then only
			// the title, subtitle and breaks.
			resultContent = "<div style='font-size:20px; text-align:center;font-weight:bold;'>" + iTitle + "</div>" + 
						    "<div style='font-size:12px; text-align:center;'>" + iSubTitle + "</div>" + 
						    resultContent.replaceAll("<a.+?>", "").replaceAll("</a>", "") + "<br/><br/><br/>";
		} catch (Exception e) {
            // If a step after the fetch fails, the raw page held in resultContent is returned.
            e.printStackTrace();
		}
		return resultContent;
	}
	
	public String init(Context context, String iItemUrl){
		String resultContent = "";
		try {
			// Unlike the other fetches here, this decodes as utf8 and reads the DivText element
			// through findTextByAttr.
			String contentHtml = HttpFetcher.fetchPageHtmlWithEncoding(iItemUrl, context, "utf8");
			resultContent = PageParser.findTextByAttr(contentHtml, "DivText");
			// Newlines are removed first so that an iframe spanning lines can match. The pattern
			// is case-sensitive and only removes tags opened as <iframe and closed as </IFRAME>.
			resultContent = resultContent.replaceAll("\n", "").replaceAll("<iframe.+?></IFRAME>", "");
		} catch (Exception e) {}
		return resultContent;
	}
	
	@Override
	public int getIsUpColumn(){
		return upFlag;
	}
	
	@Override
	public int getIsDownColumn(){
		return downFlag;
	}
	
	@Override
	public int getIsSelectColumn(){
		return selectFlag;
	}
	
	@Override
	public int getIsLoadColumn(){
		return loadFlag;
	}
	
	@Override
	public int getIsStoreColumn(){
		return storeFlag;
	}
	
}
