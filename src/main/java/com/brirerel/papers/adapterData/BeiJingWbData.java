/*
 * Scrapes one newspaper's daily issues from a site whose base address comes from SiteConfig.
 * exeHttp finds the newest issue link on the base page. It records the issue's date, urlPrefix and
 * urlSuffix, which exeUpColumn and exeSelectColumn then reuse to build another day's address, so
 * exeHttp must succeed first. Each issue's "page_list" section fills the shared config that
 * getAdapter returns. getFirstResult lists a layout's articles, and getResultDetails builds an
 * article's HTML with a title header and absolute image paths. Every fetching method calls
 * initData first, which creates config only once.
 */
package com.brirerel.papers.adapterData;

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

public class BeiJingWbData implements DataMain
{
	/**
	 * Root address read from config in initData; the first issue URL is built from it, and
	 * getResultDetails makes image paths absolute against it.
	 */
	private String baseUrl = "";
	
	private String title = "北京晚报";
	
	/**
	 * Current issue date as "yyyy-MM-dd". Each navigation method sets it and exeUpColumn parses it
	 * back; it stays empty until exeHttp gets that far.
	 */
	private String date = "";

	public SiteConfig config = null;

	/**
	 * Capability flags returned unchanged by the getIs*Column getters: 1 for up (previous day) and
	 * select, 0 for down, load and store.
	 */
	private int upColumnFlag = 1;

	private int downColumnFlag = 0;

	private int selectColumnFlag = 1;

	private int loadColumnFlag = 0;

	private int storeColumnFlag = 0;
	
    /**
     * Issue URL up to the "yyyy-MM/dd" segment, ending in a slash; with urlSuffix it rebuilds the
     * URL for any day.
     */
    private String urlPrefix = "";
	
	/**
	 * Issue URL after the day segment, starting with its slash, e.g. "/page.htm".
	 */
	private String urlSuffix = "";

