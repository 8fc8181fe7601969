/*
 * Reads another daily paper's online edition the same way. exeHttp follows the entry page's link
 * to the current edition, splits that URL into pagePrefix, a yyyy-MM/dd folder and pageSuffix,
 * sets date, and fills the shared SiteConfig adapter with the main-ednav-nav page links.
 * exeSelectColumn and exeUpColumn swap in another date folder and fetch before touching any field,
 * so a failed fetch leaves the current edition in place. getFirstResult lists only anchors
 * pointing at content pages, and getResultDetails strips links from the article body.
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
import java.util.Map;

/**
 * function: 时报信息
 */

public class JinRiZbData implements DataMain {

    /**
     * Site root from the placeholder table, set on the first initData; the edition link and image
     * paths are joined to it.
     */
    private String baseUrl = "";
    private String title = "今日早报";
    /**
     * Current edition as yyyy-MM-dd; exeUpColumn parses it, so a parsed edition must have set it
     * before stepping back.
     */
    private String date = "";
    public SiteConfig adapter = null;
    private int upColumn = 1, downColumn = 0, selectColumn = 1, loadColumn = 0, storeColumn = 0;
    /**
     * The edition URL minus its date folder: prefix runs up to the slash before yyyy-MM, suffix
     * from the slash before the page file.
     */
    private String pagePrefix = "";
    private String pageSuffix = "";//页面地址控制

