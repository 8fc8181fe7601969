/*
 * Scrapes a third e-paper site, driven by Jsoup, where the same div class holds both the page list
 * and the article list. Every entry point first calls initData, which lazily builds the shared
 * SiteConfig and takes baseUrl from a placeholder slot. exeHttp reads the latest edition link from
 * paperindex.htm and takes time, columnPrefix and columnSuffix from it. exeSelectColumn and
 * exeUpColumn put a date between those two URL parts, so they depend on exeHttp having run, and
 * they rewrite the fields for the next step. getResultDetails joins the article's images and text
 * into one HTML string with a header.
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

public class GuiYangWb implements DataMain{
	
	/**
	 * Site root assigned in initData; every URL below depends on it, so initData always runs
	 * before the first fetch.
	 */
	private String baseUrl = "";		//报纸的URL地址 
	private String title = "贵阳晚报";	//报纸名称
	/**
	 * Date in yyyy-MM-dd form cut from the page URL; exeUpColumn parses it back and steps one day
	 * earlier.
	 */
	private String time = "";			//报纸时间
	/**
	 * These flags are returned unchanged by the getIs... getters: 1 for the up and select actions,
	 * 0 otherwise.
	 */
	private int isUpColumn = 1; 		//是否显示考拉上下箭头-自动
	private int isDownColumn = 0;
	private int isSelectColumn = 1;
	private int isLoadColumn = 0;
	private int isStoreColumn = 0;
	/**
	 * Page list handed to fillLinkItems and returned by getAdapter; it stays null until initData
	 * runs.
	 */
	public SiteConfig adapter = null;	// 版面
	/**
	 * The URL is rebuilt as columnPrefix + "yyyy-MM/dd" + columnSuffix, where the suffix is the
	 * slash and page file name.
	 */
	private String columnPrefix = "";	//栏目的分类地址前面URL
	private String columnSuffix = "";		//栏目的分类地址后面URL
	
	@Override
	public String getTime() {
		return time;
	}

	/**
	 * Only the first call creates SiteConfig and sets baseUrl from a fixed slot; later calls leave
	 * both as they are.
	 */
	public void initData(Context ctx) {
		if(adapter == null) {
			adapter = new SiteConfig( ctx );
			baseUrl = adapter.getPlaceholders()[58];
		}
	}

	@Override
	public ResultAdapter getAdapter( Context ctx ) {
		return adapter;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void exeHttp(Context ctx) {
		try {
			initData(ctx);
			// paperindex.htm is fetched only to extract the relative link to the latest edition's
			// first page.
			String indexUrl = baseUrl + "paperindex.htm";
			String topPage = HttpFetcher.fetchPageHtmlWithEncoding(indexUrl,ctx,"utf8");
			String url = baseUrl + LinkExtractor.extractLink(topPage);//根据整个网址，获取第一页的URL
			//取出分类地址前面部分
			String columnPrefixTemp = url.substring(0, url.lastIndexOf("/")+1);
			// Example with url = P + "yyyy-MM/dd/node_2.htm": columnTemp is P + "yyyy-MM/dd",
			// columnIndex1_temp is the slash before dd, columnTemp1 is P + "yyyy-MM", and
			// columnIndex2_temp is P's last slash.
			String columnTemp = url.substring(0, url.lastIndexOf("/"));
			int columnIndex1_temp = columnTemp.lastIndexOf("/");
			String columnTemp1 = columnTemp.substring(0, columnIndex1_temp);
			int columnIndex2_temp = columnTemp1.lastIndexOf("/");
			//取出报纸时间
			time = columnTemp.substring(columnIndex2_temp+1, columnIndex1_temp).replaceAll("/", "-")+"-"+columnPrefixTemp.substring(columnPrefixTemp.length()-3, columnPrefixTemp.length()-1);
			// time becomes "yyyy-MM-dd", with the day taken as the two characters before the
			// trailing slash of columnPrefixTemp. columnPrefix becomes P and columnSuffix becomes
			// "/node_2.htm".
			columnPrefix = url.substring(0, columnIndex2_temp+1);
			columnSuffix = url.substring(url.lastIndexOf("/"), url.length());
			String html = HttpFetcher.fetchPageHtmlWithEncoding(url,ctx,"utf8");//根据整个网址，获取第一页的HTML
			Document document = Jsoup.parse(html);
			// Page links are the anchors with id pageLink inside the div of class p_r_b_ls; the
			// edition folder columnPrefixTemp is passed along with them.
			Elements list5 = document.select("div[class=p_r_b_ls]");
			PageParser.fillLinkItems(adapter,list5,"a[id=pageLink]", columnPrefixTemp);
		} catch (Exception e) {e.printStackTrace();}
	}

	@Override
	public void exeSelectColumn(Context ctx, int year, int month, int day) {
		try {
			// Calendar months start at 0, so the month argument must be zero-based. "yyyy-MM/dd"
			// gives the two folders placed between columnPrefix and columnSuffix.
			Calendar ca = Calendar.getInstance();
			ca.set(year, month, day);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM/dd");
			String dateStr = sdf.format(ca.getTime());
			initData(ctx);
			// columnPrefix and columnSuffix must already hold values from exeHttp; with empty
			// fields the URL is only the date, the substring steps below throw, and the exception
			// is only printed.
			String url = columnPrefix + dateStr + columnSuffix;	//根据整个网址，获取第一页的URL
			String html = HttpFetcher.fetchPageHtmlWithEncoding(url,ctx,"utf8");//根据整个网址，获取第一页的HTML
			//取出分类地址前面部分
			String columnPrefixTemp = url.substring(0, url.lastIndexOf("/")+1);
			// This repeats exeHttp's split, so the fields now point at the chosen date, and a
			// later exeUpColumn counts back from it.
			String columnTemp = url.substring(0, url.lastIndexOf("/"));
			int columnIndex1_temp = columnTemp.lastIndexOf("/");
			String columnTemp1 = columnTemp.substring(0, columnIndex1_temp);
			int columnIndex2_temp = columnTemp1.lastIndexOf("/");
			//取出报纸时间
			time = columnTemp.substring(columnIndex2_temp+1, columnIndex1_temp).replaceAll("/", "-")+"-"+columnPrefixTemp.substring(columnPrefixTemp.length()-3, columnPrefixTemp.length()-1);
			columnPrefix = url.substring(0, columnIndex2_temp+1);
			columnSuffix = url.substring(url.lastIndexOf("/"), url.length());
			Document document = Jsoup.parse(html);
			Elements list5 = document.select("div[class=p_r_b_ls]");
			PageParser.fillLinkItems(adapter,list5,"a[id=pageLink]", columnPrefixTemp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void exeUpColumn(Context ctx) {
		try {
			// time must parse as yyyy-MM-dd or nothing happens beyond the printed exception.
			// Calendar rolls one day back across month ends, so the first of a month gives the
			// last day of the month before.
			Date newTime=new SimpleDateFormat("yyyy-MM-dd").parse(time);
			Calendar ca = Calendar.getInstance();
			ca.setTime(newTime);
			ca.add(Calendar.DAY_OF_MONTH, -1);  //日期减1
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM/dd");
			String dateStr = sdf.format(ca.getTime());
			initData(ctx);
			String url = columnPrefix + dateStr + columnSuffix;	//根据整个网址，获取第一页的URL
			String html = HttpFetcher.fetchPageHtmlWithEncoding(url,ctx,"utf8");//根据整个网址，获取第一页的HTML
			//取出分类地址前面部分
			String columnPrefixTemp = url.substring(0, url.lastIndexOf("/")+1);
			String columnTemp = url.substring(0, url.lastIndexOf("/"));
			int columnIndex1_temp = columnTemp.lastIndexOf("/");
			String columnTemp1 = columnTemp.substring(0, columnIndex1_temp);
			int columnIndex2_temp = columnTemp1.lastIndexOf("/");
			//取出报纸时间
			time = columnTemp.substring(columnIndex2_temp+1, columnIndex1_temp).replaceAll("/", "-")+"-"+columnPrefixTemp.substring(columnPrefixTemp.length()-3, columnPrefixTemp.length()-1);
			columnPrefix = url.substring(0, columnIndex2_temp+1);
			columnSuffix = url.substring(url.lastIndexOf("/"), url.length());
			Document document = Jsoup.parse(html);
			Elements list5 = document.select("div[class=p_r_b_ls]");
			PageParser.fillLinkItems(adapter,list5,"a[id=pageLink]", columnPrefixTemp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getIsUpColumn() {
		return isUpColumn;
	}
	
	@Override	
	public List getFirstResult(Context ctx, String url, String imgUrl , String title) {
		// The exception is ignored, so any failure yields this empty list.
		List listItems = new ArrayList();
		try {
			initData(ctx);
			String html = HttpFetcher.fetchPageHtmlWithEncoding(url,ctx,"utf8");//根据整个网址，获取第一页的HTML
			Document document = Jsoup.parse(html);
			// Articles come from the same p_r_b_ls div as the page list, but only anchors whose
			// href contains "content" are kept, with url passed along.
			Elements list5 = document.select("div[class=p_r_b_ls]");
			listItems = PageParser.parseSelectedLinks(list5, "a[href*=content]", url);
		} catch (Exception e) {}
		return listItems;
	}
	
	@Override	
	public List getSecondResult(Context ctx, String url, String imgUrl, int page, String title) {
		// No second-level list exists here; this always returns a new empty list.
		List listItems = new ArrayList();
		return listItems;
	}

	@Override
	public int getIsDownColumn() {
		return isDownColumn;
	}

	@Override
	public int getIsSelectColumn() {
		return isSelectColumn;
	}

	@Override
	public int getIsLoadColumn() {
		return isLoadColumn;
	}

	@Override
	public int getIsStoreColumn() {
		return isStoreColumn;
	}

	@Override
	public String getResultDetails(Context ctx, String url, String title,
			String imgUrl) {
		String html = "";
		// On an exception, whatever html held at that point is returned, which may be empty or
		// partly built.
		initData(ctx);
			try {
				html = HttpFetcher.fetchPageHtmlWithEncoding(url,ctx,"utf8");
				Document document = Jsoup.parse(html);
				// The text is the div with id ozoom; Elements.toString gives "" when it is absent.
				html = document.select("div[id=ozoom]").toString();
				//替换相关的图片链接
				String imgHtml = document.select("div[class=epaper_pic]").toString();
				// The images sit in the div of class epaper_pic. Each path loses every "../../../"
				// and gets baseUrl in front: "../../../res/b.jpg" becomes baseUrl + "res/b.jpg".
				// An empty selection skips this step.
				if(!imgHtml.equals("")){
					List<String> listImg = PageParser.extractImageUrls(imgHtml);
					for (String str : listImg) {
						String temp = str.replaceAll("\\.\\./\\.\\./\\.\\./", "");
						imgHtml = imgHtml.replace(str, baseUrl+temp);
						}	
					}
				// Images come first, then the text; a title line and the imgUrl line are added on
				// top, and anchor tags are stripped so no links remain.
				html = imgHtml + html;
				html = "<div style='font-size:20px; text-align:center;font-weight:bold;'>"+title+"</div>"
						+ "<div style='font-size:12px; text-align:center;'>"+imgUrl+"</div>"
						+ html.replaceAll("<a.+?>", "").replaceAll("</a>", "")+ "<br/><br/><br/>";
			} catch (Exception e) { e.printStackTrace(); }
		return html;
	}
	
    /**
     * 网页表单获取，获取一个URL的源文件HTML，然后截取想要的部分显示
     */
    public String init(Context ctx,String url){
    	
    	// Uses the default-encoding fetch, keeps the text found for "zoom", removes anchors, puts
    	// a fixed host before image sources starting with /A, and cuts the final 70 characters;
    	// shorter text throws, and "" is returned.
    	String result = "";
    	try {
    			String html = HttpFetcher.fetchPageHtml(url,ctx);
    			html = PageParser.findValueText(html, "zoom");
    			
    			// 去掉网页中相关链接, 文中的图片链接，添加域名
				html = html.replaceAll("<a.+?>", "").replaceAll("</a>", "").replaceAll("src=\"/A", "src=\"http://www.cankaoa.com/A");
				result = html.substring(0, html.length() - 70);
    			
		} catch (Exception e) {}
        return result;
    }

}
