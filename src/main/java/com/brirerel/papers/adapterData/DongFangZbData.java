/*
 * Loads a newspaper's page list for the latest day, the day before, or a chosen day, and renders
 * its articles with absolute image paths. exeHttp reads a fixed index page under the SiteConfig
 * root and follows its link. From the page URL it derives publishDate, pathPrefix and pathSuffix.
 * exeUpColumn and exeSelectColumn put a new "yyyy-MM/dd" segment between pathPrefix and pathSuffix
 * and derive all three fields again from the URL they built. Page links go into the shared
 * adapter; getFirstResult lists one page's articles.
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

/** 东方早报 */
public class DongFangZbData implements DataMain {
	/** 域名 */
	private String baseUrl = "";
	/** 报纸名称 */
	private String title = "东方早报";
	/** 发布时间 */
	private String publishDate = "";
	/** 适配器对象 */
	public SiteConfig adapter = null;
	/** 是否存在向前一天翻版 */
	private int upColumnFlag = 1;
	/** 是否存在日期向后一天翻版 */
	private int downColumnFlag = 0;
	/** 是否存在日期查询翻版 */
	private int selectColumnFlag = 1;
	/** 是否存在加载更多版面 */
	private int loadColumnFlag = 0;
	/** 是否存在收藏功能 */
	private int storeColumnFlag = 0;
	/** url地址前半部分 */
	private String pathPrefix = "";
	/** url地址后半部分 */
	private String pathSuffix = "";

	@Override
	public void exeHttp(Context context) {
		try {
			initData(context);
			// initData must run first, or baseUrl is empty and only the bare page name is
			// requested.
			String indexHtmlUrl = baseUrl + "paperindex.htm";
			String htmlResult = HttpFetcher.fetchPageHtmlWithEncoding(indexHtmlUrl, context, "utf8");
			// The index page's link is relative to the root; both pages are fetched as UTF-8.
			String contentHtmlUrl = baseUrl + LinkExtractor.extractLink(htmlResult);
			String contentHtmlNow = HttpFetcher.fetchPageHtmlWithEncoding(contentHtmlUrl, context, "utf8");
			// contentRootUrl ends with the slash before the page file, which is the folder that
			// page links are resolved against.
			String contentRootUrl = contentHtmlUrl.substring(0, (contentHtmlUrl.lastIndexOf("/") + 1));
			
			/** 分析日期,然后再将日期中的 "/"换成 "-" */
			int upYearFlag = contentHtmlUrl.substring(0, contentHtmlUrl.lastIndexOf("/")).lastIndexOf("/");
			// Example: for ".../html/YYYY-MM/DD/node_2.htm", upYearFlag is the index of the slash
			// before "DD" and upMonthFlag is the index of the slash before "YYYY-MM".
			int upMonthFlag = contentHtmlUrl.substring(0, upYearFlag).lastIndexOf("/");
			// Joins the month folder with the last two characters of contentRootUrl before its
			// final slash, giving "YYYY-MM-DD"; the day folder must be exactly two characters
			// long.
			publishDate = contentHtmlUrl.substring(upMonthFlag + 1, upYearFlag).replaceAll("/", "-") 
					+ "-" + contentRootUrl.substring(contentRootUrl.length() - 3, contentRootUrl.length() - 1);
			// pathPrefix ends at ".../html/" and pathSuffix is "/node_2.htm", so the same page
			// file is requested for any other day.
			pathPrefix = contentHtmlUrl.substring(0, upMonthFlag + 1);
			pathSuffix = contentHtmlUrl.substring(contentHtmlUrl.lastIndexOf("/"),contentHtmlUrl.length());
			
			/** 获取版面列表 */
			Document doc = Jsoup.parse(contentHtmlNow);
			// The selector matches only when the class attribute equals "bmml style01" exactly;
			// links whose href contains "node" become page entries.
			Elements pageNavigationNow = doc.select("div[class=bmml style01]");
			PageParser.fillLinkItems(adapter,pageNavigationNow, "a[href*=node]", contentRootUrl);
		} catch (Exception e) {
			// Failures are only printed, and fields assigned before the exception keep their new
			// values.
			e.printStackTrace();
		}
	}

