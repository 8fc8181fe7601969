/*
 * Handles a second dated site in the same way as the XiAnRb source, with two differences: the base
 * URL is entry 61 of the SiteConfig placeholders, and the current page link is read from
 * "paperindex.htm" under that base. exeHttp resolves the current page; exeSelectColumn and
 * exeUpColumn rebuild a page URL from time1, a date and pageTime. Each of them then refreshes the
 * time fields from the loaded URL and passes the page's bmdh block, the pageLink selector and the
 * page folder to PageParser.fillLinkItems with the SiteConfig that getAdapter returns. Article
 * lists and bodies come from getFirstResult and getResultDetails.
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

/**
 * 西安晚报
 */
public class XiAnWbData implements DataMain {
    private String baseUrl = "";
    private String title = "西安晚报";
    private String time = "";
    /**
     * Built once by initData and then shared, so the fill calls and getAdapter work on the same
     * instance.
     */
    public SiteConfig adapter = null;
    /**
     * These flags are only exposed through the getters: up and select are enabled with 1, and the
     * others are 0.
     */
    private int isUpColumn = 1;
    private int isDownColumn = 0;
    private int isSelectColumn = 1;
    private int isLoadColumn = 0;
    private int isStoreColumn = 0;
    /**
     * This prefix and pageTime are filled only from a URL that was loaded successfully. Before
     * that they are empty, and date changes produce just the bare date as the URL.
     */
    private String time1 = "";
    private String pageTime = "";

    @Override
    public void exeHttp(Context context) {

        try {
            initData(context);

            // The index page is a fixed file name under baseUrl, and its link decides which dated
            // page counts as current.
            String urls = baseUrl + "paperindex.htm";

            String indexHtml = HttpFetcher.fetchPageHtmlWithEncoding(urls, context, "utf8");
            String url = LinkExtractor.extractLink(indexHtml);

            // The extracted link is joined to baseUrl without a separator, so it has to be
            // relative to that base.
            urls = baseUrl + url;

            String pageFolder = urls.substring(0, urls.lastIndexOf("/") + 1);

            // page url ends with .../yyyy-MM/dd/page
            int dayIndex = urls.substring(0, urls.lastIndexOf("/")).lastIndexOf("/");
            // For "h/x/yyyy-MM/dd/p.htm", pageFolder is "h/x/yyyy-MM/dd/", dayIndex is the slash
            // before "dd", and monthIndex is the slash before "yyyy-MM", so time becomes
            // "yyyy-MM-dd". The day must be two digits. With fewer slashes, substring(0, -1)
            // throws and the fields stay unchanged.
            int monthIndex = urls.substring(0, dayIndex).lastIndexOf("/");
            time = urls.substring(monthIndex + 1, dayIndex).replaceAll("/", "-")
                    + "-"
                    + pageFolder.substring(pageFolder.length() - 3,
                            pageFolder.length() - 1);
            // For "h/x/yyyy-MM/dd/p.htm" this is "h/x/", and pageTime on the next line becomes
            // "/p.htm" with its slash included.
            time1 = urls.substring(0, monthIndex + 1);
            pageTime = urls.substring(urls.lastIndexOf("/"), urls.length());
            // The resolved page is fetched now; the earlier fetch was only the index page.
            String result = HttpFetcher.fetchPageHtmlWithEncoding(urls, context, "utf8");
            Elements es = Jsoup.parse(result).select("div[id=bmdh]");

            // The page's folder, pageFolder, is the base for the page links.
            PageParser.fillLinkItems(adapter,es, "a[id=pageLink]", pageFolder);

        } catch (Exception e) {
            // Errors are printed and ignored, so earlier values of time, time1 and pageTime
            // survive a failed load.
            e.printStackTrace();
        }

    }

