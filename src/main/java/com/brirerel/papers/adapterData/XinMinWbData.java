/*
 * Scrapes a third newspaper site through the same calls: exeHttp finds the latest edition,
 * exeUpColumn and exeSelectColumn move to other dates, getFirstResult lists a page's articles and
 * getResultDetails builds article HTML. exeHttp fetches baseUrl, follows a relative link extracted
 * from it and reads the edition page, all as UTF-8. The date in that link is saved as time and the
 * URL's outer parts as urlPrefix and urlSuffix; the date-changing calls rebuild URLs from them, so
 * exeHttp must succeed first. initData lazily creates the SiteConfig that supplies baseUrl and
 * receives the page links.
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

public class XinMinWbData implements DataMain{
	
	/**新民晚报数据*/
	private String baseUrl = "";
	private String title = "新民晚报";
	/**
	 * Edition date as "yyyy-MM-dd" cut from the edition URL and parsed back by exeUpColumn; empty
	 * until an edition call gets past its URL handling.
	 */
	private String time = "";
	
	//数据
	public SiteConfig adapter = null;
	
	/**
	 * Fixed capability flags read through the getters at the end; no method in this class changes
	 * them.
	 */
	private int isUpColumn = 1;
	private int isDownColumn = 0;
	private int isSelectColumn = 1;
	private int isLoadColumn = 0;
	private int isStoreColumn = 0;
	
	/**
	 * Parts of the edition URL around its "yyyy-MM/dd" segment: up to the slash before the year,
	 * and "/" plus the page file name.
	 */
	private String urlPrefix="";
	private String urlSuffix="";

	/**初始化，此操作不可省略*/
	public void initData(Context context)
	{
		// Runs only once, so later calls keep the same SiteConfig and baseUrl.
		if (adapter==null)
		{
			adapter = new SiteConfig(context);
			// The extracted relative link and image paths are joined straight onto this value.
			this.baseUrl = adapter.getPlaceholders()[31];
		}
	}
	
	/**
	 * 请求网络数据
	 * */
	public void exeHttp(Context context)
	{
		try {

			
			
			this.initData(context);
			String source = "utf8";
			//最新版面：
			String startPage = this.baseUrl ;
			
			String html = HttpFetcher.fetchPageHtmlWithEncoding(startPage, context,source);
			// html now holds only the extracted link, which must have the shape "yyyy-MM/dd/file"
			// for the date to be cut out below.
			html = LinkExtractor.extractLink(html);
			
			String endPage =this.baseUrl + html;
			String pageDir = endPage.substring(0,endPage.lastIndexOf("/")+1);
			
			// For B + "yyyy-MM/dd/file", indexpre1 is the slash before "dd" and indexpre2 the one
			// before "yyyy-MM", so time becomes "yyyy-MM-dd", urlPrefix B and urlSuffix "/file".
			int indexpre1 = endPage.substring(0,endPage.lastIndexOf("/")).lastIndexOf("/");
			int indexpre2 = endPage.substring(0,indexpre1).lastIndexOf("/");
		
			this.time = endPage.substring(indexpre2+1, indexpre1).replaceAll("/", "-")+"-"+ pageDir.substring(pageDir.length()-3, pageDir.length()-1);
			
			this.urlPrefix = endPage.substring(0,indexpre2+1);
			this.urlSuffix = endPage.substring(endPage.lastIndexOf("/"),endPage.length());
			
			html = HttpFetcher.fetchPageHtmlWithEncoding(endPage, context,source);
			Document doc = Jsoup.parse(html);
			
			// Page links sit in the div with id bmdh and go to SiteConfig with the edition
			// directory.
			Elements ho = doc.select("div[id=bmdh]");
			PageParser.fillLinkItems(adapter,ho, "a[id=pageLink]", pageDir);

					
		} catch (Exception ex) {
					
			// No retry with an earlier day happens here; the error is only printed.
			ex.printStackTrace();			
		}				
	}
	
	/**
	 * 返回adapter值
	 * */
	public ResultAdapter getAdapter(Context context){
		return adapter;
	}
	

	/**
	 * 请求前一天的版面数据
	 * */
	public void exeUpColumn(Context context)
	{
		try {
			
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// Parsing throws while time is still empty, so nothing is fetched and the exception is
			// only printed.
			Date dt2 = format.parse(this.time);
			
			Calendar cal = Calendar.getInstance();
			cal.setTime(dt2);
			// Example: a time of "yyyy-MM-01" becomes the last day of the month before, because
			// Calendar.add rolls the month.
			cal.add(Calendar.DAY_OF_MONTH, -1);
			SimpleDateFormat simpDate = new SimpleDateFormat("yyyy-MM/dd");
			String date = simpDate.format(cal.getTime());
			
			this.initData(context);
		
			String source = "utf8";
		
			String startPage = this.urlPrefix + date+this.urlSuffix;
			// The page is fetched before time and the URL parts change, so a failed fetch leaves
			// the current edition as it was.
			String html = HttpFetcher.fetchPageHtmlWithEncoding(startPage, context,source);
			
			String endPage =  startPage.substring(0,startPage.lastIndexOf("/")+1);
			
			int indexpre1 = startPage.substring(0,startPage.lastIndexOf("/")).lastIndexOf("/");
			int indexpre2 = startPage.substring(0,indexpre1).lastIndexOf("/");
			this.time = startPage.substring(indexpre2+1, indexpre1).replaceAll("/", "-")+"-"+ endPage.substring(endPage.length()-3, endPage.length()-1);
			
			this.urlPrefix = startPage.substring(0,indexpre2+1);
			this.urlSuffix = startPage.substring(startPage.lastIndexOf("/"),startPage.length());
			
			Document doc = Jsoup.parse(html);
	
			Elements e = doc.select("div[id=bmdh]");	
			PageParser.fillLinkItems(adapter,e, "a[id=pageLink]", endPage);
	
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 获取指定日期的版面信息
	 * */
	public void exeSelectColumn(Context context,int selectedYear,int selectedMonth,int selectedDay)
	{
		try {
			Calendar cal = Calendar.getInstance();
			// Calendar months are zero-based, so selectedMonth 0 means January; the current time
			// of day is kept.
			cal.set(selectedYear, selectedMonth, selectedDay);
			
			SimpleDateFormat simpDate = new SimpleDateFormat("yyyy-MM/dd");
			String date = simpDate.format(cal.getTime());
			
			this.initData(context);
			
			String source = "utf8";
		
			// Reuses urlPrefix and urlSuffix from an earlier edition call; while they are empty
			// the URL holds only the date path.
			String startPage = this.urlPrefix + date+this.urlSuffix;
			String html = HttpFetcher.fetchPageHtmlWithEncoding(startPage, context,source);
			
			String endPage = startPage.substring(0,startPage.lastIndexOf("/")+1);
			
			int indexpre1 = startPage.substring(0,startPage.lastIndexOf("/")).lastIndexOf("/");
			int indexpre2 = startPage.substring(0,indexpre1).lastIndexOf("/");
			this.time = startPage.substring(indexpre2+1, indexpre1).replaceAll("/", "-")+"-"+ endPage.substring(endPage.length()-3, endPage.length()-1);
			
			this.urlPrefix = startPage.substring(0,indexpre2+1);
			this.urlSuffix = startPage.substring(startPage.lastIndexOf("/"),startPage.length());
			
			Document doc = Jsoup.parse(html);
		
			Elements e = doc.select("div[id=bmdh]");	
			PageParser.fillLinkItems(adapter,e, "a[id=pageLink]", endPage);
			
	
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	
	/**
	 * 获取对应版的目录列表
	 * */
	public List getFirstResult(Context context,String url,String heFileName,String subFileName)
	{
		// Stays the empty list when the fetch or parsing throws, since the exception is swallowed.
		List results = new ArrayList();
		
		try {		
			
			this.initData(context);
			
			String source = "utf8";
			String html = HttpFetcher.fetchPageHtmlWithEncoding(url, context,source);
			
			Document doc = Jsoup.parse(html);
			
			// Article links are anchors whose href contains "content" inside the div with id btdh;
			// the page URL is passed with them.
			Elements passage = doc.select("div[id=btdh]");

			results = PageParser.parseSelectedLinks(passage,"a[href*=content]", url);

		} catch (Exception e) {
			
		}		
		return results ;
	
	}
	
	/**
	 * 获取文章内容
	 * */
	public String getResultDetails(Context context,String url,String title,String time)
	{
		// Starts empty; on a caught exception whatever it held at that moment is returned, which
		// may be the raw fetched page.
		String treatmentContent = "";
		this.initData(context);
		try {
			
			String source = "utf8";
		    treatmentContent = HttpFetcher.fetchPageHtmlWithEncoding(url, context,source);
		    
		    Document doc = Jsoup.parse(treatmentContent);
		
		    // Text comes from the element with id ozoom and pictures from the table with id
		    // newspic; a selection with no match gives an empty string.
		    treatmentContent = doc.select("div[id=ozoom]").toString();
		    String imageContent = doc.select("table[id=newspic]").toString();
		    
			if (!imageContent.equals("")) {
				
				List imgs = PageParser.extractImageUrls(imageContent);
				for (Object img : imgs) {
			
					String org = (String)img;
					// The three "../" levels are stripped and the rest is joined to baseUrl
					// unchanged.
					String des = org.replaceAll("\\.\\./\\.\\./\\.\\./", "");
					imageContent = imageContent.replace(org,this.baseUrl+des);
				}

			}
			// Pictures are placed ahead of the text.
			treatmentContent = imageContent +treatmentContent;
		    
		    // Result: a centred bold title, a smaller centred time line, the body with every
		    // anchor tag removed but its inner text kept, then three line breaks.
		    treatmentContent = "<div style='font-size:20px; text-align:center;font-weight:bold;'>"+title+"</div>"+
		    				   "<div style='font-size:12px; text-align:center;'>"+time+"</div>"+
		    				   treatmentContent.replaceAll("<a.+?>", "").replaceAll("</a>", "")+
		    				   "<br/><br/><br/>";
		} catch (Exception ex) {
		    ex.printStackTrace();
		}
		return treatmentContent; 

	}
	
	/**
	 * 获取文章内容
	 * */
	public String init(Context context,String url) {
		
		// Returned empty when any step throws, for example when the extracted text is shorter than
		// the 70 characters cut from its end.
		String treatmentContent ="";
		try {
			
		    String html = HttpFetcher.fetchPageHtml(url, context);
		    String zoomTag = "zoom";
		    // Anchor tags are stripped and image sources beginning with "/A" are made absolute on
		    // a fixed host.
		    String zoomContent = PageParser.findValueText(html , zoomTag).replaceAll("<a.+?>", "").replaceAll("</a>", "").replaceAll("src=\"/A", "src=\"http://www.cankaoa.com/A");
		    treatmentContent = zoomContent.substring(0,zoomContent.length()-70);
		    
		    
		} catch (Exception ex) {
		    
			
			
		}
		return treatmentContent;
	}
	

	/**
	 * 获取第二层节点数据
	 * */
	public List getSecondResult(Context context,String url,String folder,int page,String tempTitle)
	{
		// Always returns a new empty list.
		List result = new ArrayList();
		return result; 

	}


	public String getTitle()
	{
		return this.title;		
	}
	
	public String getTime()
	{
		return this.time;		
	}
	
	public int getIsUpColumn()
	{
		return this.isUpColumn;		
	}
	
	public int getIsDownColumn()
	{
		return this.isDownColumn;		
	}
	
	public int getIsSelectColumn()
	{
		return this.isSelectColumn;		
	}
	
	public int getIsLoadColumn()
	{
		return this.isLoadColumn;		
	}
	
	public int getIsStoreColumn()
	{
		return this.isStoreColumn;		
	}
	
	
	
	
}
