/*
 * Scrapes one newspaper's digital edition. exeHttp reads the site index to find the current page
 * URL, and exeUpColumn and exeSelectColumn rebuild that URL for another day; all three pass the
 * page list, together with the shared SiteConfig adapter, to PageParser.fillLinkItems. The fields
 * date, baseDir and pageSuffix are parsed out of the last page URL and carry state between calls,
 * so exeHttp or exeSelectColumn must run before exeUpColumn. getFirstResult lists the articles of
 * one page, and getResultDetails turns one article into display HTML. initData lazily creates the
 * adapter and reads baseUrl, and every network method calls it first.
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
import java.util.Iterator;
import java.util.List;

public class ZhongGuoQnbData implements DataMain{

	/**
	 * Site root taken from SiteConfig and set once by initData; the index URL and rewritten
	 * article image paths are built on it.
	 */
	private String baseUrl = "";
	private String title = "中国青年报";
	/**
	 * Current edition day as yyyy-MM-dd, parsed from the last page URL; exeUpColumn parses it back
	 * and getTime returns it.
	 */
	private String date = "";

	/**
	 * Created lazily by initData and then reused, so the page lists from every exe call go to the
	 * same object; it stays null until initData has run.
	 */
	public SiteConfig adapter = null;
	/**
	 * These values are returned unchanged by the getIs Column methods; here up and select are 1
	 * and the other three are 0.
	 */
	private int upFlag = 1;
	private int downFlag = 0;
	private int selectFlag = 1;
	private int loadFlag = 0;
	private int storeFlag = 0;
    /**
     * Page URL up to and including the '/' before the month segment; together with pageSuffix it
     * frames the date part when another day's URL is built.
     */
    private String baseDir = "";
    /**
     * Last path piece of the page URL, starting with '/', reused unchanged for every other day.
     */
    private String pageSuffix = "";

	//网络请求
	@Override
	public void exeHttp(Context context) {
		try{
			initData(context);

			//获取总目录地址
			String indexUrl = baseUrl + "paperindex.htm";
			String indexContent = HttpFetcher.fetchPageHtmlWithEncoding(indexUrl, context, "utf8");
			// The link found in the index page is joined straight onto baseUrl.
			String pageUrl = baseUrl + LinkExtractor.extractLink(indexContent);

			// Assumes a page URL shaped .../yyyy-MM/dd/name.htm. For .../Y-M/D/x.htm, flagUrl is
			// .../Y-M/D/ and temp_url_content is .../Y-M/D, and the two lastIndexOf calls find the
			// slashes around Y-M. The date becomes Y-M plus the two characters before flagUrl's
			// trailing '/', giving Y-M-D, so the day segment must be exactly two characters.
			String flagUrl = pageUrl.substring(0, pageUrl.lastIndexOf("/") + 1);
			String temp_url_content = pageUrl.substring(0, pageUrl.lastIndexOf("/"));
			int dayMarkIndex1 = temp_url_content.lastIndexOf("/");
			String temp_url_content1 = temp_url_content.substring(0, dayMarkIndex1);
			int monMarkIndex2 = temp_url_content1.lastIndexOf("/");
			date = temp_url_content.substring(monMarkIndex2 + 1, dayMarkIndex1);
			date = date.replaceAll("/", "-") + "-" + flagUrl.substring(flagUrl.length() - 3, flagUrl.length() - 1);

			//组装baseDir和suffix
            baseDir = pageUrl.substring(0, monMarkIndex2 + 1);
            pageSuffix = pageUrl.substring(pageUrl.lastIndexOf("/"), pageUrl.length());

			String contentHtml = HttpFetcher.fetchPageHtmlWithEncoding(pageUrl, context, "utf8");
			//筛选元素
			String selectLink = "div[id=pageList]";
			Elements selectElements = Jsoup.parse(contentHtml).select(selectLink);
			//填充数据
			String linkLabel = "a[id=pageLink]";
			// flagUrl, the page's own directory, is passed along with the matched page links.
			PageParser.fillLinkItems(adapter, selectElements, linkLabel, flagUrl);
		} catch (Exception e) {
			// Failures only print the trace, and fields already set before the failing step keep
			// their new values.
			e.printStackTrace();
		}
	}

	//上一天数据
	@Override
	public void exeUpColumn(Context context) {
		try{
			// Needs this.date from an earlier exeHttp or exeSelectColumn; while it is still empty,
			// parse throws and the method only prints the trace.
			String originTime = date;
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");//规定格式
			Date originDate = fmt.parse(originTime);//转换时间
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(originDate);//对日历赋于值
			// Calendar rolls over month and year, so the 1st of a month becomes the last day of
			// the month before.
			calendar.add(Calendar.DAY_OF_MONTH, -1);//使日历减一天
			// The output matches the yyyy-MM/dd path segments between baseDir and pageSuffix; this
			// local date shadows the field.
			fmt = new SimpleDateFormat("yyyy-MM/dd");//规定输出格式
			String date = fmt.format(calendar.getTime());// 得到结果后在格式化输出

			initData(context);

			String pageUrl = baseDir + date + pageSuffix;

			String contentHtml = HttpFetcher.fetchPageHtmlWithEncoding(pageUrl, context, "utf8");
			String flagUrl = pageUrl.substring(0, pageUrl.lastIndexOf("/") + 1);
			String temp_url_content = pageUrl.substring(0, pageUrl.lastIndexOf("/"));
			int dayMarkIndex1 = temp_url_content.lastIndexOf("/");
			String temp_url_content1 = temp_url_content.substring(0, dayMarkIndex1);
			int monMarkIndex2 = temp_url_content1.lastIndexOf("/");
			// Reached only when the fetch succeeded, so a missing day leaves date, baseDir and
			// pageSuffix unchanged; otherwise repeated calls step back one day each.
			this.date = temp_url_content.substring(monMarkIndex2 + 1, dayMarkIndex1);
			this.date = this.date.replaceAll("/", "-") + "-" + flagUrl.substring(flagUrl.length() - 3, flagUrl.length() - 1);

			//组装baseDir和suffix
			baseDir = pageUrl.substring(0, monMarkIndex2 + 1);
			pageSuffix = pageUrl.substring(pageUrl.lastIndexOf("/"), pageUrl.length());

			//筛选元素
			String selectLink = "div[id=pageList]";
			Elements selectElements = Jsoup.parse(contentHtml).select(selectLink);
			//填充数据
			String linkLabel = "a[id=pageLink]";
			PageParser.fillLinkItems(adapter, selectElements, linkLabel, flagUrl);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	//选择指定日期元素
	@Override
	public void exeSelectColumn(Context context, int year, int month, int day) {
		try{
			Calendar Cal = Calendar.getInstance();
			// Calendar months are zero-based, so month 0 is January and month 4 formats as 05.
			Cal.set(year, month, day);

			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM/dd");//规定输出格式
			String date = fmt.format(Cal.getTime());// 得到结果后在格式化输出

			initData(context);

			// Reuses baseDir and pageSuffix from an earlier call; if none ran, both are empty and
			// the URL is only the date path.
			String pageUrl = baseDir + date + pageSuffix;

			String contentHtml = HttpFetcher.fetchPageHtmlWithEncoding(pageUrl, context, "utf8");
			String flagUrl = pageUrl.substring(0, pageUrl.lastIndexOf("/") + 1);
			String temp_url_content = pageUrl.substring(0, pageUrl.lastIndexOf("/"));
			int dayMarkIndex1 = temp_url_content.lastIndexOf("/");
			String temp_url_content1 = temp_url_content.substring(0, dayMarkIndex1);
			int monMarkIndex2 = temp_url_content1.lastIndexOf("/");
			//获取时间
			String dateFlag = temp_url_content.substring(monMarkIndex2 + 1, dayMarkIndex1);
			this.date = dateFlag.replaceAll("/", "-") + "-" + flagUrl.substring(flagUrl.length() - 3, flagUrl.length() - 1);

			//组装baseDir和suffix
			this.baseDir = pageUrl.substring(0, monMarkIndex2 + 1);
			this.pageSuffix = pageUrl.substring(pageUrl.lastIndexOf("/"), pageUrl.length());

			//筛选元素
			String selectLink = "div[id=pageList]";
			Elements selectElements = Jsoup.parse(contentHtml).select(selectLink);
			//填充数据
			String linkLabel = "a[id=pageLink]";
			PageParser.fillLinkItems(adapter, selectElements, linkLabel, flagUrl);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	//获取数据
	@Override
	public ResultAdapter getAdapter(Context context) {
		// Does not call initData, so this returns null until another method has.
		return adapter;
	}

	@Override
	public List getFirstResult(Context context, String currUrl, String paperDate, String paperName) {
		// Stays empty if the fetch or parsing throws, and the error is dropped.
		List list = new ArrayList();
		try {
			initData(context);
			String contentHtml = HttpFetcher.fetchPageHtmlWithEncoding(currUrl, context, "utf8");
			//筛选元素
			String selectLink1 = "div[id=titleList]";
			// Article links come from div id=titleList and are passed with currUrl to
			// parseSelectedLinks.
			Elements selectElements1 = Jsoup.parse(contentHtml).select(selectLink1);
			String linkLabel1 = "a";
			String flagUrl = currUrl;
			list = PageParser.parseSelectedLinks(selectElements1, linkLabel1, flagUrl);
		} catch (Exception e) {}
		return list;
	}

	@Override
	public List getSecondResult(Context context, String flag, String currUrl,	int page, String paperName) {
		// Always an empty list; this source has no second-level results.
		List list = new ArrayList();
		return list;
	}

	// 功能扩展
	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getTime() {
		return date;
	}

	//获取详细文章
	@Override
	public String getResultDetails(Context context, String iItemUrl, String iTitle, String iSubTitle) {
		// If a step after the fetch throws, result still holds the raw page, and that is what is
		// returned.
		String result = "";
		initData(context);
		try {
			result = HttpFetcher.fetchPageHtmlWithEncoding(iItemUrl, context, "utf8");
			//筛选元素
			String selectLink = "div[class=c_c BSHARE_POP]";
			Elements selectElements = Jsoup.parse(result).select(selectLink);
			Elements es;
			//去除分享
			es = selectElements.select("div[class=bshare-custom]");
			// remove() detaches the share blocks from the parsed tree, so the later toString no
			// longer contains them.
			es.remove();
			result = selectElements.toString();
			if(!result.equals("")){
				Iterator<String> it = PageParser.extractImageUrls(result).iterator();
				while (it.hasNext()) {
					String currImageUrl = it.next();
					// Paths climbing three directories lose that prefix and get baseUrl in front;
					// String.replace swaps every copy of the original path.
					String fixedImageUrl = currImageUrl.replaceAll("\\.\\./\\.\\./\\.\\./", "");
					result = result.replace(currImageUrl, baseUrl + fixedImageUrl);
				}
			}
			// Anchor tags are stripped but their inner text is kept, and the title and subtitle
			// are placed above as centred headers.
			result = "<div style='font-size:20px; text-align:center;font-weight:bold;'>" + iTitle + "</div>" + 
					 "<div style='font-size:12px; text-align:center;'>" + iSubTitle + "</div>" + 
					 result.replaceAll("<a.+?>", "").replaceAll("</a>", "") + "<br/><br/><br/>";
		} catch (Exception e) {
            e.printStackTrace();
		}
		return result;
	}

	/**
	 * 解析URL
	 */
	public String init(Context context, String iItemUrl){
		String result = "";
		try {
			result = HttpFetcher.fetchPageHtml(iItemUrl, context);
			result = PageParser.findValueText(result, "zoom");
			result = result.replaceAll("<a.+?>", "").replaceAll("</a>", "").replaceAll("src=\"/A", "src=\"http://www.cankaoa.com/A");
			// Drops the last 70 characters; if the text is shorter, substring throws and the
			// untrimmed text is returned from the catch.
			result = result.substring(0, result.length() - 70);
		} catch (Exception e) {}
		return result;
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

	public void initData(Context context){
		//获取配置
		if(adapter == null){
			adapter = new SiteConfig(context);
			baseUrl = adapter.getPlaceholders()[41];
		}
	}
}
