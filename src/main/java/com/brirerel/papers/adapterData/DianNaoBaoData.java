/*
 * Reads article lists and article pages from a gb2312-encoded site with no dated page navigation,
 * so the exe methods are empty and every flag is 0. getFirstResult and getSecondResult both pass
 * the list items of the listbox1 list to parseStrongLinks. getResultDetails wraps the article
 * block in a title and time header.
 */
package com.brirerel.papers.adapterData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import android.content.Context;

import com.brirerel.papers.adapter.ResultAdapter;
import com.brirerel.papers.adapter.NewsAdapter;
import com.brirerel.papers.net.HttpFetcher;
import com.brirerel.papers.net.PageParser;

import java.util.ArrayList;
import java.util.List;

/** 电脑报 */
public class DianNaoBaoData implements DataMain {
	/** 报纸名称 */
	private String title = "电脑报";
	/** 域名 */
	private String baseUrl = "http://www.icpcw.com";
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
		return new NewsAdapter(context);
	}

	@Override
	public List getFirstResult(Context context, String host, String linkHref,String pubtime) {
		List firstResult = new ArrayList();
		try {
			String contentHtml = HttpFetcher.fetchPageHtmlWithEncoding(host, context, "gb2312");
			Document articleLinkDoc = Jsoup.parse(contentHtml);
			// Each li inside the list with class listbox1 is handed to parseStrongLinks; any
			// exception leaves the empty list.
			Elements articlesDivEls = articleLinkDoc.select("ul[class=listbox1]").select("li");
			
			/** 获取paper对应版面中的文章标题,链接的封装类List */
			firstResult = PageParser.parseStrongLinks(articlesDivEls);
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
	public String getResultDetails(Context context, String host, String title,String pubtime) {
		String str = "";
		try {
			str = HttpFetcher.fetchPageHtmlWithEncoding(host, context, "gb2312");
			Document doc = Jsoup.parse(str);
			Elements contentDoc = doc.select("div[class=article]");

			str = contentDoc + "";
			// The header goes in front of the article div, and since the string then begins with
			// "<div", trim only removes trailing whitespace.
			str = "<div style='font-size:20px; text-align:center;font-weight:bold;'>"
					+ title
					+ "</div><div style='font-size:12px; text-align:center;'>&nbsp;&nbsp;&nbsp;&nbsp;"
					+ pubtime + "</div>" + str;

			str = str.trim();
			str = str.replaceAll("<a.+?>", "");
			str = str.replaceAll("</a>", "");
			str = str + "<br/><br/><br/>";
		} catch (Exception z) {
			z.printStackTrace();
		}
		return str;
	}

	@Override
	public List getSecondResult(Context context, String host,String linkHref, int pageNum, String pubtime) {
		List secondResult = new ArrayList();
		try {
			int posa = host.lastIndexOf("_");
			int posb = host.lastIndexOf(".");
			String prestr = host.substring(0, posa + 1);
			String suffix = host.substring(posb, host.length());

			// Replaces what lies between the last "_" and the last "." with pageNum, so
			// ".../list_1.html" with 3 becomes ".../list_3.html". With no "_" the prefix is empty
			// and only "3.html" is requested.
			String secondpagestr = HttpFetcher.fetchPageHtmlWithEncoding(prestr + pageNum + suffix, context, "gb2312");
			Document doc = Jsoup.parse(secondpagestr);
			Elements pageManuscriptConnection = doc.select("ul[class=listbox1]").select("li");

			/** 获取paper对应版面中的文章标题,链接的封装类List */
			secondResult = PageParser.parseStrongLinks(pageManuscriptConnection);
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

	public String init(Context context, String contentUrl) {
		String rev = "";
		try {
			rev = HttpFetcher.fetchPageHtmlWithEncoding(contentUrl, context, "gb2312");
			// Keeps the text findTextByAttr returns for "DivText"; on an exception, the value
			// reached so far is returned.
			rev = PageParser.findTextByAttr(rev, "DivText");
			// Newlines are removed first because "." in the iframe pattern does not match a line
			// break; without this, an iframe split over lines would stay.
			rev = rev.replaceAll("\n", "");
			rev = rev.replaceAll("(?i)<iframe.+?></iframe>", "");
		} catch (Exception e) {

		}
		return rev;
	}
}
