/*
 * Fetches article lists and full articles for a site that has no dated page navigation, so the
 * three exe methods do nothing and every flag is 0. getFirstResult reads the list page, and
 * getSecondResult reads a numbered continuation of it. getResultDetails renders one article and
 * follows up to 14 continuation pages through init. No state is shared between calls; each method
 * fetches and parses on its own.
 */
package com.brirerel.papers.adapterData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import android.content.Context;

import com.brirerel.papers.adapter.ResultAdapter;
import com.brirerel.papers.adapter.CfanSiteAdapter;
import com.brirerel.papers.net.HttpFetcher;
import com.brirerel.papers.net.PageParser;

import java.util.ArrayList;
import java.util.List;

/** 电脑爱好者 */
public class DianNaoAhzData implements DataMain {
	/** 报纸名称 */
	private String title = "电脑爱好者";
	/** 是否存在向前一天翻版 */
	private int upColumnFlag = 0;
	/** 是否存在日期向后一天翻版 */
	private int downColumnFlag = 0;
	/** 是否存在日期查询翻版 */
	private int selectColumnFlag = 0;
	/** 是否存在加载更多版面 */
	private int loadColumnFlag = 0;
	/** 是否存在收藏功能 */
	private int storeColumnFlag = 0;
	private String pendingText = "";
	private String extraText = "";
	
	@Override
	public void exeHttp(Context context) {

	}

	@Override
	public void exeSelectColumn(Context context, int year, int month, int day) {

	}

	@Override
	public void exeUpColumn(Context context) {
		
	}

	@Override
	public ResultAdapter getAdapter(Context context) {	
		// A new adapter instance is created on every call.
		return new CfanSiteAdapter(context);
	}

	@Override
	public List getFirstResult(Context context, String host, String pageNumHref,String publishtime) {
		List firstResult = new ArrayList();
		try {
			String contentHtml = HttpFetcher.fetchPageHtmlWithEncoding(host, context, "utf8");
			Document articleLinkDoc = Jsoup.parse(contentHtml);
			// The whole div with class articleList is passed to parseArticleList as HTML; a failed
			// fetch or parse leaves the empty list.
			Elements articlesDivEls = articleLinkDoc.select("div[class=articleList]");
			
			/** 获取paper对应版面中的文章标题,链接的封装类List */
			firstResult = PageParser.parseArticleList(articlesDivEls.toString());
		} catch (Exception e) {
			
		}
		return firstResult;
	}

	@Override
	public int getIsDownColumn() {
		return downColumnFlag;
	}

	@Override
	public int getIsLoadColumn() {
		return loadColumnFlag;
	}

	@Override
	public int getIsSelectColumn() {
		return selectColumnFlag;
	}

	@Override
	public int getIsStoreColumn() {
		return storeColumnFlag;
	}

	@Override
	public int getIsUpColumn() {
		return upColumnFlag;
	}

