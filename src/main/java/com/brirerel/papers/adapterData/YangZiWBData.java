/*
 * Scrapes one newspaper site for an Android reader: it finds the current issue, lists that issue's
 * page links, lists the articles on a page and renders one article as HTML. initData builds the
 * SiteConfig once and takes baseUrl from it. exeHttp then follows the start page to the issue and
 * records time, urlPrefix and urlSuffix. exeUpColumn and exeSelectColumn rebuild an issue URL from
 * urlPrefix, a yyyy-MM/dd date and urlSuffix, so they need a successful exeHttp first. The three
 * issue methods collect div#bmdh blocks from the issue page and three fixed node pages, then hand
 * them to PageParser.fillLinkItems with the shared adapter.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class YangZiWBData implements DataMain {
    /**
     * Empty until initData runs; getResultDetails puts it in front of rewritten image paths.
     */
    private String baseUrl = "";
    private String homeUrl = "";
    private String title = "扬子晚报";
    /**
     * Issue date as yyyy-MM-dd, written by each issue method from the issue URL; exeUpColumn
     * parses it back, so it must hold that form before that call.
     */
    private String time = "";
    /**
     * Also serves as the flag that initData has run, and getAdapter returns it as the
     * ResultAdapter.
     */
    public SiteConfig adapter = null;
    /**
     * All five flags stay 0: nothing in this class assigns them, so every getter below returns 0.
     */
    private int isUpColumn = 0;
    private int isDownColumn = 0;
    private int isSelectColumn = 0;
    private int isLoadColumn = 0;
    private int isStoreColumn = 0;
    /**
     * urlPrefix holds the URL up to and including the slash before the yyyy-MM folder, and
     * urlSuffix holds what follows the dd folder; each issue method sets both together with time.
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

    /**
     * The body runs only while adapter is null, so later calls keep the first SiteConfig and
     * baseUrl. Here baseUrl is entry 0 of getPlaceholders().
     */
    public void initData(Context mContext) {
        if (this.adapter == null) {
            this.adapter = new SiteConfig(mContext);
            String[] group = this.adapter.getPlaceholders();
            this.baseUrl = group[0];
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
            // time must parse as yyyy-MM-dd; while it is still empty (no exeHttp yet), parse
            // throws and the outer catch ends the call with nothing changed.
            Date updateDate = new SimpleDateFormat("yyyy-MM-dd").parse(this.time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(updateDate);
            // Field 5 is Calendar.DATE, so this steps back one day and rolls over month and year,
            // e.g. 2020-03-01 becomes 2020-02-29.
            calendar.add(5, -1);
            String updateDate2 = new SimpleDateFormat("yyyy-MM/dd").format(calendar.getTime());
            initData(mContext);
            // After any issue method urlSuffix here is just "/", so the URL is urlPrefix +
            // "2020-02/29/", the issue folder itself.
            String url = String.valueOf(this.urlPrefix) + updateDate2 + this.urlSuffix;
            String url1 = url.substring(0, url.lastIndexOf("/") + 1);
            // the issue date is taken from the ".../yyyy-MM/dd/..." part of the page URL
            int urlIndex1 = url.substring(0, url.lastIndexOf("/")).lastIndexOf("/");
            int urlIndex2 = url.substring(0, urlIndex1).lastIndexOf("/");
            // For "a/2020-02/29/node_2.htm", urlIndex1 is the slash before "29" and urlIndex2 the
            // slash before "2020-02". The month part gives "2020-02" and the two characters before
            // url1's trailing slash give "29", so time becomes "2020-02-29"; the day folder must
            // be two characters.
            this.time = String.valueOf(url.substring(urlIndex2 + 1, urlIndex1).replaceAll("/", "-")) + "-" + url1.substring(url1.length() - 3, url1.length() - 1);
            // time, urlPrefix and urlSuffix change before the fetch below, so a failed fetch still
            // moves this object to the new date.
            this.urlPrefix = url1.substring(0, urlIndex2 + 1);
            // url1 ends with a slash, so its last slash is its final character and urlSuffix
            // becomes "/".
            this.urlSuffix = url1.substring(url1.lastIndexOf("/"), url1.length());
            String htmlSrc = HttpFetcher.fetchPageHtmlWithEncoding(url, mContext, "utf8");
            Document doc = Jsoup.parse(htmlSrc);
            Elements temElements = doc.select("div[id=bmdh]");
            // The three node pages are fetched in order in their own try; a failure keeps the
            // blocks gathered so far, and fillLinkItems still runs.
            try {
                Document doc1 = Jsoup.parse(HttpFetcher.fetchPageHtmlWithEncoding(String.valueOf(url1) + "node_201.htm", mContext, "utf8"));
                temElements.addAll(doc1.select("div[id=bmdh]"));
                Document doc2 = Jsoup.parse(HttpFetcher.fetchPageHtmlWithEncoding(String.valueOf(url1) + "node_301.htm", mContext, "utf8"));
                temElements.addAll(doc2.select("div[id=bmdh]"));
                Document doc3 = Jsoup.parse(HttpFetcher.fetchPageHtmlWithEncoding(String.valueOf(url1) + "node_707.htm", mContext, "utf8"));
                temElements.addAll(doc3.select("div[id=bmdh]"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // url1, the issue folder with its trailing slash, is passed as the base for the page
            // links.
            PageParser.fillLinkItems(this.adapter, temElements, "a[id=pageLink]", url1);
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    /**
     * Starts a session: it sets time, urlPrefix and urlSuffix from the live issue, which
     * exeUpColumn and exeSelectColumn build on.
     */
    @Override // com.brirerel.papers.adapterData.DataMain
    public void exeHttp(Context mContext) {
        try {
            initData(mContext);
            String htmlSrc = HttpFetcher.fetchPageHtmlWithEncoding(this.baseUrl, mContext, "utf8");
            // the start page redirects to the current issue via "URL=..."
            int index = htmlSrc.indexOf("URL=");
            // index + 4 skips "URL=" itself; the path runs up to the next double quote and is
            // appended to baseUrl.
            int index1 = htmlSrc.indexOf("\"", index);
            String url = String.valueOf(this.baseUrl) + htmlSrc.substring(index + 4, index1);
            String url1 = url.substring(0, url.lastIndexOf("/") + 1);
            int urlIndex1 = url.substring(0, url.lastIndexOf("/")).lastIndexOf("/");
            int urlIndex2 = url.substring(0, urlIndex1).lastIndexOf("/");
            this.time = String.valueOf(url.substring(urlIndex2 + 1, urlIndex1).replaceAll("/", "-")) + "-" + url1.substring(url1.length() - 3, url1.length() - 1);
            this.urlPrefix = url1.substring(0, urlIndex2 + 1);
            // Same derivation as in exeUpColumn; urlSuffix becomes "/" because url1 ends with a
            // slash.
            this.urlSuffix = url1.substring(url1.lastIndexOf("/"), url1.length());
            String htmlSrc1 = HttpFetcher.fetchPageHtmlWithEncoding(url, mContext, "utf8");
            Document doc1 = Jsoup.parse(htmlSrc1);
            Elements temElements = doc1.select("div[id=bmdh]");
            try {
                Document doc2 = Jsoup.parse(HttpFetcher.fetchPageHtmlWithEncoding(String.valueOf(url1) + "node_201.htm", mContext, "utf8"));
                temElements.addAll(doc2.select("div[id=bmdh]"));
                Document doc3 = Jsoup.parse(HttpFetcher.fetchPageHtmlWithEncoding(String.valueOf(url1) + "node_301.htm", mContext, "utf8"));
                temElements.addAll(doc3.select("div[id=bmdh]"));
                Document doc4 = Jsoup.parse(HttpFetcher.fetchPageHtmlWithEncoding(String.valueOf(url1) + "node_707.htm", mContext, "utf8"));
                temElements.addAll(doc4.select("div[id=bmdh]"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            PageParser.fillLinkItems(this.adapter, temElements, "a[id=pageLink]", url1);
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    /**
     * month is zero-based as Calendar.set expects, so (2020, 0, 5) yields the folder "2020-01/05".
     */
    @Override // com.brirerel.papers.adapterData.DataMain
    public void exeSelectColumn(Context mContext, int year, int month, int day) {
        try {
            Calendar c = Calendar.getInstance();
            // set changes only the date fields; out-of-range values roll over under the default
            // lenient Calendar, so day 32 of month 0 lands in February.
            c.set(year, month, day);
            String updateDate = new SimpleDateFormat("yyyy-MM/dd").format(c.getTime());
            initData(mContext);
            // Before exeHttp both parts are empty and the URL is just "2020-01/05". urlIndex1 then
            // comes out as -1, and the substring call two lines below throws into the outer catch.
            String url = String.valueOf(this.urlPrefix) + updateDate + this.urlSuffix;
            String url1 = url.substring(0, url.lastIndexOf("/") + 1);
            int urlIndex1 = url.substring(0, url.lastIndexOf("/")).lastIndexOf("/");
            int urlIndex2 = url.substring(0, urlIndex1).lastIndexOf("/");
            this.time = String.valueOf(url.substring(urlIndex2 + 1, urlIndex1).replaceAll("/", "-")) + "-" + url1.substring(url1.length() - 3, url1.length() - 1);
            this.urlPrefix = url1.substring(0, urlIndex2 + 1);
            this.urlSuffix = url1.substring(url1.lastIndexOf("/"), url1.length());
            String htmlSrc = HttpFetcher.fetchPageHtmlWithEncoding(url, mContext, "utf8");
            Document doc = Jsoup.parse(htmlSrc);
            Elements temElements = doc.select("div[id=bmdh]");
            try {
                Document doc1 = Jsoup.parse(HttpFetcher.fetchPageHtmlWithEncoding(String.valueOf(url1) + "node_201.htm", mContext, "utf8"));
                temElements.addAll(doc1.select("div[id=bmdh]"));
                Document doc2 = Jsoup.parse(HttpFetcher.fetchPageHtmlWithEncoding(String.valueOf(url1) + "node_301.htm", mContext, "utf8"));
                temElements.addAll(doc2.select("div[id=bmdh]"));
                Document doc3 = Jsoup.parse(HttpFetcher.fetchPageHtmlWithEncoding(String.valueOf(url1) + "node_707.htm", mContext, "utf8"));
                temElements.addAll(doc3.select("div[id=bmdh]"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            PageParser.fillLinkItems(this.adapter, temElements, "a[id=pageLink]", url1);
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    /**
     * Lists the articles of one page: links whose href contains "content" inside ul#artPList1,
     * resolved against historyUrl. historyTitle and historyDate are not read, and any failure
     * returns a new empty list without a stack trace.
     */
    @Override // com.brirerel.papers.adapterData.DataMain
    public List getFirstResult(Context mContext, String historyUrl, String historyTitle, String historyDate) {
        List resData = new ArrayList();
        try {
            initData(mContext);
            String htmlSrc = HttpFetcher.fetchPageHtmlWithEncoding(historyUrl, mContext, "utf8");
            List resData2 = PageParser.parseSelectedLinks(Jsoup.parse(htmlSrc).select("ul[id=artPList1]"), "a[href*=content]", historyUrl);
            return resData2;
        } catch (Exception ex) {
            return resData;
        }
    }

    /**
     * Builds article HTML in this order: a header with categoryStr in bold and the time parameter
     * (not the field), then the #efefef tables with image paths rewritten, then div#ozoom, with
     * anchor tags stripped and three line breaks appended.
     */
    @Override // com.brirerel.papers.adapterData.DataMain
    public String getResultDetails(Context mContext, String urlStr, String categoryStr, String time) {
        String detailsStr = "";
        // Called outside the try, so an exception from SiteConfig or getPlaceholders reaches the
        // caller.
        initData(mContext);
        try {
            detailsStr = HttpFetcher.fetchPageHtmlWithEncoding(urlStr, mContext, "utf8");
            Document linksDoc = Jsoup.parse(detailsStr);
            Elements linksElements = linksDoc.select("div[id=ozoom]");
            // Elements.toString gives the outer HTML of every match, or "" when nothing matched.
            detailsStr = linksElements.toString();
            Elements hrElements = linksDoc.select("table[bgcolor=#efefef]");
            String hrStr = hrElements.toString();
            // With no matching table hrStr is "", and only the ozoom markup follows the header.
            if (!hrStr.equals("")) {
                List<String> imgList = PageParser.extractImageUrls(hrStr);
                for (String imgUrl : imgList) {
                    // A leading "../../../" is dropped and baseUrl is put in front, e.g.
                    // "../../../res/1.jpg" becomes baseUrl + "res/1.jpg".
                    String imgUrl2 = imgUrl.replaceAll("\\.\\./\\.\\./\\.\\./", "");
                    hrStr = hrStr.replace(imgUrl, String.valueOf(this.baseUrl) + imgUrl2);
                }
            }
            detailsStr = String.valueOf(hrStr) + detailsStr;
            // "<a.+?>" drops each tag starting with "<a" up to its nearest ">" on the same line,
            // and "</a>" drops closing tags, so link text stays as plain text.
            detailsStr = ("<div style='font-size:20px; text-align:center;font-weight:bold;'>" + categoryStr + "</div><div style='font-size:12px; text-align:center;'>" + time + "</div>") + detailsStr.replaceAll("<a.+?>", "").replaceAll("</a>", "") + "<br/><br/><br/>";
        } catch (Exception ex) {
            // On failure the method returns whatever detailsStr last held: "" if the fetch failed,
            // otherwise the raw page or a partly built result without the header.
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
     * Fetches with the default encoding and keeps the "zoom" text. It strips anchor tags, puts a
     * fixed host in front of src values starting with "/A", and drops the last 70 characters. A
     * shorter result makes substring throw, and any failure returns "".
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
