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

/**
 * Each navigation call stores the issue it reached in two fields that later calls build URLs from.
 * time holds the name of the directory, which is read as yyyyMMdd when stepping back.
 * dirPath holds the directory that contains the issue directories.
 */
public class QiLuWbData implements DataMain {
	private String baseUrl="";
	private String extraText="";
	private String title="齐鲁晚报";
	private String time="";
	public SiteConfig adapter=null;
	private int upFlag=1;
	private int downFlag=0;
	private int selectFlag=1;
	private int loadFlag=0;
	private int storeFlag=0;
	private String dirPath="";
	private String pageSuffix="";

	/**
	 * Follows three links from the site index: index page, then date page, then first page. Each
	 * link is resolved against the directory of the page it came from.
	 */
	@Override
	public void exeHttp(Context context) {
		try{
			initData(context);
			String indexTxt=HttpFetcher.fetchPageHtmlWithEncoding(baseUrl, context, "utf8");
			String dateUrl=LinkExtractor.extractLink(indexTxt);
			dateUrl=baseUrl+dateUrl;
			String dateUrlDir=dateUrl.substring(0, dateUrl.lastIndexOf("/")+1);
			String onePagerUrl=HttpFetcher.fetchPageHtmlWithEncoding(dateUrl.trim(), context, "utf8");
			onePagerUrl=LinkExtractor.extractLink(onePagerUrl);
			onePagerUrl=dateUrlDir+onePagerUrl;
			String onePagerUrlDir=onePagerUrl.substring(0, onePagerUrl.lastIndexOf("/")+1);
			String onePager=HttpFetcher.fetchPageHtmlWithEncoding(onePagerUrl.trim(), context, "utf8");
			onePager=LinkExtractor.extractLink(onePager);
			onePager=onePagerUrlDir+onePager;
			// With onePagerUrlDir "x/y/z/", time becomes "z" and dirPath becomes "x/y/".
			int endIndex=onePagerUrlDir.lastIndexOf("/");
			endIndex=onePagerUrlDir.substring(0, endIndex).lastIndexOf("/")+1;
			int startIndex=onePagerUrlDir.lastIndexOf("/");
			time=onePagerUrlDir.substring(endIndex, startIndex);
			endIndex=onePagerUrlDir.lastIndexOf("/");
			dirPath=onePagerUrlDir.substring(0, onePagerUrlDir.substring(0, endIndex).lastIndexOf("/")+1);
			endIndex=onePager.lastIndexOf("/");
			pageSuffix=onePager.substring(endIndex, onePager.length());
			String txt=HttpFetcher.fetchPageHtmlWithEncoding(onePager, context, "utf8");
			Document doc=Jsoup.parse(txt);
			Elements divEle=doc.select("div[id=bmdh]");
			// Page entries go into the shared adapter and are resolved against the first page's
			// directory.
			PageParser.fillLinkItems(adapter, divEle, "a[id=pageLink]", onePagerUrlDir);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void exeSelectColumn(Context context, int year, int month, int day) {
		try{
			Calendar c=Calendar.getInstance();
			// Calendar months are zero-based, so month must be 0–11. The URL needs dirPath from an
			// earlier navigation; while dirPath is empty, the issue URL has no base.
			c.set(year,month,day);
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			String indexUrl=format.format(c.getTime());
			initData(context);
			String indexTxt=HttpFetcher.fetchPageHtmlWithEncoding(dirPath+indexUrl+"/IssueIndex.htm", context, "utf8");
			String onePagerUrl=dirPath+indexUrl+"/";
			onePagerUrl=onePagerUrl+LinkExtractor.extractLink(indexTxt);
			String onePagerUrlDir=onePagerUrl.substring(0, onePagerUrl.lastIndexOf("/")+1);
			int endIndex=onePagerUrlDir.lastIndexOf("/");
			endIndex=onePagerUrlDir.substring(0, endIndex).lastIndexOf("/")+1;
			int startIndex=onePagerUrlDir.lastIndexOf("/");
			time=onePagerUrlDir.substring(endIndex, startIndex);
			endIndex=onePagerUrlDir.lastIndexOf("/");
			// dirPath is recomputed from the page reached, so repeated calls work from the latest
			// issue.
			dirPath=onePagerUrlDir.substring(0, onePagerUrlDir.substring(0, endIndex).lastIndexOf("/")+1);
			endIndex=onePagerUrl.lastIndexOf("/");
			pageSuffix=onePagerUrl.substring(endIndex, onePagerUrl.length());
			String txt=HttpFetcher.fetchPageHtmlWithEncoding(onePagerUrl, context, "utf8");
			Document doc=Jsoup.parse(txt);
			Elements divEle=doc.select("div[id=bmdh]");
			PageParser.fillLinkItems(adapter, divEle, "a[id=pageLink]", onePagerUrlDir);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void exeUpColumn(Context context) {
		try{
			SimpleDateFormat dformat = new SimpleDateFormat("yyyyMMdd");
			// time must begin with a yyyyMMdd value, or parse throws and the call only logs it.
			// Calendar.add carries across month and year, so the first of a month steps back to
			// the last day of the month before.
			Date d = dformat.parse(time);
			Calendar c=Calendar.getInstance();
			c.setTime(d);
			c.add(Calendar.DATE, -1);
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			String indexUrl=format.format(c.getTime());
			initData(context);
			String indexTxt=HttpFetcher.fetchPageHtmlWithEncoding(dirPath+indexUrl+"/IssueIndex.htm", context, "utf8");
			String onePagerUrl=dirPath+indexUrl+"/";
			onePagerUrl=onePagerUrl+LinkExtractor.extractLink(indexTxt);
			String onePagerUrlDir=onePagerUrl.substring(0, onePagerUrl.lastIndexOf("/")+1);
			int endIndex=onePagerUrlDir.lastIndexOf("/");
			endIndex=onePagerUrlDir.substring(0, endIndex).lastIndexOf("/")+1;
			int startIndex=onePagerUrlDir.lastIndexOf("/");
			time=onePagerUrlDir.substring(endIndex, startIndex);
			endIndex=onePagerUrlDir.lastIndexOf("/");
			dirPath=onePagerUrlDir.substring(0, onePagerUrlDir.substring(0, endIndex).lastIndexOf("/")+1);
			endIndex=onePagerUrl.lastIndexOf("/");
			pageSuffix=onePagerUrl.substring(endIndex, onePagerUrl.length());
			String txt=HttpFetcher.fetchPageHtmlWithEncoding(onePagerUrl, context, "utf8");
			Document doc=Jsoup.parse(txt);
			Elements divEle=doc.select("div[id=bmdh]");
			PageParser.fillLinkItems(adapter, divEle, "a[id=pageLink]", onePagerUrlDir);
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
	    	Elements divEle=doc.select("div[id=btdh]");
	    	// Only links whose href contains "Articel" are listed, resolved against start.
	    	items=PageParser.parseSelectedLinks(divEle, "a[href*=Articel]", start);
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
		// Runs outside the try, so a failure creating SiteConfig reaches the caller.
		initData(context);
		try{
			resultItems=HttpFetcher.fetchPageHtmlWithEncoding(start, context, "utf8");
			// From here on, a throw returns the raw fetched page without the header.
			Document doc=Jsoup.parse(resultItems);
			String imageTable=doc.select("table[bordercolor=#AED0FE]").toString();
			resultItems=doc.select("span[id=contenttext]").toString();
	    	if(!imageTable.equals("")){
	    		List<String> imageUrls = PageParser.extractImageUrls(imageTable);
				for(String one:imageUrls){
					String suffix=one.replaceAll("\\.\\./\\.\\./", "");
					// Image URLs are rebased onto baseUrl plus "qlwb/". The image table is then
					// placed before the article text.
					imageTable=imageTable.replace(one, baseUrl+"qlwb/"+suffix);
				}
	    	}
	    	resultItems=imageTable+resultItems;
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
			// Drops the last 70 characters. Shorter text makes substring throw, and "" is
			// returned.
			result=txt.substring(0,txt.length()-70);
		}catch(Exception e){}
		return result;
	}
	/**
	 * Only the first call has effect. baseUrl comes from entry 2 of getPlaceholders and stays fixed
	 * afterwards.
	 */
	public void initData(Context context){
		if(adapter==null){
			adapter=new SiteConfig(context);
			baseUrl=adapter.getPlaceholders()[2];
		}
	}
}
