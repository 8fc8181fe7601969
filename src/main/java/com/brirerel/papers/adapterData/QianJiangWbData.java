/*
 * Loads one paper's e-paper editions into a SiteConfig adapter and renders its articles. exeHttp
 * follows the first link on the configured base page to the current edition and derives three
 * pieces of state from its URL: time as yyyy-MM-dd, dirPath as the part before the yyyy-MM
 * segment, and pageSuffix as the file name. exeSelectColumn and exeUpColumn rebuild an edition URL
 * as dirPath + yyyy-MM/dd + pageSuffix, so they need that state from an earlier call. Paging
 * returns an empty list, and exceptions are printed, not rethrown.
 */
package com.brirerel.papers.adapterData;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;
import org.jsoup.nodes.Document;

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

public class QianJiangWbData implements DataMain {
	private String baseUrl="";
	private String title="钱江晚报";
	private String time="";
	public SiteConfig adapter=null;
	private int upFlag=1;
	private int downFlag=0;
	private int selectFlag=1;
	private int loadFlag=0;
	private int storeFlag=0;
	private String dirPath="";
	private String pageSuffix="";

	@Override
	public void exeHttp(Context context) {
		try{
			initData(context);
			String indexTxt=HttpFetcher.fetchPageHtmlWithEncoding(baseUrl, context, "utf8");
			String dateUrl=LinkExtractor.extractLink(indexTxt);
			dateUrl=baseUrl+dateUrl;
			String dateUrlDir=dateUrl.substring(0, dateUrl.lastIndexOf("/")+1);
			// For a directory .../root/YYYY-MM/DD/, endIndex lands on the slash before DD and
			// startIndex on the first character of YYYY-MM, so time starts as YYYY-MM. The
			// replaceAll finds nothing, because the slice holds no slash.
			int endIndex=dateUrlDir.lastIndexOf("/");
			endIndex=dateUrlDir.substring(0, endIndex).lastIndexOf("/");
			int startIndex=dateUrlDir.substring(0, endIndex).lastIndexOf("/")+1;
			time=dateUrlDir.substring(startIndex,endIndex).replaceAll("/", "-");
			// The two characters before the final slash are the DD segment, so with that layout
			// time ends up as YYYY-MM-DD, the form exeUpColumn parses.
			String pageNumber=dateUrlDir.substring(dateUrlDir.length()-3, dateUrlDir.length()-1);
			time=time+"-"+pageNumber;
			// dirPath keeps .../root/ up to startIndex, and pageSuffix keeps the slash and file
			// name, e.g. /FILE. A new date is later spliced between the two.
			dirPath=dateUrl.substring(0, startIndex);
			String pageSuffix=dateUrl.substring(dateUrl.lastIndexOf("/"), dateUrl.length());
			this.pageSuffix=pageSuffix;
			String txt=HttpFetcher.fetchPageHtmlWithEncoding(dateUrl, context, "utf8");
			Document doc=Jsoup.parse(txt);
			Elements divEle=doc.select("div[class=main-ednav-nav]");
			PageParser.fillLinkItems(adapter, divEle, "a", dateUrlDir);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void exeSelectColumn(Context context, int year, int month, int day) {
		try{
			Calendar c=Calendar.getInstance();
			c.set(year,month,day);
			// The slash in yyyy-MM/dd reproduces the two date directories of the edition URLs.
			// month is zero-based, as Calendar.set expects.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM/dd");
			String indexUrl=format.format(c.getTime());
			initData(context);
			// Before any exeHttp, dirPath and pageSuffix are empty, so this URL is just the
			// formatted date.
			String indexSuffix=dirPath+indexUrl+pageSuffix;
			String dateUrlDir=indexSuffix.substring(0, indexSuffix.lastIndexOf("/")+1);
			int endIndex=dateUrlDir.lastIndexOf("/");
			endIndex=dateUrlDir.substring(0,endIndex).lastIndexOf("/");
			int startIndex=dateUrlDir.substring(0, endIndex).lastIndexOf("/")+1;
			time=dateUrlDir.substring(startIndex,endIndex).replaceAll("/", "-");
			String pageNumber=dateUrlDir.substring(dateUrlDir.length()-3, dateUrlDir.length()-1);
			time=time+"-"+pageNumber;
			dirPath=indexSuffix.substring(0, startIndex);
			String pageSuffix=indexSuffix.substring(indexSuffix.lastIndexOf("/"), indexSuffix.length());
			this.pageSuffix=pageSuffix;
			String txt=HttpFetcher.fetchPageHtmlWithEncoding(indexSuffix, context, "utf8");
			Document doc=Jsoup.parse(txt);
			Elements divEle=doc.select("div[class=main-ednav-nav]");
			PageParser.fillLinkItems(adapter, divEle, "a", dateUrlDir);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void exeUpColumn(Context context) {
		try{
			SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
			// time is read as yyyy-MM-dd, matching what the exe methods store. An empty time makes
			// parse throw, and nothing is loaded.
			Date d = dformat.parse(time);
			Calendar c=Calendar.getInstance();
			c.setTime(d);
			c.add(Calendar.DATE, -1);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM/dd");
			String indexUrl=format.format(c.getTime());
			initData(context);
			String indexSuffix=dirPath+indexUrl+pageSuffix;
			String dateUrlDir=indexSuffix.substring(0, indexSuffix.lastIndexOf("/")+1);
			int endIndex=dateUrlDir.lastIndexOf("/");
			endIndex=dateUrlDir.substring(0,endIndex).lastIndexOf("/");
			int startIndex=dateUrlDir.substring(0, endIndex).lastIndexOf("/")+1;
			time=dateUrlDir.substring(startIndex,endIndex).replaceAll("/", "-");
			String pageNumber=dateUrlDir.substring(dateUrlDir.length()-3, dateUrlDir.length()-1);
			time=time+"-"+pageNumber;
			dirPath=indexSuffix.substring(0, startIndex);
			String pageSuffix=indexSuffix.substring(indexSuffix.lastIndexOf("/"), indexSuffix.length());
			this.pageSuffix=pageSuffix;
			String txt=HttpFetcher.fetchPageHtmlWithEncoding(indexSuffix, context, "utf8");
			Document doc=Jsoup.parse(txt);
			Elements divEle=doc.select("div[class=main-ednav-nav]");
			PageParser.fillLinkItems(adapter, divEle, "a", dateUrlDir);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public List getFirstResult(Context context, String start, String word,
			String time) {
		List items=new ArrayList();
		try{
			initData(context);
			String onePapers=HttpFetcher.fetchPageHtmlWithEncoding(start, context, "utf8");
	    	Document doc=Jsoup.parse(onePapers);
	    	// Article links come from the article nav list of the page at start. Apart from
	    	// initData's one-time setup, no stored state is used.
	    	Elements divEle=doc.select("ul[class=main-ed-articlenav-list]");
	    	items=PageParser.parseSelectedLinks(divEle, "a", start);
		}catch(Exception e){}
		return items;
	}

	@Override
	public List getSecondResult(Context context, String start, String word,
			int page, String pageCode) {
		List items=new ArrayList();
		return items;
	}

	@Override
	public String getResultDetails(Context context, String start, String word,
			String time) {
		String resultItems="";
		initData(context);
		try{
			resultItems=HttpFetcher.fetchPageHtmlWithEncoding(start, context, "utf8");
			Document doc=Jsoup.parse(resultItems);
			// founder-content is selected as a tag name. If the page has no such element, the text
			// part is empty and only the images and the header remain.
			resultItems=doc.select("founder-content").toString();
			String zoom=doc.select("div[id=main_ar_pic_text]").toString();
	    	if(!zoom.equals("")){
	    		List<String> imageUrls = PageParser.extractImageUrls(zoom);
				for(String one:imageUrls){
					// URLs containing **** are left as they are. Others lose every ../../../ and
					// are put under baseUrl, e.g. ../../../pic/a.jpg becomes baseUrl + pic/a.jpg.
					if (one.indexOf("****")>-1){
					}else{
						String suffix=one.replaceAll("\\.\\./\\.\\./\\.\\./", "");
						zoom=zoom.replace(one, baseUrl+suffix);
					}
				}
	    	}
	    	resultItems=zoom+resultItems;
	    	
	    	resultItems="<div style='font-size:20px; text-align:center;font-weight:bold;'>"+word+"</div>"
					+"<div style='font-size:12px; text-align:center;'>"+time+"</div>"
					+resultItems+"<br/><br/><br/>";
		}catch(Exception e){e.printStackTrace();}
		return resultItems;
	}

	@Override
	public int getIsUpColumn() {
		return upFlag;
	}

	@Override
	public int getIsDownColumn() {
		return downFlag;
	}

	@Override
	public int getIsSelectColumn() {
		return selectFlag;
	}

	@Override
	public int getIsLoadColumn() {
		return loadFlag;
	}

	@Override
	public int getIsStoreColumn() {
		return storeFlag;
	}

	@Override
	public String getTitle() {
		return this.title;
	}

	@Override
	public String getTime() {
		return this.time;
	}

	@Override
	public ResultAdapter getAdapter(Context context) {
		return adapter;
	}
	public String init(Context context ,String path){
		String result="";
		try{
			String txt=HttpFetcher.fetchPageHtml(path, context);
			txt=PageParser.findValueText(txt, "zoom");
			txt=txt.replaceAll("<a.+?>", "");
			txt=txt.replaceAll("</a>", "");
			txt=txt.replaceAll("src=\"/A", "src=\"http://www.cankaoa.com/A");
			// Drops the last 70 characters. Shorter text makes substring throw, leaving the empty
			// result.
			result=txt.substring(0,txt.length()-70);
		}catch(Exception e){}
		return result;
	}
	/**
	 * Only the first call has effect. baseUrl comes from entry 13 of getPlaceholders and stays fixed
	 * afterwards.
	 */
	public void initData(Context context){
		if(adapter==null){
			adapter=new SiteConfig(context);
			baseUrl=adapter.getPlaceholders()[13];
		}
	}
}