	@Override
	public String getResultDetails(Context context, String articleLinkUrl,String title, String publishtime) {
		String articleContentTxt = "";
		try {
			int mark = articleLinkUrl.lastIndexOf("/");
			String contentHtmlUrl = articleLinkUrl.substring(0,mark + 1);
			// For ".../a/123.html" this gives contentHtmlUrl ".../a/", nowPageName "123" and
			// suffix ".html". A URL with no dot after its last slash makes substring throw, and ""
			// is returned.
			String nowPageName = articleLinkUrl.substring(mark + 1,articleLinkUrl.lastIndexOf("."));
			String suffix = articleLinkUrl.substring(articleLinkUrl.lastIndexOf("."),articleLinkUrl.length());
			articleContentTxt = HttpFetcher.fetchPageHtmlWithEncoding(articleLinkUrl, context, "utf8");
			Document document = Jsoup.parse(articleContentTxt);

			// 截取页面内容
			Elements contentDoc = document.select("div[class=article]");
			// Navigation, notes, heading, forms and scripts are removed from the element tree
			// before it is turned into a string.
			contentDoc.select("div[class=near]").remove();
			contentDoc.select("div[class=note]").remove();
			contentDoc.select("h1").remove();
			contentDoc.select("form").remove();
			contentDoc.select("SCRIPT").remove();
			contentDoc.select("NOSCRIPT").remove();
			String contentTxt = contentDoc + "";
			// 去除无用选项
			contentTxt = contentTxt.replaceAll("<div><a target=\"_blank\"><img.+?></a></div>", "");
			contentTxt = contentTxt.replaceAll("<input.+?>", "");
			contentTxt = contentTxt.replaceAll("<textarea.+?textarea>", "");
			contentTxt = contentTxt.replaceAll("<IFRAME.+?>", "");
			contentTxt = contentTxt.replaceAll("</IFRAME>", "");
			
			// 原页面中出现分页链接时，追加对应分页的内容
			for (int i = 1; i < 15; i++) {
				mark = articleContentTxt.indexOf(nowPageName + "_" + i);
				if (mark > -1) {
					contentTxt += init(context,contentHtmlUrl + nowPageName + "_" + i + suffix);
				}
			}
			
			articleContentTxt = "<div style='font-size:20px; text-align:center;font-weight:bold;'>"
					+ title
					+ "</div><div style='font-size:12px; text-align:center;'>&nbsp;&nbsp;&nbsp;&nbsp;"
					+ publishtime + "</div>" + contentTxt;
			
			// Anchors are stripped after the header and continuation bodies are joined, so links
			// from every page are removed; the two fixed label texts are deleted as well.
			articleContentTxt = articleContentTxt.replaceAll("<a.+?>", "");
			articleContentTxt = articleContentTxt.replaceAll("</a>", "");
			articleContentTxt = articleContentTxt.replaceAll("点击量：", "");
			articleContentTxt = articleContentTxt.replaceAll("我要评论", "");
			articleContentTxt = articleContentTxt + "<br/><br/><br/>";
		} catch (Exception z) {
			// On an exception, whatever articleContentTxt holds at that moment is returned, which
			// can be the raw page.
			z.printStackTrace();
		}
		return articleContentTxt;
	}

	@Override
	public List getSecondResult(Context context,String host, String pageNumHref,int pageNum,String publishtime) {
		List secondResult = new ArrayList();
		try {
			int mark = host.lastIndexOf(".");
			String contentHtmlUrl = host.substring(0, mark);
			String suffix = host.substring(mark, host.length());
			// Inserts "_" and the page number before the extension, so ".../list.html" with
			// pageNum 2 becomes ".../list_2.html". A host with no dot makes substring throw, which
			// gives the empty list.
			String contentHtmlNow = HttpFetcher.fetchPageHtmlWithEncoding(contentHtmlUrl + "_" + pageNum + suffix, context, "utf8");
			Document articleLinkDoc = Jsoup.parse(contentHtmlNow);
			Elements articlesDiv = articleLinkDoc.select("div[class=articleList]");

			secondResult = PageParser.parseArticleList(articlesDiv.toString());
		} catch (Exception e) {

		}
		return secondResult;
	}

	@Override
	public String getTime() {
		// This source has no publish date, so the result is always "".
		return "";
	}

	@Override
	public String getTitle() {
		return title;
	}

	/**
	 * Applies the same tree removals and regex cleanup as getResultDetails to one continuation
	 * page and returns only that body, without a header; a failure returns "".
	 */
	public String init(Context context, String contentUrl) {
		String rev = "";
		try {
			String str = HttpFetcher.fetchPageHtmlWithEncoding(contentUrl,context, "utf8");
			Document document = Jsoup.parse(str);
			// 截取页面内容
			Elements contentDoc = document.select("div[class=article]");
			contentDoc.select("div[class=near]").remove();
			contentDoc.select("div[class=note]").remove();
			contentDoc.select("h1").remove();
			contentDoc.select("form").remove();
			contentDoc.select("SCRIPT").remove();
			contentDoc.select("NOSCRIPT").remove();
			str = contentDoc + "";
			// 去除无用选项
			str = str.replaceAll("<div><a target=\"_blank\"><img.+?></a></div>","");
			str = str.replaceAll("<input.+?>", "");
			str = str.replaceAll("<textarea.+?textarea>", "");
			str = str.replaceAll("<IFRAME.+?>", "");
			rev = str.replaceAll("</IFRAME>", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rev;
	}
}
