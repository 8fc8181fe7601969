/*
 * Fetches and formats one daily newspaper's e-paper issues, page links and articles. exeHttp reads
 * the start page for the current issue's link and derives time, pathPrefix and pathSuffix from it;
 * exeSelectColumn and exeUpColumn reuse the prefix and suffix with a yyyy-MM/dd date to open
 * another issue and store that issue's values in turn. Page links go into the SiteConfig held in
 * adapter, article links come from getFirstResult, and getResultDetails builds an article fragment
 * with title, date and absolute image URLs. initData must create the SiteConfig and baseUrl before
 * any fetch, and each exe method, getFirstResult and getResultDetails call it first.
 */
package com.brirerel.papers.adapterData;

import org.jsoup.Jsoup;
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

public class JiangXiRbData implements DataMain {
	/**
	 * Root URL from SiteConfig, set once by initData and reused as the base for image URLs.
	 */
	private String baseUrl = "";
	private String title = "江西日报";
	/**
	 * yyyy-MM-dd date of the issue last opened; exeUpColumn counts back from it, so it must be set
	 * by an earlier load.
	 */
	private String time = "";
	/**
	 * Null until initData; fillLinkItems adds page links to it and getAdapter hands it out.
	 */
	public SiteConfig adapter = null;
    /**
     * Fixed values behind the getIs methods: only up and select are 1.
     */
    private int upColumnFlag=1;
	private int downColumnFlag =0;
	private int selectColumnFlag =1;
	private int loadColumnFlag =0;
	private int storeColumnFlag =0;
	/**
	 * Prefix through the slash before yyyy-MM and suffix from the last slash on, stored so an
	 * issue URL can be rebuilt for another date.
	 */
	private String pathPrefix="";
	private String pathSuffix="";
	@Override
	public void exeHttp(Context context) {
		String listHtml;
		try {
			initData(context);
			listHtml = HttpFetcher.fetchPageHtmlWithEncoding(baseUrl, context,
					"utf8");
			// The extracted link is joined straight onto baseUrl to make the current issue URL.
			String html = baseUrl + LinkExtractor.extractLink(listHtml);
			// Walks back over the last three slashes of …/yyyy-MM/dd/page: index1 before page,
			// index2 before dd, index3 before yyyy-MM.
			int index1 = html.lastIndexOf("/");
			String testStr = html.substring(0, index1);
			int index2 = testStr.lastIndexOf("/");
			testStr = html.substring(0, index2);
			int index3 = testStr.lastIndexOf("/");
			// s1 is the yyyy-MM folder between index3 and index2.
			String s1 = html.substring(index3 + 1, index2);
			s1 = s1.replaceAll("/", "-");

			int index4 = index1 + 1;
			// The two characters just before index1 are the dd folder, giving time as yyyy-MM-dd.
			String s2 = html.substring(index4 - 3, index4 - 1);
			s1 = s1 + "-" + s2;
			time = s1;
			String nodeUrl = html.substring(0, index1 + 1);
			pathPrefix = html.substring(0, index3 + 1);
			pathSuffix = html.substring(html.lastIndexOf("/"), html.length());
			// Loads the issue page; its table[cellPadding=2] holds the page links, and nodeUrl,
			// the folder through the last slash, goes with them.
			listHtml = HttpFetcher.fetchPageHtmlWithEncoding(html, context,
					"utf8"); // 网页第一部分
			org.jsoup.nodes.Document doc1 = Jsoup.parse(listHtml);
			Elements eles1 = doc1.select("table[cellPadding=2]");

			PageParser.fillLinkItems(adapter, eles1, "a[id=pageLink]", nodeUrl);
		} catch (Exception e) {
			// Failures are printed only; with too few slashes in the URL, substring throws here as
			// well.
			e.printStackTrace();
		}

	}

