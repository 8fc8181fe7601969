/*
 * Scrapes a news site through numbered list pages and article pages, with no issue dates or site
 * configuration. The navigation methods do nothing, every capability flag is 0 and getTime returns
 * an empty string. getFirstResult and getSecondResult parse the same list markup, the second for a
 * page number appended to the address. getResultDetails cuts out the article body and wraps it in
 * a title header. No field changes after construction, so the methods can be called in any order.
 */
package com.brirerel.papers.adapterData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import android.content.Context;

import com.brirerel.papers.adapter.FavoriteAdapter;
import com.brirerel.papers.adapter.ResultAdapter;
import com.brirerel.papers.net.PageParser;
import com.brirerel.papers.net.HttpFetcher;

import java.util.ArrayList;
import java.util.List;

public class CankaoData implements DataMain
{	
	private String title = "参考消息";

	private int upColumnFlag = 0;

	private int downColumnFlag = 0;

	private int selectColumnFlag = 0;

	private int loadColumnFlag = 0;

	private int storeColumnFlag = 0;

	private String baseUrl = "";

	private String pageUrl = "";

	public void exeHttp(Context context)
	{
		return;
	}

	// 选定时间
	public void exeSelectColumn(Context context, int year, int month, int day)
	{
		
	}

	// 往前一天
	public void exeUpColumn(Context context)
	{
		return;
	}

	/**
	 * Builds a new FavoriteAdapter on every call instead of keeping one.
	 */
	public ResultAdapter getAdapter(Context context)
	{
		return new FavoriteAdapter(context);
	}

	public List getFirstResult(Context context, String layoutsUrl, String layoutName, String layoutDate)
	{
		List items = new ArrayList();
		try
		{
			// 解析
			// =========================================================================================
			List htmlIndex;
			// 获取页面内容
			String details = HttpFetcher.fetchPageHtmlWithEncoding(layoutsUrl, context, "utf8");
			Document htmlDocument = Jsoup.parse(details);
			// 获取ul
			Elements contentDetails = htmlDocument.select("ul[class=txt-list-a fz-14]");
			// Each li becomes an item with links resolved against layoutsUrl; any failure returns
			// the empty list.
			htmlIndex = PageParser.parseSpanLinks(contentDetails, "li", layoutsUrl);
			// =======================================================================================
			// 解析结束
			items = htmlIndex;
		}
		catch (Exception e)
		{

		}
			return items;
	}

	public int getIsDownColumn()
	{
		return this.downColumnFlag;
	}

	public int getIsLoadColumn()
	{
		return this.loadColumnFlag;
	}

	public int getIsSelectColumn()
	{
		return this.selectColumnFlag;
	}

	public int getIsStoreColumn()
	{
		return this.storeColumnFlag;
	}

	public int getIsUpColumn()
	{
		return this.upColumnFlag;
	}
	

	// 通过content新闻内容地址获取出新闻内容
	public String getResultDetails(Context context, String resultDetailsUrl, String resultDetailsTitle, String subTitle)
	{
		String details = "";
		try
		{
			// 解析新闻页面
			// =========================================================================================
			// 获取详细页面内容 
			details = HttpFetcher.fetchPageHtmlWithEncoding(resultDetailsUrl, context, "utf8");
			// 解析网页内容
			Document htmlDocument = Jsoup.parse(details);
			// 获取正文
			Elements divs = htmlDocument.select("div[id=ctrlfscont]");
			// Drops the "moreread" block inside the selected body before it is serialised, so it
			// is not shown in the article.
			divs.select("div[id=moreread]").remove();
			details = divs.toString();
			// load
			details = "<div style='font-size:20px; text-align:center;font-weight:bold;'>" + resultDetailsTitle + "</div>" + "<div style='font-size:12px; text-align:center;'>" + subTitle + "</div>" + details
				.replaceAll("<a.+?>", "")
				.replaceAll("</a>", "") + "<br/><br/><br/>";
			// 解析结束
			// ===========================================================================================
		}
		catch (Exception e1)
		{
		}
		// If the fetch succeeds but a later step throws, details still holds the raw page HTML.
		return details;
	}

	public List getSecondResult(Context context, String resultLayoutUrl, String layoutName, int resultPages, String subTitle)
	{
		List result = new ArrayList();
		try
		{
			// 查询指定的网页
			String pageHtml = HttpFetcher.fetchPageHtmlWithEncoding(resultLayoutUrl + resultPages + ".shtml", context, "utf8");
			// 解析网页内容
			Document htmlDocument = Jsoup.parse(pageHtml);
			// 获取ul
			Elements contentDetails = htmlDocument.select("ul[class=txt-list-a fz-14]");
			// Links are resolved against the base address without the page number; failures return
			// the empty list.
			result = PageParser.parseSpanLinks(contentDetails, "li", resultLayoutUrl);
		}
		catch (Exception e2)
		{
		}
		return result;
	}

	public String getTime()
	{
		return "";
	}

	public String getTitle()
	{
		return this.title;
	}

	// 获取分页内容，通过标签文本 
	public String init(Context context, String url)
	{
		String result = "";
		try
		{
			String details = PageParser.findValueText(HttpFetcher.fetchPageHtml(url, context), "zoom");
			details = details
			.replaceAll("<a.+?>", "")
			.replaceAll("</a>", "")
			.replaceAll("src=\"/A",
				"src=\"http://www.cankaoa.com/A");
			// 查找到"上一页标签在哪里"
			// =========================================================================================
			int start = details.indexOf("上一页");
			result = details
			.substring(0, start - 70);
			// 解析结束
			// ===========================================================================================
		}
		catch(Exception e1)
		{
		}
		return result;
	}
}
