/*
 * Supplies article lists and article pages for a source that has no dated edition: the exe methods
 * do nothing, every capability flag is 0 and getTime is empty. getFirstResult reads one list page
 * and getSecondResult reads the numbered page after it, both taking h2 links from div class tw06.
 * getResultDetails fetches an article, appends its numbered continuation pages through init, and
 * rewrites image paths against a directory three levels above the article.
 */
package com.brirerel.papers.adapterData;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

import android.content.Context;
import android.util.Log;

import com.brirerel.papers.adapter.ResultAdapter;
import com.brirerel.papers.adapter.RbPaperAdapter;
import com.brirerel.papers.net.HttpFetcher;
import com.brirerel.papers.net.PageParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ZhongGuoRbData implements DataMain{

	private String title = "中国日报";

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
		// A new RbPaperAdapter is built on every call, and nothing is kept between calls.
		ResultAdapter adapter = new RbPaperAdapter(context);
		return adapter;
	}

	@Override
	public List getFirstResult(Context context, String currUrl, String paperDate, String paperName) {
		// Empty on any failure, because exceptions are swallowed.
		List list = new ArrayList();
		try {
			String contentHtml = HttpFetcher.fetchPageHtmlWithEncoding(currUrl, context, "utf8");
			//筛选元素
			String selectLink = "div[class=tw06]";
			Elements elements = Jsoup.parse(contentHtml).select(selectLink);
			String linkLabel = "h2";
			list = PageParser.parseListItemLinks(elements, linkLabel, currUrl);
		} catch (Exception e) {}
		return list;
	}

	@Override
	public List getSecondResult(Context context, String flag, String currUrl, int page, String paperName) {
		List list = new ArrayList();
		try {
			String nextUrl = "";
			String extUrl = currUrl.substring(currUrl.lastIndexOf("."), currUrl.length());
			String perUrl = currUrl.substring(0, currUrl.lastIndexOf("."));
			// For currUrl .../list.html and page 1, nextUrl is .../list_2.html. A URL without '.'
			// makes substring throw, and the empty list is returned.
			nextUrl = perUrl + "_" + (page + 1) + extUrl;
			String contentHtml = HttpFetcher.fetchPageHtmlWithEncoding(nextUrl, context, "utf8");
			//筛选元素
			String selectLink = "div[class=tw06]";
			Elements elements = Jsoup.parse(contentHtml).select(selectLink);
			String linkLabel = "h2";
			// The links are given currUrl, not nextUrl, as their base.
			list = PageParser.parseListItemLinks(elements, linkLabel, currUrl);
		} catch (Exception e) {}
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
	@SuppressWarnings("unchecked")
	public String getResultDetails(Context context, String iItemUrl, String iTitle, String iSubTitle) {
		// This runs outside the try, so iItemUrl needs at least three '/' or the exception reaches
		// the caller. Cutting three pieces turns s/a/b/c/x.html into s/a/, which the rewritten
		// image paths are attached to.
		String baseUrl = iItemUrl.substring(0, iItemUrl.lastIndexOf("/"));
		baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/"));
		baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/") + 1);
		String resultContent = "";
		try {
			String contentHtml = HttpFetcher.fetchPageHtmlWithEncoding(iItemUrl, context, "utf8");
			// 解析失败时返回原始页面
			resultContent = contentHtml;
			//筛选元素
			String selectLink = "div[id=Content]";
			Elements selectElements = Jsoup.parse(contentHtml).select(selectLink);
			resultContent = selectElements.toString();
			resultContent = "<div style='font-size:20px; text-align:center;font-weight:bold;'>" + iTitle + "</div>" + 
						    "<div style='font-size:12px; text-align:center;'>" + iSubTitle + "</div>" + 
						    resultContent.replaceAll("<a.+?>", "").replaceAll("</a>", "") + "<br/><br/><br/>";
			//判断当前页是否有下一页
			if(contentHtml.indexOf("下一页") > -1){
				String preUrl = iItemUrl.substring(0, iItemUrl.lastIndexOf("/") + 1);
				String suffix = iItemUrl.substring(iItemUrl.lastIndexOf("/") + 1, iItemUrl.lastIndexOf("."));
				String typeSuffix = iItemUrl.substring(iItemUrl.lastIndexOf("."), iItemUrl.length());
				for(int i = 2; i < 10; i++){
					if(contentHtml.indexOf(suffix + "_" + i ) > -1){
						String pageContent = init(context, preUrl + suffix + "_" + i + typeSuffix);
						resultContent += pageContent;
					}
				}
			}
			// Rewriting runs after the continuation pages are appended, so their images are fixed
			// too: '../../' is dropped and the three-level baseUrl is put in front.
			if(!resultContent.equals("")){
				Iterator it = PageParser.extractImageUrls(resultContent).iterator();
				while (it.hasNext()) {
					String currImageUrl = (String) it.next();
					String fixedImageUrl = currImageUrl.replaceAll("\\.\\./\\.\\./", "");
					resultContent = resultContent.replace(currImageUrl, baseUrl + fixedImageUrl);
				}
			}
		} catch (Exception e) {}
		// On failure, whatever resultContent held at that point is returned.
		return resultContent;
	}
	
	/**
	 * 解析URL
	 */
	public String init(Context context, String iItemUrl){
		// Returns one continuation page's Content div with anchors unwrapped, or an empty string
		// if the fetch or parse throws.
		String resultContent = "";
		try {
			String contentHtml = HttpFetcher.fetchPageHtmlWithEncoding(iItemUrl, context, "utf8");
			//筛选元素
			String selectLink = "div[id=Content]";
			Elements selectElements = Jsoup.parse(contentHtml).select(selectLink);
			resultContent = selectElements.toString();
			resultContent = resultContent.replaceAll("<a.+?>", "").replaceAll("</a>", "");
			Log.v("BBBBBBBBB444444", resultContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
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
