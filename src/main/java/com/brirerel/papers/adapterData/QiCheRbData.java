/*
 * Reads one paper's RSS feed and article pages with jsoup. getFirstResult turns feed items into a
 * list, getSecondResult lists a numbered index page, and getResultDetails builds an HTML fragment
 * for one article. All capability flags are zero and the three exe methods do nothing, so no state
 * is kept between calls. Any exception in a fetch or parse is swallowed, and the empty list or
 * string is returned instead.
 */
package com.brirerel.papers.adapterData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import android.content.Context;

import com.brirerel.papers.adapter.ResultAdapter;
import com.brirerel.papers.adapter.RssFavAdapter;
import com.brirerel.papers.net.PageParser;
import com.brirerel.papers.net.HttpFetcher;

import java.util.ArrayList;
import java.util.List;

public class QiCheRbData implements DataMain{
	private String title="汽车日报";
	private int upFlag=0;
	private int downFlag=0;
	private int selectFlag=0;
	private int loadFlag=0;
	private int storeFlag=0;
	private String sourceUrl="";
	private String dateText="";
	@Override
	public List getFirstResult(Context context, String start, String word,
			String time) {
		List items=new ArrayList();
		try{
	    	String txt=HttpFetcher.fetchPageHtmlWithEncoding(start, context, "utf8");
	    	// jsoup's HTML parser treats link as an empty element, so the URL text inside an RSS
	    	// link tag would be lost. Renaming every occurrence of the text to span keeps it as
	    	// element content.
	    	txt=txt.replaceAll("link", "span");
	    	Document doc=Jsoup.parse(txt);
	    	Elements divEle=doc.select("item");
	    	items=PageParser.parseDatedCdataLinks(divEle, "X", start);
		}catch(Exception e){}
		return items;
	}

	@Override
	public List getSecondResult(Context context, String start, String word,
			int page, String pageCode) {
		List items=new ArrayList();
		try{
			// The page number is appended directly after start: start "p/" with page 3 requests
			// "p/3.shtml".
			String onePapers=HttpFetcher.fetchPageHtmlWithEncoding(start+page+".shtml", context, "utf8");
	    	Document doc=Jsoup.parse(onePapers);
	    	Elements divEle=doc.select("ul[class=txt-list-a fz-14]");
	    	items=PageParser.parseSpanLinks(divEle,"li",start);
		}catch(Exception e){}
		return items;
	}
	@Override
	public String getResultDetails(Context context, String start, String word,
			String time) {
		String resultItems="";
		try{
			resultItems=HttpFetcher.fetchPageHtmlWithEncoding(start, context, "utf8");
			Document doc=Jsoup.parse(resultItems);
	    	// Only tables with both width 640 and center alignment are kept. If none match,
	    	// toString yields an empty string and only the title and time header is returned.
	    	resultItems=doc.select("table[width=640][align=center]").toString();
	    	// Opening and closing anchor tags are removed separately, so link text stays in the
	    	// article but is no longer a link.
	    	resultItems=resultItems.replaceAll("<a.+?>", "");
	    	resultItems=resultItems.replaceAll("</a>", "");
	    	resultItems="<div style='font-size:20px; text-align:center;font-weight:bold;'>"+word+"</div>"
					+"<div style='font-size:12px; text-align:center;'>"+time+"</div>"
					+resultItems+"<br/><br/><br/>";
		}catch(Exception e){}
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
		return title;
	}

	@Override
	public String getTime() {
		return "";
	}

	/**
	 * A new adapter is built on every call, so callers never share one instance.
	 */
	@Override
	public ResultAdapter getAdapter(Context context) {
		return new RssFavAdapter(context);
	}

	@Override
	public void exeUpColumn(Context context) {
	}

	@Override
	public void exeHttp(Context context) {
	}

	@Override
	public void exeSelectColumn(Context context, int year, int month, int day) {
	}
	public String init(Context context ,String path){
		String result="";
		try{
			String txt=HttpFetcher.fetchPageHtml(path, context);
			txt=PageParser.findValueText(txt, "zoom");
			txt=txt.replaceAll("<a.+?>", "");
			txt=txt.replaceAll("</a>", "");
			txt=txt.replaceAll("src=\"/A", "src=\"http://www.cankaoa.com/A");
			// The result is cut 70 characters before the first occurrence of the marker text. When
			// the marker is missing, indexOf gives -1, substring throws, and the empty string is
			// returned.
			result=txt.substring(0,txt.indexOf("上一页")-70);
		}catch(Exception e){}
		return result;
	}
}
