/*
 * Loads one newspaper's web edition, read as GB2312, into a shared SiteConfig adapter. exeHttp
 * finds the newest issue from the start page and splits its URL, which has separate year, month
 * and day folders, into currentDate, urlPrefix and urlSuffix. exeSelectColumn and exeUpColumn put
 * another date between urlPrefix and urlSuffix, so exeHttp must run first. getFirstResult lists
 * article links from the table rows of one page, and getResultDetails wraps the left-aligned
 * paragraphs of an article as display HTML.
 */
package com.brirerel.papers.adapterData;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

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

public class SiChuanRbData implements DataMain {

	//数据初始化 数据实体类
	private String baseUrl="";//基础路径
	private String title="四川日报";
		
	/**
	 * Holds yyyy-MM-dd text from the last issue URL loaded. It is empty until a load gets that
	 * far, and exeUpColumn counts back from it.
	 */
	private String currentDate ="";  //上一次的版本	
	/**
	 * Stays null until initData runs, so getAdapter returns null before any load.
	 */
	public  SiteConfig adapter=null;
	private int isUpColumn =1 ;  			//向上版本  用于版本跳转开始  去除版本跳转为0   1为开启  
	private int isDownColumn=0;             //向下版本  用于版本跳转  去除版本跳转为0    1为开启
	private int isSelectColumn=1 ;          //指定版面        去除版本跳转为0     1为开启
	private int isLoadColumn=0;             //用于判断一级界面是否可以下载或者缓存
	private int isStoreColumn=0;			//搜藏  去除收藏请设置为0   1为去除
	/**
	 * urlPrefix runs up to the slash before the year folder and urlSuffix from the last slash on.
	 * The date methods put yyyy/MM/dd between them.
	 */
	private String urlPrefix=""; //针对于指定版面的 url截取
	private String urlSuffix="";
	
	/************************************调用的方法****只需要改变基础路径的固定值即可********************************************/
	//一级调用方法
	public void exeHttp(Context ctx){

		try {
			initData(ctx);
			// Every fetch in this class asks for GB2312. LinkExtractor's link from the start page
			// is added after baseUrl.
			String calendarUrl=HttpFetcher.fetchPageHtmlWithEncoding(baseUrl, ctx,"gb2312");		         
			String html=baseUrl+LinkExtractor.extractLink(calendarUrl);
			// Worked example for html ending in /YYYY/MM/DD/name: tep ends at DD and tep1 is the
			// slash before DD. Cutting three more characters drops /MM, so tep3 is the slash
			// before YYYY and tep4 is YYYY/MM. currentDate then becomes YYYY-MM-DD. This works
			// only if the month folder is two characters long.
			String urlHomePrefix=html.substring(0, html.lastIndexOf("/")+1);
			String tep=html.substring(0, html.lastIndexOf("/"));
			int tep1=tep.lastIndexOf("/");
			String tep2=tep.substring(0, (tep1-3));
			int tep3=tep2.lastIndexOf("/");
			String tep4=tep.substring(tep3+1, tep1);
			currentDate=tep4.replaceAll("/", "-")+"-"+urlHomePrefix.substring(urlHomePrefix.length()-3,urlHomePrefix.length()-1);
			// In that example, urlPrefix ends with the slash before YYYY and urlSuffix is /name.
			urlPrefix=html.substring(0, tep3+1);
			urlSuffix=html.substring(html.lastIndexOf("/"), html.length());
			String pageHtml =HttpFetcher.fetchPageHtmlWithEncoding(html, ctx,"gb2312");					
			// Page links are anchors whose href contains html inside td cells with class bc, with
			// urlHomePrefix passed as the base.
			Elements s=Jsoup.parse(pageHtml).select("td[class=bc]"); //一级界面的CSS判断
			PageParser.fillLinkItems(adapter, s, "a[href*=html]",urlHomePrefix);
			
		} catch (Exception e) {
		
			e.printStackTrace();
		}	
	}

