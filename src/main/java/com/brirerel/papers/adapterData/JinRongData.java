/*
 * Reads a paper's news list rather than a dated edition: every flag is 0 and the exe methods do
 * nothing, so no date navigation happens. getFirstResult parses the first list page and
 * getSecondResult the later ones, both through parseTimedLinks. getResultDetails builds an
 * article's HTML with image paths made absolute against the article's folder. No field is assigned
 * after construction.
 */
package com.brirerel.papers.adapterData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import android.content.Context;

import com.brirerel.papers.adapter.FinanceListAdapter;
import com.brirerel.papers.adapter.ResultAdapter;
import com.brirerel.papers.net.HttpFetcher;
import com.brirerel.papers.net.PageParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * function: 时报信息
 */

public class JinRongData implements DataMain {

    private String title = "金融时报";
    private int upColumn = 0, downColumn = 0, selectColumn = 0, loadColumn = 0, storeColumn = 0;

    private String subtitle = "";
    private String lastUrl = "";
    @Override
    public void exeHttp(Context context){

    }
    @Override
    public void exeSelectColumn(Context context, int year, int month, int day){

    }

    @Override
    public void exeUpColumn(Context context){

    }

    /**
     * A new FinanceListAdapter on each call; nothing here fills it, and no instance is kept.
     */
    @Override
    public ResultAdapter getAdapter(Context context){
        return new FinanceListAdapter(context);
    }

    /**
     * Parses the newslist items of the list4 ul on the given page; any failure is swallowed and
     * the list comes back empty.
     */
    @Override
    public List getFirstResult(Context context, String url, String type, String title) {
        List<Map<String, String>> firstRowList = new ArrayList<>();
        try
        {

            Document htmlParser = Jsoup.parse(HttpFetcher.fetchPageHtmlWithEncoding(url,context,"utf8"));
            Elements elements = htmlParser.select("ul[id=list4]");
            firstRowList = PageParser.parseTimedLinks(elements, "li[class=newslist]", url);
        } catch (Exception ex){

        }
        return firstRowList;
    }

    @Override
    public List getSecondResult(Context context, String url, String type, int page, String title) {
        List<Map<String, String>> secondRowList = new ArrayList<>();
        try
        {

            // List page n is index_(n-1).html, so page 2 reads index_1.html. url must end with
            // a slash.
            String httpUrl = url + "index_"+ (page - 1) +".html";
            Document htmlParser = Jsoup.parse(HttpFetcher.fetchPageHtmlWithEncoding(httpUrl , context , "utf8"));
            Elements elements = htmlParser.select("ul[id=list4]");
            // The base passed on is url, the list folder, not the index_ page that was fetched.
            secondRowList = PageParser.parseTimedLinks(elements, "li[class=newslist]", url);
        } catch (Exception ex){

        }
        return secondRowList;
    }

    @Override
    public String getResultDetails(Context context, String url, String title, String time) {
        String details = "";
        try
        {
            details = HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8");
            Document htmlParser = Jsoup.parse(details);

            // Style elements are removed from the whole document first, so none remain inside the
            // zoom span taken next.
            htmlParser.select("style").remove();
            details = htmlParser.select("span[id=zoom]").toString();
            if(!details.equals("")){
                List<String> imgs = PageParser.extractImageUrls(details);
                for (String img : imgs){
                    // Removes ./ from each image path and puts the article's folder in front, so
                    // ./a.jpg in d/t.html becomes d/a.jpg.
                    String newImg = img.replaceAll("\\./", "");
                    details = details.replace(img, url.substring(0, url.lastIndexOf("/") + 1) + newImg);
                }

            }
            // A failed fetch or parse skips this wrapping and returns whatever details held,
            // possibly the raw page.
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
     * Helper outside DataMain: fetches url, takes the text_lb class text, unlinks anchors and
     * removes one fixed phrase. On failure it prints the trace and returns an empty string.
     */
    public String init(Context context, String url) {
        String makeData = "";
        try
        {
            String source = HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8");
            String text = PageParser.findSecondClassText(source, "text_lb");
            text = text.replaceAll("<a.+?>", "").replaceAll("</a>","");
            makeData = text.replaceAll("体坛周报客户端，免费读报看更流畅直播", "");
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return makeData;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    /**
     * No dated edition, so the time is always empty.
     */
    @Override
    public String getTime() {
        return "";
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
