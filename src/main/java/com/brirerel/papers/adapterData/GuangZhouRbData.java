/*
 * Scrapes a second e-paper site whose edition pages are handled as raw HTML strings, not Jsoup
 * documents. Every entry point calls initData first, which lazily builds the shared SiteConfig and
 * reads baseUrl from a placeholder slot. exeHttp finds the latest edition from the page at
 * baseUrl, takes time, columnPrefix and columnSuffix from that URL, and fills the page list.
 * exeSelectColumn and exeUpColumn build a dated URL from those fields, so exeHttp must have run
 * first, and they update the fields in turn. getFirstResult takes the page file name from the
 * latest edition, and getResultDetails cuts the article out between founder-content tags.
 */
package com.brirerel.papers.adapterData;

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

public class GuangZhouRbData implements DataMain{
	
	/**
	 * Site root set by initData; it is empty before that, so no URL here is built until initData
	 * has run.
	 */
	private String baseUrl = "";		//报纸的URL地址 
	private String subtitle = "";		//副标题
	private String title = "广州日报";	//报纸名称
	/**
	 * Date in yyyy-MM-dd form taken from the page URL; exeUpColumn parses it back, so any change
	 * to the split must keep that form.
	 */
	private String time = "";			//报纸时间
	/**
	 * These flags are returned unchanged by the getIs... getters: 1 for the up and select actions,
	 * 0 for the rest.
	 */
	private int isUpColumn = 1; 		//是否显示考拉上下箭头-自动
	private int isDownColumn = 0;
	private int isSelectColumn = 1;
	private int isLoadColumn = 0;
	private int isStoreColumn = 0;
	/**
	 * Page list passed to PageParser.fillListItems and returned by getAdapter; it stays null until
	 * initData runs.
	 */
	public SiteConfig adapter = null;	// 版面
	/**
	 * A date string fits between the two parts: columnPrefix + "yyyy-MM/dd" + columnSuffix, where
	 * columnSuffix begins with the slash before the page file.
	 */
	private String columnPrefix = "";	//栏目的分类地址前面URL
	private String columnSuffix = "";		//栏目的分类地址后面URL
	
	@Override
	public String getTime() {
		return time;
	}

	/**
	 * Only the first call does anything: it creates SiteConfig and takes baseUrl from a fixed
	 * slot, and later Contexts are ignored.
	 */
	public void initData(Context ctx) {
		if(adapter == null) {
			adapter = new SiteConfig( ctx );
			baseUrl = adapter.getPlaceholders()[6];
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
			// Here the page at the site root itself holds the link to the latest edition, so no
			// index file name is appended.
			String topPage = HttpFetcher.fetchPageHtmlWithEncoding(baseUrl,ctx,"utf8");
			String url = baseUrl + LinkExtractor.extractLink(topPage);	//根据整个网址，获取第一页的URL
			//取出分类地址前面部分
			String columnPrefixTemp = url.substring(0, url.lastIndexOf("/")+1);
			// Example with url = P + "yyyy-MM/dd/node_1.htm": columnPrefixTemp is P +
			// "yyyy-MM/dd/", columnTemp1 is P + "yyyy-MM", and columnIndex2_temp is the last slash
			// of P.
			String columnTemp = url.substring(0, url.lastIndexOf("/"));
			int columnIndex1_temp = columnTemp.lastIndexOf("/");
			String columnTemp1 = columnTemp.substring(0, columnIndex1_temp);
			int columnIndex2_temp = columnTemp1.lastIndexOf("/");
			//取出报纸时间
			time = columnTemp.substring(columnIndex2_temp+1, columnIndex1_temp).replaceAll("/", "-")+"-"+columnPrefixTemp.substring(columnPrefixTemp.length()-3, columnPrefixTemp.length()-1);
			// time ends up as "yyyy-MM" + "-" + "dd", where dd is the two characters before the
			// trailing slash. columnPrefix becomes P and columnSuffix becomes "/node_1.htm".
			columnPrefix = url.substring(0, columnIndex2_temp+1);
			columnSuffix = url.substring(url.lastIndexOf("/"), url.length());
			String html = HttpFetcher.fetchPageHtmlWithEncoding(url,ctx,"utf8");//根据整个网址，获取第一页的HTML
			// The whole page string goes to fillListItems, with the edition folder
			// columnPrefixTemp passed along.
			PageParser.fillListItems(adapter,html,"xxx", columnPrefixTemp);
		} catch (Exception e) {e.printStackTrace();}
	}
	
