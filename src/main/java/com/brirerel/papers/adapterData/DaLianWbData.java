/*
 * Loads one newspaper's page list for the latest day, the day before, or a chosen day, and turns
 * its article pages into display HTML. exeHttp must run first. It reads the site root from
 * SiteConfig through initData and follows the link found on the root page. From that page's URL it
 * derives publishDate, pathPrefix and pathSuffix. exeUpColumn and exeSelectColumn build a new URL
 * as pathPrefix + date + pathSuffix and reset all three fields, so each step starts from the last
 * loaded day; page links go into the shared adapter.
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

/** 大连晚报 */
public class DaLianWbData implements DataMain {
	/** 域名 */
	private String baseUrl = "";
	/** 报纸名称 */
	private String title = "大连晚报";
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
			// initData must come before the fetch, because baseUrl stays empty until SiteConfig
			// has been created.
			initData(context);
			String mainHtml = HttpFetcher.fetchPageHtmlWithEncoding(baseUrl,
					context, "utf8");
			// The root page holds a link to the current page list that is relative to the root;
			// adding baseUrl in front makes it absolute.
			String contentHtmlUrl = baseUrl
					+ LinkExtractor.extractLink(mainHtml);
			// contentRootUrl keeps everything up to and including the last slash, which is the
			// folder that the page links are resolved against.
			String contentRootUrl = contentHtmlUrl.substring(0,
					(contentHtmlUrl.lastIndexOf("/") + 1));
			// 分析日期,然后再将日期中的 "/"换成 "-"
			int upYearFlag = contentHtmlUrl.substring(0,
					contentHtmlUrl.lastIndexOf("/")).lastIndexOf("/");
			// Example: for a URL ending ".../html/YYYY-MM/DD/node_2.htm", upYearFlag is the index
			// of the slash before "DD" and upMonthFlag is the index of the slash before "YYYY-MM".
			int upMonthFlag = contentHtmlUrl.substring(0, upYearFlag)
					.lastIndexOf("/");
			// Gives "YYYY-MM-DD" by joining the month folder with the last two characters of
			// contentRootUrl before its trailing slash, so the day folder must be exactly two
			// characters long.
			publishDate = contentHtmlUrl.substring(upMonthFlag + 1, upYearFlag)
					.replaceAll("/", "-")
					+ "-"
					+ contentRootUrl.substring(contentRootUrl.length() - 3,
							contentRootUrl.length() - 1);
			// In the example, pathPrefix ends at ".../html/" and pathSuffix is "/node_2.htm", so
			// another day's URL is made by putting a "yyyy-MM/dd" string between them.
			pathPrefix = contentHtmlUrl.substring(0, upMonthFlag + 1);
			pathSuffix = contentHtmlUrl.substring(
					contentHtmlUrl.lastIndexOf("/"), contentHtmlUrl.length());
			String contentHtmlNow = HttpFetcher.fetchPageHtmlWithEncoding(
					contentHtmlUrl, context, "utf8");
			Document doc = Jsoup.parse(contentHtmlNow);
			// Only anchors with id pageLink inside the table with that id become page entries;
			// they are resolved against contentRootUrl and added to adapter.
			Elements pageNavigationNow = doc
					.select("table[id=12shenhui]");
			PageParser.fillLinkItems(adapter, pageNavigationNow,
					"a[id=pageLink]", contentRootUrl);
		} catch (Exception e) {
			// A failure is only printed, and any field assigned before the exception keeps its new
			// value.
			e.printStackTrace();
		}
	}

	@Override
	public void exeSelectColumn(Context context, int year, int month, int day) {
		try {
			// Calendar months are zero-based, so the month argument must be 0 for January; the
			// current time of day that cal keeps is dropped by the format.
			Calendar cal = Calendar.getInstance();
			cal.set(year, month, day);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM/dd");
			String date = sdf.format(cal.getTime());

			initData(context);
			// Relies on pathPrefix and pathSuffix from an earlier load; with their empty defaults
			// the URL is only the date segment. The page file name in pathSuffix is reused for the
			// new day.
			String contentHtmlUrl = pathPrefix + date + pathSuffix;
			String contentHtmlNow = HttpFetcher.fetchPageHtmlWithEncoding(
					contentHtmlUrl, context, "utf8");
			String contentRootUrl = contentHtmlUrl.substring(0,
					(contentHtmlUrl.lastIndexOf("/") + 1));
			// 分析日期,然后再将日期中的 "/"换成 "-"
			int upYearFlag = contentHtmlUrl.substring(0,
					contentHtmlUrl.lastIndexOf("/")).lastIndexOf("/");
			int upMonthFlag = contentHtmlUrl.substring(0, upYearFlag)
					.lastIndexOf("/");
			// Deriving the fields again from the URL just built moves publishDate to the chosen
			// day, so a later exeUpColumn steps back from that day.
			publishDate = contentHtmlUrl.substring(upMonthFlag + 1, upYearFlag)
					.replaceAll("/", "-")
					+ "-"
					+ contentRootUrl.substring(contentRootUrl.length() - 3,
							contentRootUrl.length() - 1);
			pathPrefix = contentHtmlUrl.substring(0, upMonthFlag + 1);
			pathSuffix = contentHtmlUrl.substring(
					contentHtmlUrl.lastIndexOf("/"), contentHtmlUrl.length());
			Document doc = Jsoup.parse(contentHtmlNow);
			Elements pageNavigationNow = doc
					.select("table[id=12shenhui]");
			PageParser.fillLinkItems(adapter, pageNavigationNow,
					"a[id=pageLink]", contentRootUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void exeUpColumn(Context context) {
		try {
			// publishDate must hold a yyyy-MM-dd value; while it is still empty, parse throws, the
			// catch prints the trace, and nothing is loaded.
			Date d1 = new SimpleDateFormat("yyyy-MM-dd").parse(publishDate);
			Calendar cal = Calendar.getInstance();
			cal.setTime(d1);
			// add rolls over month and year ends, so the first day of a month becomes the last day
			// of the month before.
			cal.add(Calendar.DATE, -1);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM/dd");
			String date = sdf.format(cal.getTime());

			initData(context);
			String contentHtmlUrl = pathPrefix + date + pathSuffix;
			String contentHtmlNow = HttpFetcher.fetchPageHtmlWithEncoding(
					contentHtmlUrl, context, "utf8");
			String contentRootUrl = contentHtmlUrl.substring(0,
					(contentHtmlUrl.lastIndexOf("/") + 1));
			// 分析日期,然后再将日期中的 "/"换成 "-"
			int upYearFlag = contentHtmlUrl.substring(0,
					contentHtmlUrl.lastIndexOf("/")).lastIndexOf("/");
			int upMonthFlag = contentHtmlUrl.substring(0, upYearFlag)
					.lastIndexOf("/");
			publishDate = contentHtmlUrl.substring(upMonthFlag + 1, upYearFlag)
					.replaceAll("/", "-")
					+ "-"
					+ contentRootUrl.substring(contentRootUrl.length() - 3,
							contentRootUrl.length() - 1);
			pathPrefix = contentHtmlUrl.substring(0, upMonthFlag + 1);
			pathSuffix = contentHtmlUrl.substring(
					contentHtmlUrl.lastIndexOf("/"), contentHtmlUrl.length());
			Document doc = Jsoup.parse(contentHtmlNow);
			Elements pageNavigationNow = doc
					.select("table[id=12shenhui]");
			PageParser.fillLinkItems(adapter, pageNavigationNow,
					"a[id=pageLink]", contentRootUrl);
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
	public List getFirstResult(Context context, String url, String contentUrl,
			String pageNumUrl) {
		List firstResult = new ArrayList();
		try {
			initData(context);
			String html = HttpFetcher.fetchPageHtmlWithEncoding(url, context,
					"utf8");
			Document doc = Jsoup.parse(html);
			Elements pageManuscriptConnection = doc
					.select("ul[id=artPList1]");
			// Collects the links whose href contains "content" inside the list with id artPList1,
			// resolved against the page URL; any exception leaves the empty list.
			firstResult = PageParser.parseSelectedLinks(
					pageManuscriptConnection, "a[href*=content]", url);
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
	public String getResultDetails(Context context, String url, String title,
			String pubtime) {
		String resultsTxt = "";
		initData(context);
		try {
			resultsTxt = HttpFetcher
					.fetchPageHtmlWithEncoding(url, context, "utf8");
			Document document = Jsoup.parse(resultsTxt);
			// 执行文章主题内容提取替换
			Elements content = document
					.select("div[id=ozoom]");
			resultsTxt = content + "";
			
			// 执行图片vector生成
			String pageImages = document.select("table[bgcolor=#F7FAFF]")
					.select("img")
					+ "";
			// Images come from the table with that background colour and are wrapped in one div,
			// so they render as a block.
			pageImages = "<div>" + pageImages + "</div>";
			String tempUrl = "";
			List<String> imgUrls = null;
			if (!pageImages.equals("")) {
				// 生成图片路径地址vector
				imgUrls = PageParser.extractImageUrls(pageImages);
				// 执行图片url链接替换
				for (String imgUrl : imgUrls) {
					// Strips each "../../../", so "../../../images/a.jpg" becomes baseUrl +
					// "images/a.jpg"; replace swaps every occurrence of the original path in
					// pageImages.
					tempUrl = imgUrl.replaceAll("\\.\\./\\.\\./\\.\\./", "");
					pageImages = pageImages.replace(imgUrl, baseUrl
							+ tempUrl);
				}
			}
			// The image block is placed before the article body.
			resultsTxt = pageImages + resultsTxt;
			// Adds a centred title and time header, and removes opening and closing anchor tags
			// while keeping the link text; the non-greedy pattern ends each match at the first
			// ">".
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

	public String init(Context context, String contentUrl) {
		// Fetches with the default encoding and keeps the text findValueText returns for "zoom".
		// It unlinks anchors, makes src paths that start with "/A" absolute, and drops the last 70
		// characters. Text shorter than 70 characters throws, and "" is returned.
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
		// Only the first call creates SiteConfig and reads baseUrl from a fixed index of its
		// placeholder array; later calls keep both, whatever Context they pass.
		if (adapter == null) {
			adapter = new SiteConfig(context);
			baseUrl = adapter.getPlaceholders()[46];
		}
	}
}
