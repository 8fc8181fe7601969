/*
 * Fetches article lists and article bodies from a site that has no date navigation: every date and
 * edition hook is empty, every flag is 0, and getTime always returns an empty string.
 * getFirstResult reads the links in the table with cellspacing 8 from a list page. getSecondResult
 * does the same for a numbered follow-on page. getResultDetails wraps the bt_content block of an
 * article in a title and time header. getAdapter returns a new HongKongAdapter on every call, so
 * no adapter state is kept between calls.
 */
package com.brirerel.papers.adapterData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import android.content.Context;

import com.brirerel.papers.adapter.HongKongAdapter;
import com.brirerel.papers.adapter.ResultAdapter;
import com.brirerel.papers.net.HttpFetcher;
import com.brirerel.papers.net.PageParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 香港商報
 */
public class XiangGangSbData implements DataMain {
    private String title = "香港商報";

    /**
     * All five flags are 0, which matches the empty exeHttp, exeSelectColumn and exeUpColumn
     * methods.
     */
    private int isUpColumn = 0;
    private int isDownColumn = 0;
    private int isSelectColumn = 0;
    private int isLoadColumn = 0;
    private int isStoreColumn = 0;
    /**
     * lastUrl and lastTitle are never read or written by any method of this class.
     */
    private String lastUrl = "";
    private String lastTitle = "";

    @Override
    public void exeHttp(Context context) {

    }

    @Override
    public void exeSelectColumn(Context context, int year, int month, int day) {

    }

    @Override
    public void exeUpColumn(Context context) {

    }

    @Override
    public ResultAdapter getAdapter(Context context) {
        return new HongKongAdapter(context);
    }

    @Override
    public List getFirstResult(Context context, String url, String title,
            String time) {
        List results = new ArrayList();
        try {

            String result = HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8");
            Elements tit = Jsoup.parse(result).select(
                    "table[cellspacing=8]");
            // Links come from the td cells of the table with cellspacing 8. If the fetch or the
            // parse throws, the empty list is returned.
            results = PageParser.parseOwnerLinks(tit, "td", url);

        } catch (Exception e) {

        }

        return results;
    }

    @Override
    public int getIsDownColumn() {
        return this.isDownColumn;
    }

    @Override
    public int getIsLoadColumn() {
        return this.isLoadColumn;
    }

    @Override
    public int getIsSelectColumn() {
        return this.isSelectColumn;
    }

    @Override
    public int getIsStoreColumn() {
        return this.isStoreColumn;
    }

    @Override
    public int getIsUpColumn() {
        return this.isUpColumn;
    }

    @Override
    public String getResultDetails(Context context, String url, String template,
            String time) {
        String result = "";
        try {

            result = HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8");
            Document doc = Jsoup.parse(result);
            // Only the bt_content div is kept. If it is missing, the header is returned with an
            // empty body.
            String str = doc.select("div[class=bt_content]").toString();

            // template is used as the bold heading and time as the small line below it. Anchor
            // tags are stripped so that only their text remains.
            result = "<div style='font-size:20px; text-align:center;font-weight:bold;'>"
                    + template
                    + "</div><div style='font-size:12px; text-align:center;'>"
                    + time
                    + "</div>"
                    + str.replaceAll("<a.+?>", "").replaceAll("</a>", "")
                    + "<br/><br/><br/>";

        } catch (Exception e) {

        }

        return result;

    }

    @Override
    public List getSecondResult(Context context, String url, String template,
            int index, String time) {
        List results = new ArrayList();
        try {
            // the page index goes right before the file extension
            String urls = url.substring(0, url.lastIndexOf("."));
            // Example: "list.htm" with index 2 gives "list2.htm". A URL with no dot makes
            // substring(0, -1) throw, and the empty list is returned.
            String pageUrl = urls + index + url.substring(url.lastIndexOf("."), url.length());
        
            String result = HttpFetcher.fetchPageHtmlWithEncoding(pageUrl, context,
                    "utf8");

            Elements tit = Jsoup.parse(result).select(
                    "table[cellspacing=8]");
            // The links are resolved against the original url, not against pageUrl.
            results = PageParser.parseOwnerLinks(tit, "td", url);

        } catch (Exception e) {

        }

        return results;

    }

    @Override
    public String getTime() {
        return "";
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    /**
     * The text is cut 70 characters before the first marker text. If the marker is missing or sits
     * within the first 70 characters, the end index is negative, substring throws, and "" is
     * returned.
     */
    public String init(Context context, String url) {
        String result = "";
        try {
            String html = HttpFetcher.fetchPageHtml(url, context);
            String pageString = PageParser.findValueText(html, "zoom");

            String replaceAll = pageString.replaceAll("<a.+?>", "")
                    .replaceAll("</a>", "")
                    .replaceAll("src=\"/A", "src=\"http://www.cankaoa.com/A");
            pageString = replaceAll;

            result = pageString.substring(0, pageString.indexOf("上一页") - 70);

        } catch (Exception e) {

        }
        return result;

    }

}