	//指定版面
	public void exeSelectColumn(Context ctx,int year, int month, int day){
		try {
			Calendar selected = Calendar.getInstance();
			// Calendar months start at zero, so the month argument must be 0 for January.
			// yyyy/MM/dd fills the three date folders.
			selected.set(year, month, day);							
			Date date = selected.getTime();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");  // 定义日期显示格式
			String s=sdf.format(date);						//当前的日期
			initData(ctx);
			// This depends on urlPrefix and urlSuffix from an earlier load, and both are empty if
			// exeHttp has not run.
			String html=urlPrefix+s+urlSuffix;   //一级界面界面的原地址方案     基础路径+/当前日期+后缀
			// The URL parts and currentDate are updated before the fetch. If the fetch then fails,
			// they already point at the requested date.
			String urlHomePrefix=html.substring(0, html.lastIndexOf("/")+1);
			String tep=html.substring(0, html.lastIndexOf("/"));
			int tep1=tep.lastIndexOf("/");
			String tep2=tep.substring(0, (tep1-3));
			int tep3=tep2.lastIndexOf("/");
			String tep4=tep.substring(tep3+1, tep1);
			currentDate=tep4.replaceAll("/", "-")+"-"+urlHomePrefix.substring(urlHomePrefix.length()-3,urlHomePrefix.length()-1);
			urlPrefix=html.substring(0, tep3+1);
			urlSuffix=html.substring(html.lastIndexOf("/"), html.length());				
			String calendarUrl=HttpFetcher.fetchPageHtmlWithEncoding(html, ctx,"gb2312");
			Elements s1=Jsoup.parse(calendarUrl).select("td[class=bc]"); //一级界面的CSS判断
			PageParser.fillLinkItems(adapter, s1, "a[href*=html]",urlHomePrefix);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	//向上版本
	public void exeUpColumn(Context ctx) {
		
		try {
			SimpleDateFormat formatter =   new SimpleDateFormat ("yyyy-MM-dd");  
			// An empty currentDate makes parse throw, and the catch only prints it without
			// changing anything.
			Date date = formatter.parse(currentDate);  //从界面传过来的string日期转为date
			Calendar selected = Calendar.getInstance();
			selected.setTime(date);	
			// Calendar.add rolls over month and year ends, so the first of a month goes to the
			// last day of the month before.
			selected.add(Calendar.DAY_OF_MONTH, -1);	        //返回前一天的日期	
			date = selected.getTime();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");  // 定义显示日期格式
			String s=sdf.format(date);
			initData(ctx);
			String html=urlPrefix+s+urlSuffix;   //一级界面界面的原地址方案     基础路径+/当前日期+后缀
			String urlHomePrefix=html.substring(0, html.lastIndexOf("/")+1);
			String tep=html.substring(0, html.lastIndexOf("/"));
			int tep1=tep.lastIndexOf("/");
			String tep2=tep.substring(0, (tep1-3));
			int tep3=tep2.lastIndexOf("/");
			String tep4=tep.substring(tep3+1, tep1);
			currentDate=tep4.replaceAll("/", "-")+"-"+urlHomePrefix.substring(urlHomePrefix.length()-3,urlHomePrefix.length()-1);
			urlPrefix=html.substring(0, tep3+1);
			urlSuffix=html.substring(html.lastIndexOf("/"), html.length());				
			String calendarUrl=HttpFetcher.fetchPageHtmlWithEncoding(html, ctx,"gb2312");
			Elements s1=Jsoup.parse(calendarUrl).select("td[class=bc]"); //一级界面的CSS判断
			PageParser.fillLinkItems(adapter, s1, "a[href*=html]",urlHomePrefix);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//主界面二级链接抽取
	public List getFirstResult(Context ctx,String url,String textInfo,String imageUrl){
		// This stays the empty list when the fetch or parsing throws, because the catch drops the
		// error.
		List lv=new ArrayList<>();
		try{
			initData(ctx);
			String pageHtml = HttpFetcher.fetchPageHtmlWithEncoding(url,ctx,"gb2312");
			// Every table row on the page is searched for anchors with class text, with url passed
			// as the base.
			Elements ee=Jsoup.parse(pageHtml).select("tr");
			lv=PageParser.parseSelectedLinks(ee,"a[class=text]",url);
		}catch(Exception e){
			
		}	

		return lv;
	}
	/**
	 * Returns a new empty list on every call and reads none of its parameters.
	 */
	public List getSecondResult(Context context, String url,String textInfo,				//暂无此功能
			int flag, String pubName) {
		List lv=new ArrayList<>();
		return lv;
	}
	//网页实际内容匹配（二级）
	public String getResultDetails(Context ctx, String url ,String textInfo,String imageUrl){

		// On failure this returns whatever result held at that moment, which is empty if the fetch
		// fails.
		String result="";
		//文字         
		initData(ctx);
		try {
			result=HttpFetcher.fetchPageHtmlWithEncoding(url, ctx,"gb2312");
			// Only paragraphs with align=left are kept, and their image paths are not rewritten.
			// If none match, only the heading lines and breaks are returned.
			result=Jsoup.parse(result).select("p[align=left]").toString();	
			// textInfo becomes the bold heading and imageUrl the small centered line. Anchor tags
			// are removed but their inner text is kept.
			result="<div style='font-size:20px; text-align:center;font-weight:bold;'>"
					+textInfo+"</div><div style='font-size:12px; text-align:center;'>"
							+imageUrl+"</div>"+result.replaceAll("<a.+?>", "").replaceAll("</a>", "")+"<br/><br/><br/>";

		} catch (Exception e) {
			
			e.printStackTrace();
		} 
		return result;
	}
	
	//日期拼接     中国日期+中国No
	public String getTime(){	
		// Returns the yyyy-MM-dd value from the last load, or empty before any.
		return currentDate;
	}
	
	public String getTitle(){
		return title;	
	}
	
	//得到一个自己写的adaper对象方便操作
	public  ResultAdapter getAdapter(Context context) {
		// Null until some method has called initData.
		return adapter;
	}
	
	public int getIsUpColumn() {
		return isUpColumn;
	}

	public int getIsDownColumn(){
		return isDownColumn;
	}
		
	public int getIsSelectColumn(){
		return isSelectColumn;
	}

	public int getIsLoadColumn() {
		return isLoadColumn;
	}

	public int getIsStoreColumn() {
		return isStoreColumn;
	}

	/**
	 * Reads the page in the default encoding, keeps the text found for zoom, removes anchor tags
	 * and makes src values that begin with /A absolute. It then drops the last 70 characters. Any
	 * exception, including text shorter than 70 characters, gives an empty string.
	 */
	public String init(Context context,String url){	
	String result="";
			try{			
				String html=PageParser.findValueText(HttpFetcher.fetchPageHtml(url, context), "zoom");	
				html=html.replaceAll("<a.+?>", "").replaceAll("</a>", "").replaceAll("src=\"/A", "src=\"http://www.cankaoa.com/A");
				result=html.substring(0, html.length()-70);	
			}catch(Exception e){			
			}	
		return result;		
	}
	
		//数据初始化
		public void initData(Context ctx){
			
			// The null check means setup runs once per instance. baseUrl comes from a fixed slot
			// of getPlaceholders().
			if (adapter==null) {
			adapter=new SiteConfig(ctx);
			baseUrl=adapter.getPlaceholders()[34];	
			}
			
		}


}