	@Override
	public void exeSelectColumn(Context context, int myyear, int mymonth, int myday) {
		try {
			Calendar cal = Calendar.getInstance();
			// Calendar months are zero-based, so the month argument must be 0 for January.
			cal.set(myyear, mymonth, myday);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM/dd");
			String date = sdf.format(cal.getTime());

			initData(context);
			// Needs pathPrefix and pathSuffix from an earlier load; with their empty defaults,
			// only the date segment is requested.
			String contentHtmlUrl = pathPrefix + date + pathSuffix;
			String contentHtmlNow = HttpFetcher.fetchPageHtmlWithEncoding(contentHtmlUrl, context, "utf8");
			String contentRootUrl = contentHtmlUrl.substring(0, (contentHtmlUrl.lastIndexOf("/") + 1));

			/** 分析日期,然后再将日期中的 "/"换成 "-" */
			int upYearFlag = contentHtmlUrl.substring(0, contentHtmlUrl.lastIndexOf("/")).lastIndexOf("/");
			int upMonthFlag = contentHtmlUrl.substring(0, upYearFlag).lastIndexOf("/");
			// Deriving the fields again moves publishDate to the chosen day, so a following
			// exeUpColumn steps back from it.
			publishDate = contentHtmlUrl.substring(upMonthFlag + 1, upYearFlag).replaceAll("/", "-") + "-"
					+ contentRootUrl.substring(contentRootUrl.length() - 3, contentRootUrl.length() - 1);
			pathPrefix = contentHtmlUrl.substring(0, upMonthFlag + 1);
			pathSuffix = contentHtmlUrl.substring(contentHtmlUrl.lastIndexOf("/"), contentHtmlUrl.length());

			/** 获取版面列表 */
			Document doc = Jsoup.parse(contentHtmlNow);
			Elements pageNavigationNow = doc.select("div[class=bmml style01]");
			PageParser.fillLinkItems(adapter, pageNavigationNow, "a[href*=node]", contentRootUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void exeUpColumn(Context context) {
		try {
			// publishDate must already hold a yyyy-MM-dd value; while it is empty, parse throws
			// and nothing loads.
			Date d1 = new SimpleDateFormat("yyyy-MM-dd").parse(publishDate);
			Calendar cal = Calendar.getInstance();
			cal.setTime(d1);
			// add rolls over month and year, so the first of January becomes the last day of
			// December of the year before.
			cal.add(Calendar.DATE, -1);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM/dd");
			String date = sdf.format(cal.getTime());

			initData(context);
			String contentHtmlUrl = pathPrefix + date + pathSuffix;
			String contentHtmlNow = HttpFetcher.fetchPageHtmlWithEncoding(contentHtmlUrl, context, "utf8");
			String contentRootUrl = contentHtmlUrl.substring(0, (contentHtmlUrl.lastIndexOf("/") + 1));

			/** 分析日期,然后再将日期中的 "/"换成 "-" */
			int upYearFlag = contentHtmlUrl.substring(0, contentHtmlUrl.lastIndexOf("/")).lastIndexOf("/");
			int upMonthFlag = contentHtmlUrl.substring(0, upYearFlag).lastIndexOf("/");
			publishDate = contentHtmlUrl.substring(upMonthFlag + 1, upYearFlag).replaceAll("/", "-") + "-"
					+ contentRootUrl.substring(contentRootUrl.length() - 3, contentRootUrl.length() - 1);
			pathPrefix = contentHtmlUrl.substring(0, upMonthFlag + 1);
			pathSuffix = contentHtmlUrl.substring(contentHtmlUrl.lastIndexOf("/"), contentHtmlUrl.length());

			/** 获取版面列表 */
			Document doc = Jsoup.parse(contentHtmlNow);
			Elements pageNavigationNow = doc.select("div[class=bmml style01]");
			PageParser.fillLinkItems(adapter, pageNavigationNow, "a[href*=node]", contentRootUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public ResultAdapter getAdapter(Context context) {
		// Null until initData has run at least once.
		return adapter;
	}

	@Override
	public List getFirstResult(Context context, String url, String contentUrl, String pageNumUrl) {
		List firstResult = new ArrayList();
		try {
			initData(context);
			String html = HttpFetcher.fetchPageHtmlWithEncoding(url,context, "utf8");
			Document doc = Jsoup.parse(html);
			Elements pageManuscriptConnection = doc.select("div[id=Columndh]");
			// Only links whose href contains "content" inside the element with id Columndh are
			// listed, resolved against the page URL; an exception leaves the empty list.
			firstResult = PageParser.parseSelectedLinks(pageManuscriptConnection,"a[href*=content]",url);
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
	public String getResultDetails(Context context, String url,String title, String pubtime) {
		String resultsTxt = "";
		initData(context);
		try {
			resultsTxt = HttpFetcher.fetchPageHtmlWithEncoding(url, context,
					"utf8");
			Document document = Jsoup.parse(resultsTxt);
			// 执行文章主题内容提取替换
			Elements content = document.select("div[id=ozoom]");
			// An empty selection prints as "", which skips the image rewrite below.
			resultsTxt = content + "";

			String tempUrl = "";
			List<String> imgUrls = null;
			if (!resultsTxt.equals("")) {
				// 生成图片路径地址vector
				imgUrls = PageParser.extractImageUrls(resultsTxt);
				// 执行图片url链接替换
				for (String imgUrl : imgUrls) {
					// "../../../images/a.jpg" becomes baseUrl + "images/a.jpg", and replace swaps
					// every occurrence of the original path.
					tempUrl = imgUrl.replaceAll("\\.\\./\\.\\./\\.\\./", "");
					resultsTxt = resultsTxt.replace(imgUrl, baseUrl + tempUrl);
				}
			}
			// Adds the centred title and time in front, and removes anchor tags while keeping the
			// link text.
			resultsTxt = "<div style='font-size:20px; text-align:center;font-weight:bold;'>"
					+ title
					+ "</div><div style='font-size:12px; text-align:center;'>"
					+ pubtime
					+ "</div>"
					+ resultsTxt.replaceAll("<a.+?>", "").replaceAll("</a>",
							"") + "<br/><br/><br/>";
		} catch (Exception k) {
			// If a step throws, the text built up to that point is returned.
			k.printStackTrace();
		}

		return resultsTxt;
	}

	@Override
	public List getSecondResult(Context context, String url, String contentUrl,
			int position, String pubtime) {
		List secondResult = new ArrayList();

		// No paging for this source, so the result is always a new empty list.
		return secondResult;
	}

	@Override
	public String getTime() {
		return publishDate;
	}

	@Override
	public String getTitle() {
		return title;
	}

	/**
	 * Fetches with the default encoding and keeps the "zoom" text. It unlinks anchors, makes src
	 * paths that start with "/A" absolute, and drops the last 70 characters. Text shorter than 70
	 * characters throws, and "" is returned.
	 */
	public String init(Context context, String contentUrl) {
		String rev = "";
		try {
			String str = HttpFetcher.fetchPageHtml(contentUrl, context);
			str = PageParser.findValueText(str, "zoom");
			str = str.replaceAll("<a.+?>", "").replaceAll("</a>", "");
			str = str.replaceAll("src=\"/A", "src=\"http://www.cankaoa.com/A");
			rev = str.substring(0, str.length() - 70);
		} catch (Exception e) {

		}
		return rev;
	}
	
	/** 初始化数据 */
	public void initData(Context context){
		// Only the first call creates SiteConfig and reads baseUrl; later calls keep both,
		// whatever Context they pass.
		if (adapter == null) {
			adapter = new SiteConfig(context);
			/** 第26个索引值 */
			baseUrl = adapter.getPlaceholders()[26];
		}
	}
}