    @Override
    public void exeSelectColumn(Context context, int year, int month, int day) {
        try {
            Calendar calendar = Calendar.getInstance();
            // Months are zero-based for Calendar, so 0 means January, and out-of-range days roll
            // forward into the next month.
            calendar.set(year, month, day);

             SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM/dd");
             String date = format.format(calendar.getTime());

            initData(context);

            // The date "yyyy-MM/dd" goes between the stored prefix and the "/p.htm" page name,
            // which rebuilds the same path layout for another day.
            String urls = time1 + date + pageTime;
            String indexHtml = HttpFetcher.fetchPageHtmlWithEncoding(urls, context, "utf8");

            String pageFolder = urls.substring(0, urls.lastIndexOf("/") + 1);

            int dayIndex = urls.substring(0, urls.lastIndexOf("/")).lastIndexOf("/");
            int monthIndex = urls.substring(0, dayIndex).lastIndexOf("/");
            time = urls.substring(monthIndex + 1, dayIndex).replaceAll("/", "-")
                    + "-"
                    + pageFolder.substring(pageFolder.length() - 3,
                            pageFolder.length() - 1);
            // Refreshing the prefix and page name from this URL keeps later date changes aligned
            // with the last page that loaded.
            time1 = urls.substring(0, monthIndex + 1);
            pageTime = urls.substring(urls.lastIndexOf("/"), urls.length());
            Elements es = Jsoup.parse(indexHtml).select(
                    "div[id=bmdh]");

            PageParser.fillLinkItems(adapter,es, "a[id=pageLink]", pageFolder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exeUpColumn(Context context) {
         SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd");

        try {
            // Parsing fails while time is still empty or not in "yyyy-MM-dd" form. The exception
            // is then caught and nothing is fetched.
            Date afterDate = format.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(afterDate);
            // Going back one day from the first of a month gives the last day of the month before,
            // with Calendar handling month and year rollover.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            
             format = new SimpleDateFormat(
                    "yyyy-MM/dd");
             String date = format.format(calendar.getTime());

            initData(context);

            String urls = time1 + date + pageTime;
            String indexHtml = HttpFetcher.fetchPageHtmlWithEncoding(urls, context, "utf8");

            String pageFolder = urls.substring(0, urls.lastIndexOf("/") + 1);

            int dayIndex = urls.substring(0, urls.lastIndexOf("/")).lastIndexOf("/");
            int monthIndex = urls.substring(0, dayIndex).lastIndexOf("/");
            time = urls.substring(monthIndex + 1, dayIndex).replaceAll("/", "-")
                    + "-"
                    + pageFolder.substring(pageFolder.length() - 3,
                            pageFolder.length() - 1);
            time1 = urls.substring(0, monthIndex + 1);
            pageTime = urls.substring(urls.lastIndexOf("/"), urls.length());
            Elements es = Jsoup.parse(indexHtml).select(
                    "div[id=bmdh]");

            PageParser.fillLinkItems(adapter,es, "a[id=pageLink]", pageFolder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ResultAdapter getAdapter(Context context) {
        return adapter;
    }

    @Override
    public List getFirstResult(Context context, String url, String template,
            String time) {
        List results = new ArrayList();
        try {

            initData(context);

            String result = HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8");
            Document doc = Jsoup.parse(result);
            // The btdh block holds the article links, while the bmdh block holds the page list.
            Elements es = doc.select("div[id=btdh]");

            // Only links whose href contains "content" are taken, resolved against the page URL. A
            // failure anywhere leaves the empty list.
            results = PageParser.parseSelectedLinks(es, "a[href*=content]",
                    url);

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
        initData(context);
        try {
            result = HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8");
            Document doc = Jsoup.parse(result);
            
            // The article body is the ozoom div, or an empty string if the page has none.
            result=doc.select("div[id=ozoom]").toString();
            
            // The header table, matched by its background colour, carries the article's lead
            // images.
            String topImgs = doc.select("table[bgcolor=#efefef]").toString();

            if (!topImgs.equals("")) {
                List<String> topImgUrls = PageParser.extractImageUrls(topImgs);
                
                for(String topImgUrl:topImgUrls){
                    // Each image path loses its "../../../" prefix and gets baseUrl in front.
                    // replace then rewrites every copy of that path in the header HTML.
                    String replaceAll = topImgUrl.replaceAll(
                            "\\.\\./\\.\\./\\.\\./", "");
                    topImgs=topImgs.replace(topImgUrl, this.baseUrl + replaceAll); 
                }
                
            }
            

            // Header images come first, then the body.
            result = topImgs +result;

            
            // template becomes the bold title and time the small subtitle. Opening and closing
            // anchor tags are removed, so link text remains as plain text.
            result = "<div style='font-size:20px; text-align:center;font-weight:bold;'>"
                    + template
                    + "</div><div style='font-size:12px; text-align:center;'>"
                    + time
                    + "</div>"
                    + result.replaceAll("<a.+?>", "").replaceAll("</a>", "")
                    + "<br/><br/><br/>";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List getSecondResult(Context context, String url, String template,
            int index, String time) {
        // This source has no second-level pages, so the list is always empty.
        List results = new ArrayList();
        return results;
    }

    @Override
    public String getTime() {
        return this.time;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    /**
     * Reads the "zoom" value text from a page fetched with the default encoding. It removes anchor
     * tags, makes "/A" image sources absolute, and cuts the last 70 characters. Text shorter than
     * that makes substring throw, and "" is returned.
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

            result = pageString.substring(0, pageString.length() - 70);

        } catch (Exception e) {

        }
        return result;

    }

    public void initData(Context context) {
        // The adapter and baseUrl are set up only on the first call; later calls do nothing.
        if (adapter == null) {
            adapter = new SiteConfig(context);
            this.baseUrl = adapter.getPlaceholders()[61];
        }

    }

}
