/*
 * Loads a daily newspaper's e-paper: the current issue, any chosen date, or the day before the
 * issue shown, plus article lists and article bodies. exeHttp reaches the current issue through
 * paperindex.htm, then the exe methods share time, pathPrefix and pathSuffix, each rebuilding the
 * next URL as prefix + yyyy-MM/dd + suffix and re-deriving all three from it. Page links are put
 * into the SiteConfig in adapter; getFirstResult lists a page's articles and getResultDetails
 * builds an HTML fragment with title, date, images and text. initData supplies adapter and baseUrl
 * and is called at the start of each exe method, getFirstResult and getResultDetails.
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

public class JieFangJunBaoData implements DataMain {
	/**
	 * Set once by initData; the index page and image URLs are built on it.
	 */
	private String baseUrl = "";
	private String title = "解放军报";
	/**
	 * Current issue date, yyyy-MM-dd, which exeUpColumn parses; empty until an issue has loaded.
	 */
	private String time = "";
	/**
	 * Lazily created SiteConfig that receives page links; getAdapter returns null before initData.
	 */
	public SiteConfig adapter = null;
    /**
     * Constant flags for the getIs methods, with up and select at 1 and the rest at 0.
     */
    private int upColumnFlag=1;
	private int downColumnFlag =0;
	private int selectColumnFlag =1;
	private int loadColumnFlag =0;
	private int storeColumnFlag =0;
	/**
	 * Everything up to the yyyy-MM folder and everything from the last slash; joined around a
	 * yyyy-MM/dd date they give an issue URL.
	 */
	private String pathPrefix="";
	private String pathSuffix="";

	@Override
	public void exeHttp(Context context) {
		String listHtml;
		try {
			initData(context);
			// The index page paperindex.htm under baseUrl holds the link to the current issue;
			// that link is also joined onto baseUrl.
			listHtml = HttpFetcher.fetchPageHtmlWithEncoding(baseUrl + "paperindex.htm", context,
					"utf8");
			String html = baseUrl + LinkExtractor.extractLink(listHtml);
			// index1, index2 and index3 are the last three slashes of …/yyyy-MM/dd/page, before
			// page, dd and yyyy-MM respectively.
			int index1 = html.lastIndexOf("/");
			String testStr = html.substring(0, index1);
			int index2 = testStr.lastIndexOf("/");
			testStr = html.substring(0, index2);
			int index3 = testStr.lastIndexOf("/");
			String s1 = html.substring(index3 + 1, index2);
			s1 = s1.replaceAll("/", "-");

			int index4 = index1 + 1;
			// The two characters before index1 are the day folder; with s1 as the yyyy-MM folder,
			// time becomes yyyy-MM-dd.
			String s2 = html.substring(index4 - 3, index4 - 1);
			s1 = s1 + "-" + s2;
			time = s1;
			// nodeUrl, the issue folder through its last slash, is passed to fillLinkItems with
			// the page links.
			String nodeUrl = html.substring(0, index1 + 1);
			pathPrefix = html.substring(0, index3 + 1);
			pathSuffix = html.substring(html.lastIndexOf("/"), html.length());

			listHtml = HttpFetcher.fetchPageHtmlWithEncoding(html, context,
					"utf8"); // 网页第一部分
			org.jsoup.nodes.Document doc1 = Jsoup.parse(listHtml);
			// The page links sit in div.con002 of the issue page.
			Elements eles1 = doc1.select("div[class=con002]");

			PageParser.fillLinkItems(adapter, eles1, "a[id=pageLink]", nodeUrl);
		} catch (Exception e) {
			// Any error is printed; a URL with too few slashes also ends here via substring.
			e.printStackTrace();
		}

	}

	@Override
	public void exeSelectColumn(Context context, int year, int month, int day) {
		String listHtml;
		try {
			Calendar calendar = Calendar.getInstance();
			// Calendar months count from 0, so 0 is January.
			calendar.set(year,month,day);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM/dd");
			String strTime = format.format(calendar.getTime());
			initData(context);
			// pathPrefix and pathSuffix must come from an earlier exeHttp; while empty, only the
			// date is requested.
			String html = pathPrefix + strTime + pathSuffix;
			listHtml = HttpFetcher.fetchPageHtmlWithEncoding(html, context,
					"utf8");
			// Parsed only after the fetch, so if the fetch throws the stored issue values stay as
			// they were.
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
			Elements eles1 = doc1.select("div[class=con002]");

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
					// Without a yyyy-MM-dd time from an earlier load this parse throws and the
					// method does nothing else.
					Date d1 = dateFormat.parse(time);
					Calendar calendar = Calendar.getInstance();  
				    calendar.setTime(d1);
				    // Calendar.add crosses month and year ends, so the first of a month steps to
				    // the last day of the month before.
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
					// Storing the new date lets each call go back another day.
					time = s1;
					String nodeUrl = html.substring(0, index1 + 1);
					pathPrefix = html.substring(0, index3 + 1);
					pathSuffix = html.substring(html.lastIndexOf("/"), html.length());
					org.jsoup.nodes.Document doc1 = Jsoup.parse(listHtml);
					Elements eles1 = doc1.select("div[class=con002]");

					PageParser.fillLinkItems(adapter, eles1, "a[id=pageLink]", nodeUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

	@Override
	public ResultAdapter getAdapter(Context context) {
		return adapter;
	}

	@Override
	public List getFirstResult(Context context, String url, String title,
			String time) {
		// Empty when the fetch or parse fails, as the catch discards the error.
		List firstResult = new ArrayList();
		try {

			initData(context);
			String listHtml = HttpFetcher.fetchPageHtmlWithEncoding(url,
					context, "utf8");

			org.jsoup.nodes.Document doc1 = Jsoup.parse(listHtml);
			// Article links are anchors inside div.con001 whose href contains content.
			Elements eles1 = doc1.select("div[class=con001]");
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
		// Makes sure baseUrl is set before image paths are rewritten.
		initData(context);
		try {
			resultDetails = HttpFetcher.fetchPageHtmlWithEncoding(url, context,
					"utf8");
			org.jsoup.nodes.Document doc1 = Jsoup.parse(resultDetails);
			// The text is in span#ozoom here, and the pictures in the table with border colour
			// #CCCCCC.
			resultDetails = doc1.select("span[id=ozoom]")
					.toString();
			String images = doc1.select("table[bordercolor=#CCCCCC]").toString();
			// An empty selection gives an empty string, so pages without pictures skip the
			// rewriting.
			if(!images.equals("")){
			List<String> urls = PageParser.extractImageUrls(images);
			for (String oldurl : urls) {
				// Strips each ../../../ and prefixes baseUrl, so ../../../a.jpg becomes baseUrl +
				// a.jpg; replace updates every copy in the markup.
				String newurl = oldurl.replaceAll("\\.\\./\\.\\./\\.\\./", "");
				images = images.replace(oldurl, baseUrl + newurl);
			}
			}
			// Pictures precede the text; the header adds a bold centred title and small date, link
			// tags are dropped but their text kept, and three breaks end it.
			resultDetails = images+resultDetails;
			resultDetails = "<div style='font-size:20px; text-align:center;font-weight:bold;'>"
					+ title
					+ "</div>"
					+ "<div style='font-size:12px; text-align:center;'>"
					+ time
					+ "</div>"
					+ resultDetails.replaceAll("<a.+?>", "").replaceAll("</a>",
							"") + "<br/>" + "<br/>" + "<br/>";
		} catch (Exception e) {
			// On error the partial value is returned: empty, the raw page, or the body with no
			// header.
			e.printStackTrace();
		}
		return resultDetails;
	}

	@Override
	public List getSecondResult(Context context, String url, String title,
			int position, String pageNum) {
		// This paper has no second level, so the list is always empty.
		List secondResult = new ArrayList();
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
	 * Skips initData and fetches with fetchPageHtml; the zoom text has its link tags removed and
	 * src paths starting /A sent to a fixed host.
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
			// Removes the last 70 characters; if there are fewer, substring throws and an empty
			// string is returned.
			result = resultTemp.substring(0, resultTemp.length()- 70);
		} catch (Exception e) {
		}
		return result;
	}

	public void initData(Context context) {
		// Only the first call creates the SiteConfig and reads baseUrl.
		if (adapter == null) {
			adapter = new SiteConfig(context);
			// This paper's root is at placeholder index 37.
			baseUrl = adapter.getPlaceholders()[37];

		}
	}

}
