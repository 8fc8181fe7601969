/*
 * Scrapes a further newspaper site. initData builds the SiteConfig once and takes baseUrl from it.
 * exeHttp fetches baseUrl, follows the link LinkExtractor finds there, and records time, urlPrefix
 * and urlSuffix from the issue URL. exeUpColumn steps seven days back and exeSelectColumn goes to
 * a chosen date; both rebuild the URL from those fields, so exeHttp must succeed first. Every
 * issue method passes div#bmdh of the issue page to PageParser.fillLinkItems with the shared
 * adapter.
 */
package com.brirerel.papers.adapterData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import android.content.Context;

import com.brirerel.papers.adapter.ResultAdapter;
import com.brirerel.papers.adapter.SiteConfig;
import com.brirerel.papers.net.PageParser;
import com.brirerel.papers.net.HttpFetcher;
import com.brirerel.papers.net.LinkExtractor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ZhongGuoJybData implements DataMain {
    private String baseUrl = "";
    private String time = "";
    private String title = "中国经营报";
    public SiteConfig adapter = null;
    /**
     * Only the up flag is 1; down, select, load and store stay 0, and nothing here changes them.
     */
    private int isUpColumn = 1;
    private int isDownColumn = 0;
    private int isSelectColumn = 0;
    private int isLoadColumn = 0;
    private int isStoreColumn = 0;
    /**
     * Set together with time by each issue method; urlSuffix keeps the file name after the dd
     * folder.
     */
    private String urlPrefix = "";
    private String urlSuffix = "";

    @Override // com.brirerel.papers.adapterData.DataMain
    public int getIsUpColumn() {
        return this.isUpColumn;
    }

    @Override // com.brirerel.papers.adapterData.DataMain
    public int getIsDownColumn() {
        return this.isDownColumn;
    }

    @Override // com.brirerel.papers.adapterData.DataMain
    public int getIsSelectColumn() {
        return this.isSelectColumn;
    }

    @Override // com.brirerel.papers.adapterData.DataMain
    public int getIsLoadColumn() {
        return this.isLoadColumn;
    }

    @Override // com.brirerel.papers.adapterData.DataMain
    public int getIsStoreColumn() {
        return this.isStoreColumn;
    }

    @Override // com.brirerel.papers.adapterData.DataMain
    public void exeHttp(Context mContext) {
        try {
            initData(mContext);
            String htmlSrc = HttpFetcher.fetchPageHtmlWithEncoding(this.baseUrl, mContext, "utf8");
            // The extracted link is appended to baseUrl as a relative path.
            String url = String.valueOf(this.baseUrl) + LinkExtractor.extractLink(htmlSrc);
            String url1 = url.substring(0, url.lastIndexOf("/") + 1);
            // the issue date is taken from the ".../yyyy-MM/dd/..." part of the page URL
            int urlIndex1 = url.substring(0, url.lastIndexOf("/")).lastIndexOf("/");
            int urlIndex2 = url.substring(0, urlIndex1).lastIndexOf("/");
            // For ".../2020-01/06/node_2.htm", urlIndex1 is the slash before "06" and urlIndex2
            // the one before "2020-01", so time becomes "2020-01-06".
            this.time = String.valueOf(url.substring(urlIndex2 + 1, urlIndex1).replaceAll("/", "-")) + "-" + url1.substring(url1.length() - 3, url1.length() - 1);
            this.urlPrefix = url.substring(0, urlIndex2 + 1);
            // Taken from url, not url1, so urlSuffix is e.g. "/node_2.htm" and later dates reuse
            // that file name.
            this.urlSuffix = url.substring(url.lastIndexOf("/"), url.length());
            String htmlSrc2 = HttpFetcher.fetchPageHtmlWithEncoding(url, mContext, "utf8");
            Document doc = Jsoup.parse(htmlSrc2);
            Elements temElements = doc.select("div[id=bmdh]");
            PageParser.fillLinkItems(this.adapter, temElements, "a[id=pageLink]", url1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void initData(Context mContext) {
        if (this.adapter == null) {
            this.adapter = new SiteConfig(mContext);
            String[] group = this.adapter.getPlaceholders();
            // Takes entry 54, so getPlaceholders() must return at least 55 entries or this line
            // throws.
            this.baseUrl = group[54];
        }
    }

    @Override // com.brirerel.papers.adapterData.DataMain
    public String getTitle() {
        return this.title;
    }

    @Override // com.brirerel.papers.adapterData.DataMain
    public String getTime() {
        return this.time;
    }

    @Override // com.brirerel.papers.adapterData.DataMain
    public ResultAdapter getAdapter(Context mContext) {
        return this.adapter;
    }

    @Override // com.brirerel.papers.adapterData.DataMain
    public void exeUpColumn(Context mContext) {
        try {
            // Needs time in yyyy-MM-dd form; before exeHttp it is empty, and parsing throws into
            // the catch.
            Date updateDate = new SimpleDateFormat("yyyy-MM-dd").parse(this.time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(updateDate);
            // Calendar.DATE minus seven, crossing month and year ends, e.g. 2020-01-06 becomes
            // 2019-12-30.
            calendar.add(5, -7);
            String updateDate2 = new SimpleDateFormat("yyyy-MM/dd").format(calendar.getTime());
            initData(mContext);
            // Fetched before the fields change, so a failed fetch leaves time and the URL parts on
            // the previous issue.
            String htmlSrc = HttpFetcher.fetchPageHtmlWithEncoding(String.valueOf(this.urlPrefix) + updateDate2 + this.urlSuffix, mContext, "utf8");
            String url = String.valueOf(this.urlPrefix) + updateDate2 + this.urlSuffix;
            String url1 = url.substring(0, url.lastIndexOf("/") + 1);
            int urlIndex1 = url.substring(0, url.lastIndexOf("/")).lastIndexOf("/");
            int urlIndex2 = url.substring(0, urlIndex1).lastIndexOf("/");
            this.time = String.valueOf(url.substring(urlIndex2 + 1, urlIndex1).replaceAll("/", "-")) + "-" + url1.substring(url1.length() - 3, url1.length() - 1);
            this.urlPrefix = url.substring(0, urlIndex2 + 1);
            this.urlSuffix = url.substring(url.lastIndexOf("/"), url.length());
            Document doc = Jsoup.parse(htmlSrc);
            Elements temElements = doc.select("div[id=bmdh]");
            PageParser.fillLinkItems(this.adapter, temElements, "a[id=pageLink]", url1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override // com.brirerel.papers.adapterData.DataMain
    public void exeSelectColumn(Context mContext, int year, int month, int day) {
        try {
            Calendar c = Calendar.getInstance();
            // month is zero-based as Calendar.set expects: (2020, 0, 6) gives "2020-01/06".
            c.set(year, month, day);
            String updateDate = new SimpleDateFormat("yyyy-MM/dd").format(c.getTime());
            initData(mContext);
            // Before exeHttp the URL is only the date path. If the fetch returns, the index steps
            // below find no second slash, and the substring throws into the catch.
            String htmlSrc = HttpFetcher.fetchPageHtmlWithEncoding(String.valueOf(this.urlPrefix) + updateDate + this.urlSuffix, mContext, "utf8");
            String url = String.valueOf(this.urlPrefix) + updateDate + this.urlSuffix;
            String url1 = url.substring(0, url.lastIndexOf("/") + 1);
            int urlIndex1 = url.substring(0, url.lastIndexOf("/")).lastIndexOf("/");
            int urlIndex2 = url.substring(0, urlIndex1).lastIndexOf("/");
            this.time = String.valueOf(url.substring(urlIndex2 + 1, urlIndex1).replaceAll("/", "-")) + "-" + url1.substring(url1.length() - 3, url1.length() - 1);
            this.urlPrefix = url.substring(0, urlIndex2 + 1);
            this.urlSuffix = url.substring(url.lastIndexOf("/"), url.length());
            Document doc = Jsoup.parse(htmlSrc);
            Elements temElements = doc.select("div[id=bmdh]");
            PageParser.fillLinkItems(this.adapter, temElements, "a[id=pageLink]", url1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Collects links whose href contains "content" inside div#btdh, resolved against historyUrl.
     * historyTitle and historyDate are not read, and any failure returns an empty list.
     */
    @Override // com.brirerel.papers.adapterData.DataMain
    public List getFirstResult(Context mContext, String historyUrl, String historyTitle, String historyDate) {
        List resData = new ArrayList();
        try {
            initData(mContext);
            String htmlSrc = HttpFetcher.fetchPageHtmlWithEncoding(historyUrl, mContext, "utf8");
            List resData2 = PageParser.parseSelectedLinks(Jsoup.parse(htmlSrc).select("div[id=btdh]"), "a[href*=content]", historyUrl);
            return resData2;
        } catch (Exception ex) {
            return resData;
        }
    }

    /**
     * Builds article HTML: a header with categoryStr and the time parameter, then the #efefef
     * tables with image paths made absolute via baseUrl, then div#ozoom, all without anchor tags.
     */
    @Override // com.brirerel.papers.adapterData.DataMain
    public String getResultDetails(Context mContext, String urlStr, String categoryStr, String time) {
        String detailsStr = "";
        // Outside the try, so a failure in initData reaches the caller.
        initData(mContext);
        try {
            detailsStr = HttpFetcher.fetchPageHtmlWithEncoding(urlStr, mContext, "utf8");
            Document linksDoc = Jsoup.parse(detailsStr);
            Elements linksElements = linksDoc.select("div[id=ozoom]");
            detailsStr = linksElements.toString();
            Elements hrElements = linksDoc.select("table[bgcolor=#efefef]");
            String hrStr = hrElements.toString();
            // No matching table leaves hrStr empty and skips the image rewrite.
            if (!hrStr.equals("")) {
                List<String> imgList = PageParser.extractImageUrls(hrStr);
                for (String imgUrl : imgList) {
                    // For example, "../../../res/1.jpg" becomes baseUrl + "res/1.jpg".
                    String imgUrl2 = imgUrl.replaceAll("\\.\\./\\.\\./\\.\\./", "");
                    hrStr = hrStr.replace(imgUrl, String.valueOf(this.baseUrl) + imgUrl2);
                }
            }
            detailsStr = String.valueOf(hrStr) + detailsStr;
            detailsStr = ("<div style='font-size:20px; text-align:center;font-weight:bold;'>" + categoryStr + "</div><div style='font-size:12px; text-align:center;'>" + time + "</div>") + detailsStr.replaceAll("<a.+?>", "").replaceAll("</a>", "") + "<br/><br/><br/>";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return detailsStr;
    }

    /**
     * Always returns a new empty list.
     */
    @Override // com.brirerel.papers.adapterData.DataMain
    public List getSecondResult(Context mContext, String urlStr, String categoryStr, int currentpage, String time) {
        List resData = new ArrayList();
        return resData;
    }

    /**
     * Fetches with the default encoding and keeps the "zoom" text. It strips anchors, prefixes src
     * values starting with "/A" with a fixed host, and removes the last 70 characters. Fewer than
     * 70 characters, or any other failure, returns "".
     */
    public String init(Context mContext, String url) {
        try {
            String htmlSrc = PageParser.findValueText(HttpFetcher.fetchPageHtml(url, mContext), "zoom");
            String htmlSrc2 = htmlSrc.replaceAll("<a.+?>", "").replaceAll("</a>", "").replaceAll("src=\"/A", "src=\"http://www.cankaoa.com/A");
            String detailsStr = htmlSrc2.substring(0, htmlSrc2.length() - 70);
            return detailsStr;
        } catch (Exception ex) {
            return "";
        }
    }
}
