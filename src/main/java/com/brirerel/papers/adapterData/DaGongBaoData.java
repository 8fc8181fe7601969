/*
 * Reads list and article pages from a site whose host depends on the device locale. getUrlPre
 * picks urlCn for zh-CN and urlBig5 otherwise, and records the choice in currentUrl.
 * getFirstResult and getSecondResult fetch the first list page or a numbered one and collect the
 * li links under ul.list02. getResultDetails and init fetch an article and a text block. The issue
 * methods are empty and every capability flag is 0.
 */
package com.brirerel.papers.adapterData;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

import android.content.Context;

import com.brirerel.papers.adapter.ProductAdapter;
import com.brirerel.papers.adapter.ResultAdapter;
import com.brirerel.papers.net.HttpFetcher;
import com.brirerel.papers.net.PageParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DaGongBaoData implements DataMain {
	
	public String urlCn = "http://www.takung.cn/";
	public String urlBig5 = "http://big5.takung.cn/";
	private String title = "大公报";
	/**
	 * Host last chosen by getUrlPre; it is meaningful only after that call.
	 */
	private String currentUrl="";
	private int isUp = 0;
	private int isDown = 0;
	private int isSelect = 0;
	private int isLoad = 0;
    private int isStore = 0;
    private String columnPrefix="";
    private String columnSuffix="";

	public int getIsDownColumn() {
		return isDown;
	}

	public int getIsLoadColumn() {
		return isLoad;
	}

	public int getIsSelectColumn() {
		return isSelect;
	}

	public int getIsStoreColumn() {
		return isStore;
	}

	public int getIsUpColumn() {
		return isUp;
	}

	public String getTime() {
		return "";
	}

	public String getTitle() {
		return title;
	}
	
	/**
	 * Writes currentUrl on every call, as a side effect.
	 */
	public String getUrlPre(){
		if(isCn()){
			currentUrl=urlCn;
		}else{
			currentUrl=urlBig5;
		}
		return currentUrl;
	}

	public void exeHttp(Context context) {
	}
	
	public void exeUpColumn(Context context) {
		
	}

	public void exeSelectColumn(Context context, int year, int month, int day) {
		
	}

	public ResultAdapter getAdapter(Context context) {
		// A new ProductAdapter is created on every call.
		return new ProductAdapter(context);
	}

	public List getFirstResult(Context context, String url, String title,
			String time) {
		List links = new ArrayList();
		try {
			String html = HttpFetcher.fetchPageHtmlWithEncoding(getUrlPre()+url, context, "utf8");
			Elements el = Jsoup.parse(html).select("ul[class=list02]");
			// currentUrl is set here because getUrlPre ran while the request URL was built.
			links = PageParser.parseRelativeLinks(el.select("li"), currentUrl+url);
		} catch (Exception e) {
			
		}
		return links;
	}

	public List getSecondResult(Context context, String url, String title,
			int page, String time) {
		List links = new ArrayList();
		try {
			String urlPre = getUrlPre();
			String preurl=urlPre+url;
			// Inserts _page before the last dot, so list.htm with page 3 becomes list_3.htm. Links
			// are still resolved against the unnumbered URL.
			int num = preurl.lastIndexOf(".");
			String prefix=preurl.substring(0,num);
			String end=preurl.substring(num,preurl.length());
			String html = HttpFetcher.fetchPageHtmlWithEncoding(prefix+"_"+page+end, context, "utf8");
			Elements el = Jsoup.parse(html).select("ul[class=list02]");
			links.addAll(PageParser.parseRelativeLinks(el.select("li"), getUrlPre()+url));
		} catch (Exception e) {
			
		}
		return links;
	}

	public String getResultDetails(Context context, String url, String title,
			String time) {
		String content = "";
		try {
			// Keeps the URL through content plus one more character, such as content/, as the base
			// for image paths.
			String urlPrefix = url.substring(0,url.indexOf("content")+8);
			content = HttpFetcher.fetchPageHtmlWithEncoding(url, context, "utf8");
			String imageUrl = Jsoup.parse(content).select("div[id=sheet]").toString().replaceAll("\n","");
	        if(!imageUrl.equals("")){
	        	List<String> imgList = PageParser.extractImageUrls(imageUrl);
	        	for (String img : imgList) {
	        		// Drops the leading ../../ so the remainder is appended to that base.
	        		String imgStr = img.replaceAll("\\.\\./\\.\\./", "");
	        		imageUrl = imageUrl.replace(img, urlPrefix+imgStr);
				}
	        }
			content="<div style='font-size:20px; text-align:center;font-weight:bold;'>"+title+"</div><div style='font-size:12px; text-align:center;'>"+"&nbsp;&nbsp;&nbsp;&nbsp;"+time+"</div>"+imageUrl+"<br/><br/><br/>";			
		} catch (Exception e) {
			
			// On failure the result is the raw page if the fetch succeeded, or empty if it did
			// not.
			e.printStackTrace();
		}
		return content;
	}
	
	public String init(Context context, String readTextUrl){
		String initHtml = "";
		try {
			String initUrl = readTextUrl;
			String html = HttpFetcher.fetchPageHtmlWithEncoding(initUrl, context, "utf8");
			// Anchor tags are stripped and one fixed phrase is removed from the text.
			initHtml = PageParser.findSecondClassText(html, "text_lb").replaceAll("<a.+?>", "").replaceAll("</a>","").replaceAll("体坛周报客户端，免费读报看更流畅直播", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return initHtml;
	}
	
	public Boolean isCn(){
		String language=getLocaleLanguage();
		// Only the exact string zh-CN counts; zh-TW, zh-HK or a locale with no country give false.
		if(language.equals("zh-CN")){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Formats as language-country, e.g. zh-CN; an empty country leaves a trailing hyphen.
	 */
	public String getLocaleLanguage() {
		final Locale loc = Locale.getDefault();
		return String.format("%s-%s", loc.getLanguage(), loc.getCountry());
	}
 
}
