/*
 * Scrapes one newspaper's daily issues from a site whose base address comes from SiteConfig.
 * exeHttp finds the newest issue link on the base page and records the issue's date, urlPrefix and
 * urlSuffix. exeUpColumn and exeSelectColumn rebuild another day's address from those fields, so
 * exeHttp must succeed first. Each issue's "bmdh" block fills the shared config that getAdapter
 * returns. getFirstResult lists a layout's article links, and getResultDetails joins the picture
 * table and body under a title header. Every fetching method calls initData, which creates config
 * once.
 */
package com.brirerel.papers.adapterData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import android.content.Context;

import com.brirerel.papers.adapter.SiteConfig;
import com.brirerel.papers.adapter.ResultAdapter;
import com.brirerel.papers.net.PageParser;
import com.brirerel.papers.net.HttpFetcher;
import com.brirerel.papers.net.LinkExtractor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChangShaWbData implements DataMain
{
	/**
	 * Root address from config; image paths in getResultDetails are made absolute against it.
	 */
	private String baseUrl = "";
	
	private String title = "长沙晚报";
	
	/**
	 * Current issue date as "yyyy-MM-dd"; exeUpColumn parses it back, so it must keep that form.
	 */
	private String date = "";

	public SiteConfig config = null;

	/**
	 * Flags returned unchanged by the getIs*Column getters: 1 for up and select, 0 for down, load
	 * and store.
	 */
	private int upColumnFlag = 1;

	private int downColumnFlag = 0;

	private int selectColumnFlag = 1;

	private int loadColumnFlag = 0;

	private int storeColumnFlag = 0;
	
    /**
     * Issue URL before the "yyyy-MM/dd" segment, ending in a slash; urlSuffix holds the rest from
     * the slash after the day.
     */
    private String urlPrefix = "";
	
	private String urlSuffix = "";

	public void exeHttp(Context context)
	{
		try
		{	
			// 初始化配置
			initData(context);
			// 今天网址
			String links = HttpFetcher.fetchPageHtmlWithEncoding(baseUrl, context, "utf8");
			// The newest issue's relative link comes from the base page and is appended to
			// baseUrl.
			String day = LinkExtractor.extractLink(links);
			String url = baseUrl + day;
			// Worked example: url P + "yyyy-MM/dd/page.htm" gives relativeDay P + "yyyy-MM/dd/".
			// It also gives date "yyyy-MM-dd", urlPrefix P and urlSuffix "/page.htm". The day is
			// read as the two characters before relativeDay's trailing slash.
			String relativeDay = url.substring(0, url.lastIndexOf("/") + 1);
			// 日期
			String date1 = url.substring(0, url.lastIndexOf("/"));
			int start1 = date1.lastIndexOf("/");
			String date2 = url.substring(0, start1);
			int start2 = date2.lastIndexOf("/");
			this.date = url.substring(start2 + 1, start1).replaceAll("/", "-")
					+ "-"
					+ relativeDay.substring(relativeDay.length() - 3, 
							relativeDay.length() - 1);
			this.urlPrefix = url.substring(0, start2 + 1);
			this.urlSuffix = url.substring(url.lastIndexOf("/"), url.length());
			// 解析
			// =========================================================
			// 获取页面数据
			String htmlLayouts = HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8");
			// 得到分版面板
			Elements tables = Jsoup.parse(htmlLayouts).select("div[id=bmdh]");
			// 向config添加Items
			PageParser.fillLinkItems(this.config, tables, "a[id=pageLink]", relativeDay);
			// =========================================================
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// 选定时间
	public void exeSelectColumn(Context context, int tyear, int tmonth, int tday)
	{
		try
		{
			Calendar c = Calendar.getInstance();
			// 选定某一天的时间
			c.set(tyear, tmonth, tday);
			Date date = c.getTime();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM/dd");
			String newDay = sdf.format(date);
			
			// 初始化配置
			initData(context);
			
			String day = newDay;
			// Relies on urlPrefix and urlSuffix from an earlier exeHttp; only the day segment
			// changes.
			String url = urlPrefix + day + urlSuffix;
			// 导航地址
			String htmlLayouts = HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8");
			String relativeDay = url.substring(0, url.lastIndexOf("/") + 1);
			// 日期
			String date1 = url.substring(0, url.lastIndexOf("/"));
			int start1 = date1.lastIndexOf("/");
			String date2 = url.substring(0, start1);
			int start2 = date2.lastIndexOf("/");
			this.date = url.substring(start2 + 1, start1).replaceAll("/", "-")
					+ "-"
					+ relativeDay.substring(relativeDay.length() - 3, 
							relativeDay.length() - 1);
			this.urlPrefix = url.substring(0, start2 + 1);
			this.urlSuffix = url.substring(url.lastIndexOf("/"), url.length());
			// 解析
			// ========================================================================
			Elements tables = Jsoup.parse(htmlLayouts).select("div[id=bmdh]");
			PageParser.fillLinkItems(this.config, tables, "a[id=pageLink]", relativeDay);
			// ========================================================================
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// 往前一天
	public void exeUpColumn(Context context)
	{
		try
		{
			// 前一天
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			// Fails while this.date is still empty, because exeHttp has not set it; the exception
			// is only printed.
			Date date1 = sdf1.parse(this.date);
			Calendar c = Calendar.getInstance();
			c.setTime(date1);
			// Month and year boundaries roll, e.g. the first of a month goes back to the previous
			// month's last day.
			c.add(Calendar.DAY_OF_MONTH, -1);
			Date date2 = c.getTime();
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM/dd");
			String lastDay = sdf2.format(date2);
			
			// 初始化配置
			initData(context);
			
			String day = lastDay;
			String url = urlPrefix + day + urlSuffix;
			// 导航
			String htmlLayouts = HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8");
			// 导航链接
			String relativeDay = url.substring(0, url.lastIndexOf("/") + 1);
			// 日期
			String date3 = url.substring(0, url.lastIndexOf("/"));
			int start1 = date3.lastIndexOf("/");
			String date4 = url.substring( 0, start1);
			int start2 = date4.lastIndexOf("/");
			this.date = url.substring(start2 + 1, start1).replaceAll("/", "-")
					+ "-"
					+ relativeDay.substring(relativeDay.length() - 3, 
							relativeDay.length() - 1);
			this.urlPrefix = url.substring(0, start2 + 1);
			this.urlSuffix = url.substring(url.lastIndexOf("/"), url.length());
			// 解析
			// =================================================================
			Elements tables = Jsoup.parse(htmlLayouts).select("div[id=bmdh]");
			PageParser.fillLinkItems(this.config, tables, "a[id=pageLink]", relativeDay);
			// =================================================================
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public ResultAdapter getAdapter(Context context)
	{
		return this.config;
	}

	public List getFirstResult(Context context, String layoutsUrl, String layoutName, String layoutDate)
	{
		List items = new ArrayList();
		try
		{	
			// 初始化配置
			initData(context);
			
			// 解析
			//====================================================================
			// 获取该版面数据
			String htmlIndex = HttpFetcher.fetchPageHtmlWithEncoding(layoutsUrl, context, "utf8");
			// 得到版面文章地址（多个）
			Elements relativeTitles = Jsoup.parse(htmlIndex).select("div[id=btdh]");
			// 得到文章标题
			items = PageParser.parseSelectedLinks(relativeTitles, "a[href*=content]", layoutsUrl);
			// ===================================================================
		}
		catch (Exception ea)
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
		// 初始化配置
		initData(context);
		
		String details = "";
		try
		{
			// 解析一个新闻页面
			// ===========================================================================
			details = HttpFetcher.fetchPageHtmlWithEncoding(resultDetailsUrl, context, "utf8");
			// 解析网页内容
			Document htmlContent = Jsoup.parse(details);
			// 选择正文内容
			details = htmlContent.select("div[id=ozoom]").toString();
			// 图片区域
			String pictures = htmlContent.select("table[id=newspic]").toString();
			// 是否是空的table
			if (!pictures.equals(""))
			{
				// 查找该table中的所有图片的相对路径
				List<String> srcs = PageParser.extractImageUrls(pictures);
				for (String src : srcs){
					String newPath = src
					.replaceAll("\\.\\./\\.\\./\\.\\./", "");
					pictures = pictures.replace(src, baseUrl + newPath);
				}
			}
			// The pictures go above the body.
			details = pictures
			+ details;
			// load
			details = "<div style='font-size:20px; text-align:center;font-weight:bold;'>" + resultDetailsTitle + "</div>" + "<div style='font-size:12px; text-align:center;'>" + subTitle + "</div>" + details
			.replaceAll("<a.+?>", "")
			.replaceAll("</a>", "") + "<br/><br/><br/>";
			// 解析新闻内容结束
			// ==========================================================================
		}
		catch (Exception eex)
		{
			eex.printStackTrace();
		}
		return details;
	}

	/**
	 * Always returns an empty list.
	 */
	public List getSecondResult(Context context, String resultLayoutUrl, String layoutName ,int resultPages, String subTitle)
	{
		List result = new ArrayList();
		return result;
	}

	public String getTime()
	{
		return this.date;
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
			// Removes anchor tags and makes "/A" image sources absolute, then drops the final 70
			// characters; shorter text makes substring throw, and "" is returned.
			String details = PageParser.findValueText(HttpFetcher.fetchPageHtml(url, context), "zoom");
			details = details
			.replaceAll("<a.+?>", "")
			.replaceAll("</a>", "")
			.replaceAll("src=\"/A",
				"src=\"http://www.cankaoa.com/A");
			result = details.substring(0, details.length() - 70);
		}
		catch (Exception e)
		{
			
		}
		return result;
	}

	/**
	 * Creates config on the first call only; until then getAdapter returns null. baseUrl comes
	 * from entry 35 of getPlaceholders().
	 */
	public void initData(Context context)
	{
		if (this.config == null)
		{
			this.config = new SiteConfig(context);
			this.baseUrl = this.config.getPlaceholders()[35];
		}
	}
}