	@Override
	public void exeSelectColumn(Context ctx, int year, int month, int day) {
		try {
			// The month is zero-based in Calendar.set. Formatting with "yyyy-MM/dd" gives the
			// folder pair that sits between columnPrefix and columnSuffix.
			Calendar ca = Calendar.getInstance();
			ca.set(year, month, day);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM/dd");
			String dateStr = sdf.format(ca.getTime());
			initData(ctx);
			// Needs exeHttp to have filled columnPrefix and columnSuffix. Here the split runs
			// before the fetch, so empty fields throw before any request is made.
			String url = columnPrefix + dateStr + columnSuffix;	//根据整个网址，获取第一页的URL
			//取出分类地址前面部分
			String columnPrefixTemp = url.substring(0, url.lastIndexOf("/")+1);
			// The fields are reset to the chosen date before the fetch, so they move to it even if
			// the fetch then fails.
			String columnTemp = url.substring(0, url.lastIndexOf("/"));
			int columnIndex1_temp = columnTemp.lastIndexOf("/");
			String columnTemp1 = columnTemp.substring(0, columnIndex1_temp);
			int columnIndex2_temp = columnTemp1.lastIndexOf("/");
			//取出报纸时间
			time = columnTemp.substring(columnIndex2_temp+1, columnIndex1_temp).replaceAll("/", "-")+"-"+columnPrefixTemp.substring(columnPrefixTemp.length()-3, columnPrefixTemp.length()-1);
			columnPrefix = url.substring(0, columnIndex2_temp+1);
			columnSuffix = url.substring(url.lastIndexOf("/"), url.length());
			String html = HttpFetcher.fetchPageHtmlWithEncoding(url,ctx,"utf8");//根据整个网址，获取第一页的HTML
			PageParser.fillListItems(adapter,html,"xxx", columnPrefixTemp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void exeUpColumn(Context ctx) {
		try {
			// time must be in yyyy-MM-dd form or parse throws with no state changed. Stepping back
			// one day rolls over month and year ends, so 1 January becomes 31 December of the year
			// before.
			Date newTime=new SimpleDateFormat("yyyy-MM-dd").parse(time);
			Calendar ca = Calendar.getInstance();
			ca.setTime(newTime);
			ca.add(Calendar.DAY_OF_MONTH, -1);  //日期减1
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM/dd");
			String dateStr = sdf.format(ca.getTime());
			initData(ctx);
			String url = columnPrefix + dateStr + columnSuffix;	//根据整个网址，获取第一页的URL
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
			String html = HttpFetcher.fetchPageHtmlWithEncoding(url,ctx,"utf8");//根据整个网址，获取第一页的HTML
			PageParser.fillListItems(adapter,html,"xxx", columnPrefixTemp);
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
		// Any failure is swallowed, and this empty list is returned.
		List listItems = new ArrayList();
		try {
			initData(ctx);
			// The first page's name comes from the latest edition at baseUrl; its folder is that
			// of url, so the lists are read from the edition that url belongs to.
			String topPage = HttpFetcher.fetchPageHtmlWithEncoding(baseUrl,ctx,"utf8");
			String latestUrl = baseUrl + LinkExtractor.extractLink(topPage);	//根据整个网址，获取第一页的URL
			// Example: with url = D + "/node_3.htm" and latestUrl ending "/node_1.htm", siteUrl is
			// D + "/node_1.htm".
			String siteUrl = url.substring(0, url.lastIndexOf("/")) + latestUrl.substring(latestUrl.lastIndexOf("/"));
			String html = HttpFetcher.fetchPageHtmlWithEncoding(siteUrl,ctx,"utf8");//得到内容的HTML
			// With url ending "node_3.htm", urlTemp is "3", and the block marked "list_3" is cut
			// from siteUrl's HTML. replaceAll takes a regex, so the dot in ".htm" matches any
			// character.
			String urlTemp = url.substring(url.lastIndexOf("/")+1, url.length()).replaceAll("node_", "").replaceAll(".htm", "");
			String contentHtml = PageParser.findMarkedText(html, "list_"+urlTemp);
			listItems = PageParser.parseDirectFileLinks(contentHtml, url);
		} catch (Exception e) {}
		return listItems;
	}
	
	@Override	
	public List getSecondResult(Context ctx, String url, String imgUrl, int page, String title) {
		// This site has no second-level list; this always returns a new empty list.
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
		// html is returned as it stood when an exception hit, so it can be empty or the full
		// fetched page.
		initData(ctx);
			try {
				html = HttpFetcher.fetchPageHtmlWithEncoding(url,ctx,"utf8");
				// Keeps the text from "<founder-content>" through its closing tag; 18 is the
				// length of "</founder-content>". If the opening tag is missing, substring throws
				// and the unclipped page is returned. A fixed label phrase is then removed.
				html = html.substring(html.indexOf("<founder-content>"), html.indexOf("</founder-content>")+18).replaceAll("详细阅读", "");
				// A bold title line and the imgUrl line are placed above the article text.
				html = "<div style='font-size:20px; text-align:center;font-weight:bold;'>"+title+"</div>"
						+ "<div style='font-size:12px; text-align:center;'>"+imgUrl+"</div>"
						+ html + "<br/><br/><br/>";
			} catch (Exception e) { e.printStackTrace(); }
		return html;
	}
	
	
    /**
     * 网页表单获取，获取一个URL的源文件HTML，然后截取想要的部分显示
     */
    public String init(Context ctx,String url){
    	
    	// Uses the default-encoding fetch, keeps the text found for "zoom", strips anchors, puts a
    	// fixed host before image sources starting with /A, and drops the last 70 characters; text
    	// shorter than 70 characters throws, and "" is returned.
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
