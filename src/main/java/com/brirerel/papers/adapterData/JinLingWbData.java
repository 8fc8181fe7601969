/*
 * Reads one daily paper's online edition. exeHttp loads the site's entry page and follows the link
 * it holds to the current edition page. It then splits that URL into pagePrefix, a yyyy-MM/dd date
 * folder and pageSuffix, sets date, and fills the shared SiteConfig adapter with the edition's
 * page links. exeSelectColumn and exeUpColumn rebuild the URL for another day from the stored
 * prefix and suffix, so an edition must have been parsed first.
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

public class JinLingWbData implements DataMain {

    /**
     * Site root from the placeholder table, set on the first initData; the edition link and image
     * paths are appended to it.
     */
    private String baseUrl = "";
    private String title = "金陵晚报";
    /**
     * Shown edition as yyyy-MM-dd; empty until an edition URL is parsed, and exeUpColumn counts
     * back from it.
     */
    private String date = "";
    public SiteConfig adapter = null;
    /**
     * Returned by the getIsXxx getters; only stepping back a day and choosing a date are switched
     * on.
     */
    private int upColumn = 1, downColumn = 0, selectColumn = 1, loadColumn = 0, storeColumn = 0;
    /**
     * Prefix ends with the slash before the yyyy-MM folder and suffix starts with the slash before
     * the page file, so only the date between them changes.
     */
    private String pagePrefix = "";
    private String pageSuffix = "";//页面地址控制

    /**
     * Builds the SiteConfig only while adapter is null, so repeat calls keep the same adapter and
     * baseUrl; getAdapter gives null before this has run.
     */
    public void initData(Context context){
        if(adapter == null) {
            adapter = new SiteConfig(context);
            baseUrl = adapter.getPlaceholders()[14];
        }
    }
    @Override
    public void exeHttp(Context context){
        try
        {
            initData(context);
            String httpUrl = HttpFetcher.fetchPageHtmlWithEncoding(baseUrl, context, "utf8");
            // The extracted link is treated as relative and joined to baseUrl.
            httpUrl = LinkExtractor.extractLink(httpUrl);
            httpUrl = baseUrl + httpUrl;
            // For .../YYYY-MM/DD/p.htm, backUrl is .../YYYY-MM/DD/, indexone is the slash before
            // DD and indextwo the slash before YYYY-MM. So date becomes YYYY-MM-DD, the day being
            // the two characters before backUrl's last slash.
            String backUrl = httpUrl.substring(0, httpUrl.lastIndexOf("/") + 1);
            String subUrl = httpUrl.substring(0, httpUrl.lastIndexOf("/"));
            int indexone = subUrl.lastIndexOf("/");
            int indextwo = httpUrl.substring(0, indexone).lastIndexOf("/");
            this.date = httpUrl.substring(indextwo + 1, indexone).replaceAll("/", "-") + "-"
                    + (backUrl.substring(backUrl.length() - 3, backUrl.length() - 1));

            this.pagePrefix = httpUrl.substring(0,indextwo+1);
            this.pageSuffix = httpUrl.substring(httpUrl.lastIndexOf("/"),httpUrl.length());

            Document htmlParser = Jsoup.parse(HttpFetcher.fetchPageHtmlWithEncoding(httpUrl, context , "utf8"));
            // The edition's page navigation block; its pageLink anchors go to fillLinkItems
            // together with backUrl, the edition folder, and land in adapter.
            Elements elements = htmlParser.select("div[id=bmdh]");
            PageParser.fillLinkItems(adapter, elements, "a[id=pageLink]", backUrl);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Loads the edition of a chosen day. month is Calendar's zero-based month and Calendar is
     * lenient, so month 5, day 5 formats as YYYY-06/05 and day 32 rolls into the next month.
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

            String backUrl = httpUrl.substring(0, httpUrl.lastIndexOf("/") + 1);
            String subUrl = httpUrl.substring(0, httpUrl.lastIndexOf("/"));
            int indexone = subUrl.lastIndexOf("/");
            int indextwo = httpUrl.substring(0, indexone).lastIndexOf("/");
            // Date, prefix and suffix are updated before the page is fetched, so a failed fetch
            // still leaves date on the new day.
            this.date = httpUrl.substring(indextwo + 1, indexone).replaceAll("/", "-") + "-"
                    + (backUrl.substring(backUrl.length() - 3, backUrl.length() - 1));

            this.pagePrefix = httpUrl.substring(0,indextwo+1);
            this.pageSuffix = httpUrl.substring(httpUrl.lastIndexOf("/"),httpUrl.length());

            Document htmlParser = Jsoup.parse(HttpFetcher.fetchPageHtmlWithEncoding(httpUrl, context , "utf8"));
            Elements elements = htmlParser.select("div[id=bmdh]");
            PageParser.fillLinkItems(adapter, elements, "a[id=pageLink]", backUrl);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Counts one day back from date; an empty or unparsable date makes parse throw and nothing
     * changes. Calendar.add crosses month and year ends, so the first of a month goes to the last
     * day of the month before.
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

            String backUrl = httpUrl.substring(0, httpUrl.lastIndexOf("/") + 1);
            String subUrl = httpUrl.substring(0, httpUrl.lastIndexOf("/"));
            int indexone = subUrl.lastIndexOf("/");
            int indextwo = httpUrl.substring(0, indexone).lastIndexOf("/");
            this.date = httpUrl.substring(indextwo + 1, indexone).replaceAll("/", "-") + "-"
                    + (backUrl.substring(backUrl.length() - 3, backUrl.length() - 1));

            this.pagePrefix = httpUrl.substring(0,indextwo+1);
            this.pageSuffix = httpUrl.substring(httpUrl.lastIndexOf("/"),httpUrl.length());

            Document htmlParser = Jsoup.parse(HttpFetcher.fetchPageHtmlWithEncoding(httpUrl, context , "utf8"));
            Elements elements = htmlParser.select("div[id=bmdh]");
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
     * Collects the anchors of the btdh block on one edition page, with url passed alongside; any
     * failure is swallowed and the list stays empty.
     */
    @Override
    public List getFirstResult(Context context, String url, String type, String title) {
        List<Map<String, String>> firstRowList = new ArrayList<>();
        try
        {
            this.initData(context);
            Document htmlParser = Jsoup.parse(HttpFetcher.fetchPageHtmlWithEncoding(url,context,"utf8"));
            Elements elements = htmlParser.select("div[id=btdh]");
            firstRowList = PageParser.parseSelectedLinks(elements, "a", url);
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

            // A tag-name selector for founder-content elements; when none exist the string is
            // empty.
            details = htmlParser.select("founder-content").toString();
            String picText = "";
            if(htmlParser.select("div[id=main_ar_pic_text]") != null){
                picText = htmlParser.select("div[id=main_ar_pic_text]").toString();
            }
            if(!picText.equals("")){
                List<String> imgs = PageParser.extractImageUrls(picText);
                for (String img : imgs){
                    // Images whose address holds this marker are kept as they are. Others lose a
                    // leading ../../../ and get baseUrl in front, so ../../../a.jpg becomes
                    // baseUrl plus a.jpg, with String.replace changing every copy in picText.
                    if(img.indexOf("****") > -1) {

                    }else{
                        String newImg = img.replaceAll("\\.\\./\\.\\./\\.\\./", "");
                        picText = picText.replace(img, baseUrl+newImg);
                    }
                }
            }
            // Pictures go above the text, under the title and the time as subtitle. On an
            // exception, details keeps whatever it held, possibly the raw page.
            details = picText + details;
            details = "<div style='font-size:20px; text-align:center;font-weight:bold;'>"
                        + title + "</div><div style='font-size:12px; text-align:center;'>" + time + "</div>"
                        + details + "<br/><br/><br/>";
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return details;
    }

    /**
     * Not a DataMain method: fetches url, keeps the zoom text, unlinks anchors, makes /A image
     * sources absolute and cuts the last 70 characters. Text shorter than that makes substring
     * throw, and the empty catch returns an empty string.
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
