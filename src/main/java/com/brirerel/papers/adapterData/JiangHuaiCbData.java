/*
 * Scrapes one newspaper's daily e-paper into lists of page and article links and formatted article
 * HTML. exeHttp finds the newest issue from the site's start page and stores its date in time,
 * plus pathPrefix and pathSuffix taken from its URL. exeSelectColumn and exeUpColumn rebuild an
 * issue URL as prefix + yyyy-MM/dd + suffix, update the same three fields, and fill the SiteConfig
 * with that issue's page links. getFirstResult lists a page's article links and getResultDetails
 * turns one article into an HTML fragment. initData runs first in each exe method, getFirstResult
 * and getResultDetails.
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

public class JiangHuaiCbData implements DataMain {
	/**
	 * Site root read from SiteConfig by initData; empty until then, and also the prefix for image
	 * paths rewritten in getResultDetails.
	 */
	private String baseUrl = "";
	private String title = "江淮晨报";
	/**
	 * Issue date as yyyy-MM-dd, cut from the issue URL by the three exe methods and parsed back by
	 * exeUpColumn; while it is still empty, that parse throws.
	 */
	private String time = "";
	/**
	 * Created lazily by initData and filled with page links through PageParser.fillLinkItems, so
	 * getAdapter returns null before the first initData call.
	 */
	public SiteConfig adapter = null;
    /**
     * Flag values the getIs methods report; they are assigned only here, so up and select report 1
     * and down, load and store report 0.
     */
    private int upColumnFlag=1;
	private int downColumnFlag =0;
	private int selectColumnFlag =1;
	private int loadColumnFlag =0;
	private int storeColumnFlag =0;
	/**
	 * pathPrefix ends in the slash before the yyyy-MM folder and pathSuffix starts at the last
	 * slash, so prefix + yyyy-MM/dd + suffix rebuilds an issue URL for any date.
	 */
	private String pathPrefix="";
	private String pathSuffix="";
	@Override
	public void exeHttp(Context context) {
		String listHtml;
		try {
			initData(context);
			// The start page is fetched only to find the current issue's link, which is appended
			// to baseUrl.
			listHtml = HttpFetcher.fetchPageHtmlWithEncoding(baseUrl, context,
					"utf8");
			String html = baseUrl + LinkExtractor.extractLink(listHtml);
			// For a URL shaped …/yyyy-MM/dd/page, the three lastIndexOf calls find the slash
			// before page (index1), before dd (index2) and before yyyy-MM (index3).
			int index1 = html.lastIndexOf("/");
			String testStr = html.substring(0, index1);
			int index2 = testStr.lastIndexOf("/");
			testStr = html.substring(0, index2);
			int index3 = testStr.lastIndexOf("/");
			String s1 = html.substring(index3 + 1, index2);
			s1 = s1.replaceAll("/", "-");

			int index4 = index1 + 1;
			// s2 is the two characters just before index1, the dd folder, so time becomes
			// yyyy-MM-dd.
			String s2 = html.substring(index4 - 3, index4 - 1);
			s1 = s1 + "-" + s2;
			time = s1;
			// nodeUrl is everything through the last slash, the issue's folder, and goes to
			// fillLinkItems with the page links.
			String nodeUrl = html.substring(0, index1 + 1);
			pathPrefix = html.substring(0,index3+1);
			pathSuffix = html.substring(html.lastIndexOf("/"), html.length());
			// Second fetch loads the issue page itself; its td[valign=top] cells hold the page
			// links.
			listHtml = HttpFetcher.fetchPageHtmlWithEncoding(html, context,
					"utf8"); // 网页第一部分
			org.jsoup.nodes.Document doc1 = Jsoup.parse(listHtml);
			Elements eles1 = doc1.select("td[valign=top]");

			PageParser.fillLinkItems(adapter, eles1, "a[id=pageLink]", nodeUrl);
		} catch (Exception e) {
			// Network errors, or a URL with too few slashes making substring throw, are only
			// printed; fields assigned before the throw keep their new values.
			e.printStackTrace();
		}

	}

	@Override
    public void exeSelectColumn(Context context, int year, int month, int day) {
        String listHtml;
        try {
            // Calendar months are zero-based, so month 0 is January; the time of day set keeps is
            // dropped by the yyyy-MM/dd format.
            Calendar calendar = Calendar.getInstance();
            calendar.set(year,month,day);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM/dd");
            String strTime = format.format(calendar.getTime());
            initData(context);
            // Needs pathPrefix and pathSuffix from an earlier exeHttp; while both are empty the
            // URL is just the date.
            String html = pathPrefix+strTime+pathSuffix;
            listHtml = HttpFetcher.fetchPageHtmlWithEncoding(html, context,
                    "utf8");
            
            // The fields are re-derived only after the fetch returns, so a failed fetch leaves the
            // previous issue's time, prefix and suffix in place.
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
            pathPrefix = html.substring(0,index3+1);
            pathSuffix = html.substring(html.lastIndexOf("/"), html.length());
            org.jsoup.nodes.Document doc1 = Jsoup.parse(listHtml);
            Elements eles1 = doc1.select("td[valign=top]");
            
            PageParser.fillLinkItems(adapter, eles1, "a[id=pageLink]", nodeUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
	
	@Override
    public void exeUpColumn(Context context) {
        String listHtml;
        try {
            // time must hold a yyyy-MM-dd date from an earlier load; otherwise parse throws and
            // nothing is loaded.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date d1 = dateFormat.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d1);
            // Calendar.add rolls across month and year ends, so going back from the first of a
            // month lands on the last day of the one before.
            calendar.add(Calendar.DATE, -1);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM/dd");
            String strTime = format.format(calendar.getTime());
            
            initData(context);
            String html = pathPrefix+strTime+pathSuffix;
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
            // Saving the new date makes each further call step back one more day.
            time = s1;
            
            String nodeUrl = html.substring(0, index1 + 1);
            pathPrefix = html.substring(0,index3+1);
            pathSuffix = html.substring(html.lastIndexOf("/"), html.length());
            org.jsoup.nodes.Document doc1 = Jsoup.parse(listHtml);
            Elements eles1 = doc1.select("td[valign=top]");
            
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
		// Stays empty when the fetch or parsing throws, because the catch swallows the error.
		List firstResult = new ArrayList();
		try {
			initData(context);
			String listHtml = HttpFetcher.fetchPageHtmlWithEncoding(url,
					context, "utf8");

			org.jsoup.nodes.Document doc1 = Jsoup.parse(listHtml);
			// Article links come from div#btdh, keeping only anchors whose href contains content.
			Elements eles1 = doc1.select("div[id=btdh]");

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
		// Sets baseUrl, which the image rewriting below prefixes to every image path.
		initData(context);
		try
        {
		resultDetails =  HttpFetcher.fetchPageHtmlWithEncoding(
	                url, context, "utf8");
    
        org.jsoup.nodes.Document doc2 = Jsoup.parse(resultDetails);
        // The article body is div#ozoom; images sit in a separate table picked by its background
        // colour.
        resultDetails = doc2.select("div[id=ozoom]").toString();
        String images = doc2.select("table[bgcolor=#efefef]").toString();
        // An empty jsoup selection prints as an empty string, so rewriting is skipped when the
        // page has no image table.
        if (!images.equals(""))
        {
            List<String> urls = PageParser.extractImageUrls(images);
            for (String oldurl : urls)
            {
                // Each ../../../ is removed and baseUrl put in front, so ../../../x.jpg becomes
                // baseUrl + x.jpg; replace swaps every literal occurrence in the table markup.
                String newurl = oldurl.replaceAll("\\.\\./\\.\\./\\.\\./", "");
                images = images.replace(oldurl, baseUrl + newurl);
            }
        }
        
        // Images go before the text; a bold centred title and a small date line head the fragment,
        // link tags are removed leaving their text, and three breaks pad the end.
        resultDetails = images + resultDetails;
        resultDetails = "<div style='font-size:20px; text-align:center;font-weight:bold;'>"
                + title + "</div>" + "<div style='font-size:12px; text-align:center;'>" + time + "</div>"
                + resultDetails.replaceAll("<a.+?>", "").replaceAll("</a>", "")
                + "<br/>" + "<br/>" + "<br/>";
    } catch (Exception e)
    {
        // On error the value reached so far is returned: empty, the raw page, or the body without
        // its header.
        e.printStackTrace();
    }
		return resultDetails;
	}

	@Override
	public List getSecondResult(Context context, String url, String title,
			int position, String pageNum) {
		List secondResult = new ArrayList();
		// Always an empty list; this paper has no second level.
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
	 * Does not call initData: fetches with fetchPageHtml, takes the text PageParser finds for
	 * zoom, strips link tags and points src paths starting /A at a fixed host.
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
			// Drops the last 70 characters; shorter text makes substring throw and the method
			// returns an empty string.
			result = resultTemp.substring(0, resultTemp.length()- 70);
		} catch (Exception e) {
		}
		return result;
	}

	public void initData(Context context) {
		// Runs once per instance, so later calls keep the first SiteConfig and baseUrl.
		if (adapter == null) {
			adapter = new SiteConfig(context);
			// Each paper class reads its own index from the placeholder array; this one reads 49.
			baseUrl = adapter.getPlaceholders()[49];
		}
	}

}
