/*
 * Follows the first link of a configured base page to the current edition of one paper and lists
 * its pages in a FavAdapter. The user can then move to a chosen date or the previous one. The
 * edition URL is split into time (yyyy-MM-dd), dirPath (the part before the yyyy-MM directory) and
 * pageSuffix (the slash and file name). The date-changing methods splice a new date between
 * dirPath and pageSuffix, so they rely on exeHttp having run first. Article details are cut out of
 * the raw page text by string search.
 */
package com.brirerel.papers.adapterData;

import android.content.Context;

import com.brirerel.papers.adapter.ResultAdapter;
import com.brirerel.papers.adapter.FavAdapter;
import com.brirerel.papers.net.PageParser;
import com.brirerel.papers.net.HttpFetcher;
import com.brirerel.papers.net.LinkExtractor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class QuanZhouWbData implements DataMain {
	private String baseUrl="";
	private String title="泉州晚报";
	private String time="";
	/**
	 * Null until initData or an exe method runs, and each exe call then replaces it with a new
	 * FavAdapter. getAdapter returns whatever it currently holds.
	 */
	public FavAdapter adapter;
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
			// On the first call initData has just built an adapter; this one replaces it, so each
			// edition is filled into its own new instance.
			adapter=new FavAdapter(context);
			String indexTxt=HttpFetcher.fetchPageHtmlWithEncoding(baseUrl, context, "utf8");
			String dateUrl=LinkExtractor.extractLink(indexTxt);
			dateUrl=baseUrl+dateUrl;
			String urlDir=dateUrl.substring(0, dateUrl.lastIndexOf("/")+1);
			// For .../root/YYYY-MM/DD/FILE, urlDir ends at DD/. endIndex lands on the slash before
			// DD and startIndex on the start of YYYY-MM, so time becomes YYYY-MM, then a dash,
			// then the last two characters of DD.
			int endIndex=urlDir.lastIndexOf("/");
			endIndex=urlDir.substring(0,endIndex).lastIndexOf("/");
			int startIndex=urlDir.substring(0, endIndex).lastIndexOf("/")+1;
			time=urlDir.substring(startIndex,endIndex).replaceAll("/", "-");
			String pageNumber=urlDir.substring(urlDir.length()-3, urlDir.length()-1);
			time=time+"-"+pageNumber;
			dirPath=dateUrl.substring(0, startIndex);
			String pageSuffix=dateUrl.substring(dateUrl.lastIndexOf("/"), dateUrl.length());
			this.pageSuffix=pageSuffix;
			String dateUrlInfo=HttpFetcher.fetchPageHtmlWithEncoding(dateUrl, context, "utf8");
			String pageUrl=dateUrl.substring(0, dateUrl.lastIndexOf("/")+1);
			// findMatchingText is given the file name after the last slash, and fillUrlItems
			// receives the edition directory pageUrl as its base.
			dateUrlInfo=PageParser.findMatchingText(dateUrlInfo, dateUrl.substring(dateUrl.lastIndexOf("/")+1,dateUrl.length()));
			PageParser.fillUrlItems(adapter, dateUrlInfo, pageUrl);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void exeSelectColumn(Context context, int year, int month, int day) {
		try{
			Calendar c=Calendar.getInstance();
			c.set(year,month,day);
			// month is zero-based, as Calendar.set expects. The slash in the pattern yields the
			// YYYY-MM/DD directory pair.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM/dd");
			String indexUrl=format.format(c.getTime());
			initData(context);
			adapter=new FavAdapter(context);
			// dirPath and pageSuffix come from the last exe call that reached them. Before exeHttp
			// they are empty and the URL is only the formatted date.
			String indexSuffix=dirPath+indexUrl+pageSuffix;
			String urlDir=indexSuffix.substring(0, indexSuffix.lastIndexOf("/")+1);
			int endIndex=urlDir.lastIndexOf("/");
			endIndex=urlDir.substring(0,endIndex).lastIndexOf("/");
			int startIndex=urlDir.substring(0, endIndex).lastIndexOf("/")+1;
			time=urlDir.substring(startIndex,endIndex).replaceAll("/", "-");
			String pageNumber=urlDir.substring(urlDir.length()-3, urlDir.length()-1);
			time=time+"-"+pageNumber;
			dirPath=indexSuffix.substring(0, startIndex);
			String pageSuffix=indexSuffix.substring(indexSuffix.lastIndexOf("/"), indexSuffix.length());
			this.pageSuffix=pageSuffix;
			String dateUrlInfo=HttpFetcher.fetchPageHtmlWithEncoding(indexSuffix, context, "utf8");
			String pageUrl=indexSuffix.substring(0, indexSuffix.lastIndexOf("/")+1);
			dateUrlInfo=PageParser.findMatchingText(dateUrlInfo, indexSuffix.substring(indexSuffix.lastIndexOf("/")+1,indexSuffix.length()));
			PageParser.fillUrlItems(adapter, dateUrlInfo, pageUrl);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void exeUpColumn(Context context) {
		try{
			SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
			// time must be in yyyy-MM-dd form from an earlier call. The edition one day before it
			// is loaded next.
			Date d = dformat.parse(time);
			Calendar c=Calendar.getInstance();
			c.setTime(d);
			c.add(Calendar.DATE, -1);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM/dd");
			String indexUrl=format.format(c.getTime());
			initData(context);
			adapter=new FavAdapter(context);
			String indexSuffix=dirPath+indexUrl+pageSuffix;
			String urlDir=indexSuffix.substring(0, indexSuffix.lastIndexOf("/")+1);
			int endIndex=urlDir.lastIndexOf("/");
			endIndex=urlDir.substring(0,endIndex).lastIndexOf("/");
			int startIndex=urlDir.substring(0, endIndex).lastIndexOf("/")+1;
			time=urlDir.substring(startIndex,endIndex).replaceAll("/", "-");
			String pageNumber=urlDir.substring(urlDir.length()-3, urlDir.length()-1);
			time=time+"-"+pageNumber;
			dirPath=indexSuffix.substring(0, startIndex);
			String pageSuffix=indexSuffix.substring(indexSuffix.lastIndexOf("/"), indexSuffix.length());
			this.pageSuffix=pageSuffix;
			String dateUrlInfo=HttpFetcher.fetchPageHtmlWithEncoding(indexSuffix, context, "utf8");
			String pageUrl=indexSuffix.substring(0, indexSuffix.lastIndexOf("/")+1);
			dateUrlInfo=PageParser.findMatchingText(dateUrlInfo, indexSuffix.substring(indexSuffix.lastIndexOf("/")+1,indexSuffix.length()));
			PageParser.fillUrlItems(adapter, dateUrlInfo, pageUrl);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public List getFirstResult(Context context, String start, String word,
			String time) {
		List items=new ArrayList();
		try{
			// The directory of start, e.g. .../DD/ for .../DD/FILE, is what parseTitledLinks
			// receives as its base.
			String indexUrl=start.substring(0, start.lastIndexOf("/")+1);
			String indexTxt=HttpFetcher.fetchPageHtmlWithEncoding(start, context, "utf8");
			indexTxt=PageParser.findTextByAttr(indexTxt, "btdh");
	    	indexTxt=PageParser.extractFirstNodeText(indexTxt);
	    	items=PageParser.parseTitledLinks(indexTxt,indexUrl);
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
		try{
			resultItems=HttpFetcher.fetchPageHtmlWithEncoding(start, context, "utf8");
			// The search matches the uppercase <DIV id=ozoom marker exactly and ends at the first
			// </DIV> after it. If the marker is missing, startIndex is -1, substring throws, and
			// the whole fetched page is returned without the title header.
			int startIndex=resultItems.indexOf("<DIV id=ozoom");
			int endIndex=resultItems.indexOf("</DIV>",startIndex+1);
			resultItems=resultItems.substring(startIndex, endIndex);
			resultItems="<div style='font-size:20px; text-align:center;font-weight:bold;'>"+word+"</div>"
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
		return this.adapter;
	}
	/**
	 * Only the first call has effect. baseUrl comes from entry 0 of getPlaceholders and stays fixed
	 * afterwards.
	 */
	public void initData(Context context){
		if(adapter==null){
			adapter=new FavAdapter(context);
			baseUrl=adapter.getPlaceholders()[0];
		}
	}
}