	@Override
	public void exeSelectColumn(Context context, int year, int month, int day) {
		String listHtml;
		try {
			Calendar calendar = Calendar.getInstance();
			// month is zero-based as in Calendar, so callers pass 0 for January.
			calendar.set(year, month, day);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM/dd");
			String strTime = format.format(calendar.getTime());

			initData(context);
			// Works only after exeHttp has filled pathPrefix and pathSuffix.
			String html = pathPrefix + strTime + pathSuffix;
			listHtml = HttpFetcher.fetchPageHtmlWithEncoding(html, context,
					"utf8");
			// Same parsing as exeHttp; it runs after the fetch, so a failed fetch keeps the
			// earlier issue's time and path parts.
			int index1 = html.lastIndexOf("/");
			String testStr = html.substring(0, index1);
			int index2 = testStr.lastIndexOf("/");
			testStr = html.substring(0, index2);
			int index3 = testStr.lastIndexOf("/");
			String s1 = html.substring(index3 + 1, index2);
			s1 = s1.replaceAll("/", "-");
			int index4 = index1 + 1;
			String s2 = html.substring(index4 - 3, index4 - 1);
			s1 = s1 + "-" + s2;
			time = s1;
			String nodeUrl = html.substring(0, index1 + 1);

			pathPrefix = html.substring(0, index3 + 1);
			pathSuffix = html.substring(html.lastIndexOf("/"), html.length());
			org.jsoup.nodes.Document doc1 = Jsoup.parse(listHtml);
			Elements eles1 = doc1.select("table[cellPadding=2]");
			PageParser.fillLinkItems(adapter, eles1, "a[id=pageLink]", nodeUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void exeUpColumn(Context context) {
		String listHtml;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// An empty or non-date time makes parse throw, so nothing loads until an issue has
			// been opened.
			Date d1 = dateFormat.parse(time);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(d1);
			// Stepping back one day with Calendar handles month and year boundaries.
			calendar.add(Calendar.DATE, -1);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM/dd");
			String strTime = format.format(calendar.getTime());

			initData(context);
			String html = pathPrefix + strTime + pathSuffix;
			listHtml = HttpFetcher.fetchPageHtmlWithEncoding(html, context,
					"utf8");
			int index1 = html.lastIndexOf("/");
			String testStr = html.substring(0, index1);
			int index2 = testStr.lastIndexOf("/");
			testStr = html.substring(0, index2);
			int index3 = testStr.lastIndexOf("/");
			String s1 = html.substring(index3 + 1, index2);
			s1 = s1.replaceAll("/", "-");
			int index4 = index1 + 1;
			String s2 = html.substring(index4 - 3, index4 - 1);
			s1 = s1 + "-" + s2;
			// The new date is stored, so repeated calls walk back one day at a time.
			time = s1;
			String nodeUrl = html.substring(0, index1 + 1);

			pathPrefix = html.substring(0, index3 + 1);
			pathSuffix = html.substring(html.lastIndexOf("/"), html.length());
			org.jsoup.nodes.Document doc1 = Jsoup.parse(listHtml);
			Elements eles1 = doc1.select("table[cellPadding=2]");

			PageParser.fillLinkItems(adapter, eles1, "a[id=pageLink]", nodeUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public ResultAdapter getAdapter(Context context) {
		// Returns null if initData has not run yet.
		return adapter;
	}

	@Override
	public List getFirstResult(Context context, String url, String title,
			String time) {
		// Returned empty when anything throws, since the catch does nothing.
		List firstResult = new ArrayList();
		try {
			initData(context);
			String listHtml = HttpFetcher.fetchPageHtmlWithEncoding(url,
					context, "utf8");

			org.jsoup.nodes.Document doc1 = Jsoup.parse(listHtml);
			// Articles are the anchors under td[valign=top] whose href contains content.
			Elements eles1 = doc1.select("td[valign=top]");

			firstResult = PageParser.parseSelectedLinks(eles1,
					"a[href*=content]", url);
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
			String time) {
		String resultDetails = "";
		// Called before the try so baseUrl is ready for the image rewriting.
		initData(context);
		try
        {
            resultDetails = HttpFetcher.fetchPageHtmlWithEncoding(
                    url, context, "utf8");
        
            org.jsoup.nodes.Document doc2 = Jsoup.parse(resultDetails);
            // Body text comes from div#ozoom and pictures from the table with background #d8d9bd.
            resultDetails = doc2.select("div[id=ozoom]").toString();
            String images = doc2.select("table[bgcolor=#d8d9bd]").toString();
            // No image table means an empty string, and rewriting is skipped.
            if (!images.equals(""))
            {
                List<String> urls = PageParser.extractImageUrls(images);
                for (String oldurl : urls)
                {
                    // Every ../../../ is removed and baseUrl prepended; for example ../../../p.jpg
                    // becomes baseUrl + p.jpg, and replace changes each occurrence in the markup.
                    String newurl = oldurl.replaceAll("\\.\\./\\.\\./\\.\\./", "");
                    images = images.replace(oldurl, baseUrl + newurl);
                }
            }
            // Pictures are placed above the text, then a bold centred title and small date head
            // it; link tags are removed, keeping their text, and three breaks close it.
            resultDetails = images + resultDetails;
            resultDetails = "<div style='font-size:20px; text-align:center;font-weight:bold;'>"
                    + title + "</div>" + "<div style='font-size:12px; text-align:center;'>" + time + "</div>"
                    + resultDetails.replaceAll("<a.+?>", "").replaceAll("</a>", "")
                    + "<br/>" + "<br/>" + "<br/>";
        } catch (Exception e)
        {
            // The caller gets whatever was built before the error: empty, the raw page, or the
            // body without header.
            e.printStackTrace();
        }
		return resultDetails;
	}

	@Override
	public List getSecondResult(Context context, String url, String title,
			int position, String pageNum) {
		List secondResult = new ArrayList();
		// No second-level results here; the list is always empty.
		return secondResult;
	}

	@Override
	public String getTime() {
		return time;
	}

	@Override
	public String getTitle() {
		return title;
	}
	
	/**
	 * Uses fetchPageHtml with no explicit encoding and does not call initData; link tags are
	 * removed and src paths starting /A get a fixed host.
	 */
	public String init(Context context, String url) {// 获取文本内容
		String result = "";
		try {
			String listHtml;
			listHtml = HttpFetcher.fetchPageHtml(url, context);
			
			String resultTemp = PageParser.findValueText(listHtml, "zoom");
			resultTemp = resultTemp.replaceAll("<a.+?>", "")
					.replaceAll("</a>", "")
					.replaceAll("src=\"/A", "src=\"http://www.cankaoa.com/A");
			// The last 70 characters are cut; text under 70 characters throws and an empty string
			// comes back.
			result = resultTemp.substring(0, resultTemp.length()- 70);
		} catch (Exception e) {
		}
		return result;
	}

	public void initData(Context context) {
		// Lazy one-time setup: a second call leaves adapter and baseUrl unchanged.
		if (adapter == null) {
			adapter = new SiteConfig(context);
			// Reads this paper's root at placeholder index 32.
			baseUrl = adapter.getPlaceholders()[32];
		}
	}

}