	public void exeHttp(Context context)
	{
		try
		{	
			// 初始化配置
			initData(context);
			// 北京晚报今天的网址
			String links = HttpFetcher.fetchPageHtmlWithEncoding(baseUrl, context, "utf8");
			// The relative link of the latest issue is pulled out of the base page; appended to
			// baseUrl it gives the issue page address.
			String day = LinkExtractor.extractLink(links);
			String url = baseUrl + day;
			// Worked example: for url P + "yyyy-MM/dd/page.htm", where P ends in a slash,
			// relativeDay is P + "yyyy-MM/dd/". start1 points at the slash before dd and start2 at
			// P's last slash, so date becomes "yyyy-MM" + "-" + "dd", urlPrefix P and urlSuffix
			// "/page.htm". The day must be exactly the two characters before relativeDay's
			// trailing slash.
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
			// ============================================================================
			// 向config添加Items
			String layouts = PageParser.findTextByAttr(HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8"), "page_list");
			// Relative item links in the page list are resolved against relativeDay, the issue
			// page's directory.
			PageParser.fillRelativeItems(this.config, layouts, "xxx",relativeDay);
			// ============================================================================
		}
		catch (Exception e)
		{
			// A failure is only printed; fields set before the throw keep their new values.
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
			// 选定日期北京晚报的网址
			String url = urlPrefix + day + urlSuffix;
			String relativeDay = url.substring(0, url.lastIndexOf("/") + 1);
			// 日期
			String date1 = url.substring(0, url.lastIndexOf("/"));
			int start1 = date1.lastIndexOf("/");
			String date2 = url.substring(0, start1);
			int start2 = date2.lastIndexOf("/");
			// These fields change before the page is fetched, so a failed fetch still leaves
			// this.date and the prefix on the chosen day.
			this.date = url.substring(start2 + 1, start1).replaceAll("/", "-")
					+ "-"
					+ relativeDay.substring(relativeDay.length() - 3,
							relativeDay.length() - 1);
			this.urlPrefix = url.substring(0, start2 + 1);
			this.urlSuffix = url.substring(url.lastIndexOf("/"), url.length());
			// 解析
			// ============================================================================
			// 向config添加Items
			String layouts = PageParser.findTextByAttr(HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8"), "page_list");
			PageParser.fillRelativeItems(this.config, layouts, "xxx",relativeDay);
			// ============================================================================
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
			// Needs this.date in "yyyy-MM-dd" form; while it is still empty, parse throws and the
			// method only prints the error.
			Date date1 = sdf1.parse(this.date);
			Calendar c = Calendar.getInstance();
			c.setTime(date1);
			// Calendar rolls month and year boundaries, so the first of a month steps back to the
			// previous month's last day.
			c.add(Calendar.DAY_OF_MONTH, -1);
			Date date2 = c.getTime();
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM/dd");
			String lastDay = sdf2.format(date2);

			// 初始化配置
			initData(context);

			String day = lastDay;
			// 前一天北京晚报的网址
			String url = urlPrefix + day + urlSuffix;
			String relativeDay = url.substring(0, url.lastIndexOf("/") + 1);
			// 日期
			String date3 = url.substring(0, url.lastIndexOf("/"));
			int start1 = date3.lastIndexOf("/");
			String date4 = url.substring(0, start1);
			int start2 = date4.lastIndexOf("/");
			this.date = url.substring(start2 + 1, start1).replaceAll("/", "-")
					+ "-"
					+ relativeDay.substring(relativeDay.length() - 3,
							relativeDay.length() - 1);
			this.urlPrefix = url.substring(0, start2 + 1);
			this.urlSuffix = url.substring(url.lastIndexOf("/"), url.length());
			// 解析
			// =========================================================================
			// 向config添加Items
			String layouts = PageParser.findTextByAttr(HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8"), "page_list");
			PageParser.fillRelativeItems(this.config, layouts, "xxx",relativeDay);
			// ============================================================================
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

	/**
	 * Keeps the layout page's "btdh" section and turns its file links into items resolved against
	 * layoutsUrl; any failure silently returns the empty list.
	 */
	public List getFirstResult(Context context, String layoutsUrl, String layoutName, String layoutDate)
	{
		List items = new ArrayList();
		try
		{
			// 初始化配置
			initData(context);
			// 解析
			// =============================================================================
			String layouts = HttpFetcher.fetchPageHtmlWithEncoding(layoutsUrl, context, "utf8");
			layouts = PageParser.findTextByAttr(layouts, "btdh");
			items = PageParser.parseFileLinksWithBase(layouts, layoutsUrl);
			// =============================================================================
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
		String page;
		
		try
		{	
			// 初始化新闻页面
			// =========================================================================
			page = HttpFetcher.fetchPageHtmlWithEncoding(resultDetailsUrl, context, "utf8");
		}
		catch (Exception eex)
		{
			eex.printStackTrace();
			return details;
		}
		
		try
		{
			// The search is case-sensitive. Without "<DIV id=ozoom", start is -1 and substring
			// throws, so the whole page is returned with no header.
			int start = page.indexOf("<DIV id=ozoom");
			int end = page.indexOf("</DIV>", start + 10);
			
			// end + 6 keeps the six characters of the closing "</DIV>".
			details = page
			.substring(start, end + 6);
		}
		catch(Exception e1)
		{
		    details = page;
		    e1.printStackTrace();
		    return details;
		}

		try
		{
			// 获取图片
			int start = page.indexOf("id=ozoom");
			String content = page.substring(0, start);
			// 查找最后一个table
			int startTable = content.lastIndexOf("<table");
			if (startTable != -1)
			{
			  content = page.substring(0, start);
			  String startContent = content.substring(startTable, start);
			  // 得到完整的table
			  int lastTable = startContent.lastIndexOf("</table>");	
			  startContent = startContent.substring(0, lastTable + 8);
			  // 是否是空的table
			  if (!startContent.equals(""))
			  {
				  // 查找该table中的所有图片的相对路径
				  List<String> srcs = PageParser.extractImageUrls(startContent);
			  	  for (String src : srcs)
				  {
				 	// Strips "../../../" so the path resolves against baseUrl, e.g.
				 	// "../../../res/a.jpg" becomes baseUrl + "res/a.jpg"; replace is literal and
				 	// rewrites every occurrence of src.
				 	String newPath = src.replaceAll("\\.\\./\\.\\./\\.\\./","");
				 	startContent = startContent.replace(src, baseUrl + newPath);
				  }
			   }
			   details = startContent + details;
		    } 
		    // load
		    details = "<div style='font-size:20px; text-align:center;font-weight:bold;'>" + resultDetailsTitle + "</div>" + "<div style='font-size:12px; text-align:center;'>" + subTitle + "</div>" + details + "<br/><br/><br/>";
		}
		catch(Exception e2)
		{
		    e2.printStackTrace();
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
		  // Removes anchor tags but keeps their text, and makes "/A" image sources absolute. It
		  // then drops the final 70 characters; shorter text makes substring throw, and "" is
		  // returned.
		  String details = PageParser.findValueText(HttpFetcher.fetchPageHtml(url, context), "zoom");
		  details = details
				.replaceAll("<a.+?>", "")
				.replaceAll("</a>", "")
				.replaceAll("src=\"/A",
						"src=\"http://www.cankaoa.com/A");
		  // load
		  result = details.substring(0, details.length() - 70);
		}
		catch (Exception e)
		{

		}
		return result;
	}

	/**
	 * config is created on the first call only, so getAdapter returns null until a method has run
	 * this; baseUrl comes from entry 7 of getPlaceholders().
	 */
	public void initData(Context context)
	{
		if (this.config == null)
		{
			this.config = new SiteConfig(context);
			this.baseUrl = this.config.getPlaceholders()[7];
		}
	}
}