    /**
     * Lazily builds the SiteConfig once; adapter stays null, and getAdapter returns null, until
     * the first call.
     */
    public void initData(Context context){
        if(adapter == null) {
            adapter = new SiteConfig(context);
            baseUrl = adapter.getPlaceholders()[57];
        }
    }
    @Override
    public void exeHttp(Context context){
        try
        {
            initData(context);
            String httpUrl = HttpFetcher.fetchPageHtmlWithEncoding(baseUrl, context, "utf8");
            httpUrl = LinkExtractor.extractLink(httpUrl);
            httpUrl = baseUrl + httpUrl;
            // For .../YYYY-MM/DD/p.htm, backUrl keeps the trailing slash, indexone marks the slash
            // before DD and indextwo the one before YYYY-MM. That gives date YYYY-MM-DD, from the
            // folder plus the two characters ahead of backUrl's last slash.
            String backUrl = httpUrl.substring(0, httpUrl.lastIndexOf("/") + 1);
            String subUrl = httpUrl.substring(0, httpUrl.lastIndexOf("/"));
            int indexone = subUrl.lastIndexOf("/");
            int indextwo = httpUrl.substring(0, indexone).lastIndexOf("/");
            this.date = httpUrl.substring(indextwo + 1, indexone).replaceAll("/", "-") + "-"
                    + (backUrl.substring(backUrl.length() - 3, backUrl.length() - 1));

            this.pagePrefix = httpUrl.substring(0,indextwo+1);
            this.pageSuffix = httpUrl.substring(httpUrl.lastIndexOf("/"),httpUrl.length());

            Document htmlParser = Jsoup.parse(HttpFetcher.fetchPageHtmlWithEncoding(httpUrl, context , "utf8"));
            // Navigation block of the edition; its pageLink anchors and the edition folder backUrl
            // are handed to fillLinkItems, which adds them to adapter.
            Elements elements = htmlParser.select("div[class=main-ednav-nav]");
            PageParser.fillLinkItems(adapter, elements, "a[id=pageLink]", backUrl);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Needs pagePrefix and pageSuffix from an earlier parse. month is zero-based, as Calendar.set
     * expects, so month 0, day 9 formats as YYYY-01/09.
     */
    @Override
    public void exeSelectColumn(Context context, int year, int month, int day){
        try
        {
            Calendar calendar = Calendar.getInstance();//日期
            calendar.set(year,month,day);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM/dd");
            String timeHtml = sdf.format(calendar.getTime());

            initData(context);
            String httpUrl = this.pagePrefix + timeHtml + this.pageSuffix ;
            // Fetched before date, prefix and suffix are rewritten, so a day with no edition
            // throws here and the shown edition stays as it was.
            String httpUrl_suffix = HttpFetcher.fetchPageHtmlWithEncoding(httpUrl, context, "utf8");


            String backUrl = httpUrl.substring(0, httpUrl.lastIndexOf("/") + 1);
            String subUrl = httpUrl.substring(0, httpUrl.lastIndexOf("/"));
            int indexone = subUrl.lastIndexOf("/");
            int indextwo = httpUrl.substring(0, indexone).lastIndexOf("/");
            this.date = httpUrl.substring(indextwo + 1, indexone).replaceAll("/", "-") + "-"
                    + (backUrl.substring(backUrl.length() - 3, backUrl.length() - 1));

            this.pagePrefix = httpUrl.substring(0,indextwo+1);
            this.pageSuffix = httpUrl.substring(httpUrl.lastIndexOf("/"),httpUrl.length());

            Document htmlParser = Jsoup.parse(httpUrl_suffix);
            Elements elements = htmlParser.select("div[class=main-ednav-nav]");
            PageParser.fillLinkItems(adapter, elements, "a[id=pageLink]", backUrl);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Previous-day step: parses date and subtracts one day with Calendar, so month and year ends
     * roll back, then loads that folder. An empty date throws at parse and nothing changes.
     */
    @Override
    public void exeUpColumn(Context context){
        try
        {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date dateObj = df.parse(this.date);//获取日期的Date对象
            Calendar calendar = Calendar.getInstance();//根据Date设置日历
            calendar.setTime(dateObj);//使用给定的Date设置此Calendar的时间
            calendar.add(Calendar.DAY_OF_MONTH, -1);//将当前日期减1
            String time = new SimpleDateFormat("yyyy-MM/dd").format(calendar.getTime());

            initData(context);
            String httpUrl = this.pagePrefix + time + this.pageSuffix ;
            String httpUrl_suffix = HttpFetcher.fetchPageHtmlWithEncoding(httpUrl, context, "utf8");


            String backUrl = httpUrl.substring(0, httpUrl.lastIndexOf("/") + 1);
            String subUrl = httpUrl.substring(0, httpUrl.lastIndexOf("/"));
            int indexone = subUrl.lastIndexOf("/");
            int indextwo = httpUrl.substring(0, indexone).lastIndexOf("/");
            this.date = httpUrl.substring(indextwo + 1, indexone).replaceAll("/", "-") + "-"
                    + (backUrl.substring(backUrl.length() - 3, backUrl.length() - 1));

            this.pagePrefix = httpUrl.substring(0,indextwo+1);
            this.pageSuffix = httpUrl.substring(httpUrl.lastIndexOf("/"),httpUrl.length());

            Document htmlParser = Jsoup.parse(httpUrl_suffix);
            Elements elements = htmlParser.select("div[class=main-ednav-nav]");
            PageParser.fillLinkItems(adapter, elements, "a[id=pageLink]", backUrl);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }


    @Override
    public ResultAdapter getAdapter(Context context){
        return this.adapter;
    }

    /**
     * Reads the article list ul; the href*=content filter keeps only anchors whose href contains
     * content, and failures leave the list empty.
     */
    @Override
    public List getFirstResult(Context context, String url, String type, String title) {
        List<Map<String, String>> firstRowList = new ArrayList<>();
        try
        {
            this.initData(context);
            Document htmlParser = Jsoup.parse(HttpFetcher.fetchPageHtmlWithEncoding(url,context,"utf8"));
            Elements elements = htmlParser.select("ul[class=main-ed-articlenav-list]");
            firstRowList = PageParser.parseSelectedLinks(elements, "a[href*=content]", url);
        } catch (Exception ex){

        }
        return firstRowList;
    }

    @Override
    public List getSecondResult(Context context, String url, String type, int page, String title) {
        List<Map<String, String>> secondRowList = new ArrayList<>();
        return secondRowList;
    }

    @Override
    public String getResultDetails(Context context, String url, String title, String time) {
        this.initData(context);
        String details = "";
        try
        {
            details = HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8");
            Document htmlParser = Jsoup.parse(details);

            // Article text lives in the ozoom div and pictures in main_ar_pic_text; an empty
            // picture selection prints as an empty string and skips the rewrite.
            details = htmlParser.select("div[id=ozoom]").toString();
            String picText = htmlParser.select("div[class=main_ar_pic_text]").toString();
            if(!picText.equals("")){
                List<String> imgs = PageParser.extractImageUrls(picText);
                for (String img : imgs){
                    // Every image loses a leading ../../../ and gets baseUrl in front, e.g.
                    // ../../../b.jpg becomes baseUrl plus b.jpg; replace swaps each copy in
                    // picText.
                    String newImg = img.replaceAll("\\.\\./\\.\\./\\.\\./", "");
                    picText = picText.replace(img, baseUrl+newImg);
                }
            }
            details = picText + details;
            // Anchors are removed only after pictures and body are joined, and title and time sit
            // outside the replaceAll, so only the body's links turn into plain text.
            details = "<div style='font-size:20px; text-align:center;font-weight:bold;'>"
                        + title + "</div><div style='font-size:12px; text-align:center;'>" + time + "</div>"
                        + details.replaceAll("<a.+?>", "").replaceAll("</a>","") + "<br/><br/><br/>";
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return details;
    }

    /**
     * Helper outside DataMain: fetches url, keeps the zoom text, unlinks anchors, makes /A image
     * sources absolute and drops the last 70 characters. Text shorter than 70 throws and yields an
     * empty string.
     */
    public String init(Context context, String url) {
        String makeData = "";
        try
        {
            String source = HttpFetcher.fetchPageHtml(url, context);
            String text = PageParser.findValueText(source, "zoom");
            text = text.replaceAll("<a.+?>", "").replaceAll("</a>","").replaceAll("src=\"/A","src=\"http://www.cankaoa.com/A");
            makeData = text.substring(0,text.length()-70);
        } catch (Exception ex){

        }
        return makeData;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getTime() {
        return this.date;
    }

    @Override
    public int getIsUpColumn() {
        return this.upColumn;
    }

    @Override
    public int getIsDownColumn() {
        return this.downColumn;
    }

    @Override
    public int getIsLoadColumn() {
        return this.loadColumn;
    }

    @Override
    public int getIsSelectColumn() {
        return this.selectColumn;
    }

    @Override
    public int getIsStoreColumn() {
        return this.storeColumn;
    }
}
