/*
 * Loads one newspaper's web edition as HTML. exeHttp finds the newest issue from the site's start
 * page, and exeSelectColumn and exeUpColumn load a chosen day or the previous day; each fills the
 * shared SiteConfig adapter with page links. All three work out currentDate, urlPrefix and
 * urlSuffix from the issue URL. The two date methods build new URLs from urlPrefix and urlSuffix,
 * so exeHttp has to run first. getFirstResult lists the article links on one page, and
 * getResultDetails turns one article into display HTML.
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

public class ShenZhenWbData implements DataMain {

	//数据初始化 数据实体类
		private String baseUrl="";//基础路径
		private String title="深圳晚报";	
		/**
		 * Holds yyyy-MM-dd text taken from the last issue URL loaded. It is empty until a load
		 * gets that far, and exeUpColumn counts back from it.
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
		 * urlPrefix is the issue URL up to the slash before the date segment, and urlSuffix is the
		 * URL from its last slash on. Each load resets both, and the date methods put a formatted
		 * date between them.
		 */
		private String urlPrefix=""; //针对于指定版面的 url截取
		private String urlSuffix="";
		
		/************************************调用的方法****只需要改变基础路径的固定值即可********************************************/
		//一级调用方法
		public void exeHttp(Context ctx){

			try {
				initData(ctx);
				// The start page is read as UTF-8, and LinkExtractor's link from it is added after
				// baseUrl to form the issue URL.
				String calendarUrl=HttpFetcher.fetchPageHtmlWithEncoding(baseUrl, ctx,"utf8");		         
				String html=baseUrl+LinkExtractor.extractLink(calendarUrl);
				// Worked example for html ending in /YYYY-MM/DD/name: urlHomePrefix runs up to
				// DD/, tep ends at DD, tep1 is the slash before DD and tep3 the slash before
				// YYYY-MM. So tep4 is YYYY-MM and currentDate becomes YYYY-MM-DD, with the day
				// read as the two characters before the trailing slash.
				String urlHomePrefix=html.substring(0, html.lastIndexOf("/")+1);
				String tep=html.substring(0, html.lastIndexOf("/"));
				int tep1=tep.lastIndexOf("/");
				String tep2=tep.substring(0, tep1);
				int tep3=tep2.lastIndexOf("/");
				String tep4=tep.substring(tep3+1, tep1);
				currentDate=tep4.replaceAll("/", "-")+"-"+urlHomePrefix.substring(urlHomePrefix.length()-3,urlHomePrefix.length()-1);
				// In the example, urlPrefix keeps everything up to the slash before YYYY-MM and
				// urlSuffix keeps /name.
				urlPrefix=html.substring(0, tep3+1);
				urlSuffix=html.substring(html.lastIndexOf("/"), html.length());
				String pageHtml =HttpFetcher.fetchPageHtmlWithEncoding(html, ctx,"utf8");					
				Elements s=Jsoup.parse(pageHtml).select("div[id=bmdh]"); //一级界面的CSS判断
				// Only the bmdh block is searched for page links, and urlHomePrefix is passed as
				// their base.
				PageParser.fillLinkItems(adapter, s, "a[id=pageLink]",urlHomePrefix);
				
			} catch (Exception e) {
			
				e.printStackTrace();
			}	
		}

		//指定版面
		public void exeSelectColumn(Context ctx,int year, int month, int day){
			try {
				Calendar selected = Calendar.getInstance();
				// Calendar months start at zero, so the month argument must be 0 for January. The
				// yyyy-MM/dd pattern matches the URL's date segment.
				selected.set(year, month, day);							
				Date date = selected.getTime();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM/dd");  // 定义日期显示格式
				String s=sdf.format(date);						//当前的日期
				initData(ctx);
				// This depends on urlPrefix and urlSuffix from an earlier load, and both are still
				// empty if exeHttp has not run.
				String html=urlPrefix+s+urlSuffix;   //一级界面界面的原地址方案     基础路径+/当前日期+后缀
				String calendarUrl=HttpFetcher.fetchPageHtmlWithEncoding(html, ctx,"utf8");
				// This is the same split as in exeHttp, so currentDate and the URL parts now point
				// at the chosen issue.
				String urlHomePrefix=html.substring(0, html.lastIndexOf("/")+1);
				String tep=html.substring(0, html.lastIndexOf("/"));
				int tep1=tep.lastIndexOf("/");
				String tep2=tep.substring(0, tep1);
				int tep3=tep2.lastIndexOf("/");
				String tep4=tep.substring(tep3+1, tep1);
				currentDate=tep4.replaceAll("/", "-")+"-"+urlHomePrefix.substring(urlHomePrefix.length()-3,urlHomePrefix.length()-1);
				urlPrefix=html.substring(0, tep3+1);
				urlSuffix=html.substring(html.lastIndexOf("/"), html.length());
				Elements s1=Jsoup.parse(calendarUrl).select("div[id=bmdh]"); //一级界面的CSS判断
				PageParser.fillLinkItems(adapter, s1, "a[id=pageLink]", urlHomePrefix);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		//向上版本
		public void exeUpColumn(Context ctx) {
			
			try {
				SimpleDateFormat formatter =   new SimpleDateFormat ("yyyy-MM-dd");  
				// If currentDate is still empty, parse throws and the catch only prints it.
				// Nothing is then fetched or changed.
				Date date = formatter.parse(currentDate);  //从界面传过来的string日期转为date
				Calendar selected = Calendar.getInstance();
				selected.setTime(date);	
				// Calendar.add rolls over month and year ends, so the first of a month goes to the
				// last day of the month before.
				selected.add(Calendar.DAY_OF_MONTH, -1);	        //返回前一天的日期	
				date = selected.getTime();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM/dd");  // 定义显示日期格式
				String s=sdf.format(date);
				initData(ctx);
				String html=urlPrefix+s+urlSuffix;   //一级界面界面的原地址方案     基础路径+/当前日期+后缀
				String calendarUrl=HttpFetcher.fetchPageHtmlWithEncoding(html, ctx,"utf8");
				String urlHomePrefix=html.substring(0, html.lastIndexOf("/")+1);
				String tep=html.substring(0, html.lastIndexOf("/"));
				int tep1=tep.lastIndexOf("/");
				String tep2=tep.substring(0, tep1);
				int tep3=tep2.lastIndexOf("/");
				String tep4=tep.substring(tep3+1, tep1);
				currentDate=tep4.replaceAll("/", "-")+"-"+urlHomePrefix.substring(urlHomePrefix.length()-3,urlHomePrefix.length()-1);
				urlPrefix=html.substring(0, tep3+1);
				urlSuffix=html.substring(html.lastIndexOf("/"), html.length());				
				Elements s1=Jsoup.parse(calendarUrl).select("div[id=bmdh]"); //一级界面的CSS判断
				PageParser.fillLinkItems(adapter, s1, "a[id=pageLink]", urlHomePrefix);
			} catch (Exception e) {
				
				e.printStackTrace();
			}

		}
		
		//主界面二级链接抽取
		public List getFirstResult(Context ctx,String url,String textInfo,String imageUrl){

			// This stays the empty list when the fetch or parsing throws, because the catch drops
			// the error.
			List data1 = new ArrayList<>();
			try {
				initData(ctx);	
				String categoryText = HttpFetcher.fetchPageHtmlWithEncoding(url,ctx,"utf8");

				Elements categorycontent = Jsoup.parse(categoryText).select("div[id=btdh]");
				
				// Only links inside the btdh block whose href contains content are kept, with url
				// passed as the base.
				data1 = PageParser.parseSelectedLinks(categorycontent,"a[href*=content]",url);
			} catch (Exception e) {
				
				
			}

			return data1;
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

			// On failure this returns whatever result held at that moment, which is empty if the
			// fetch itself fails.
			String result="";
			//文字         
			initData(ctx);
			try {
				result=HttpFetcher.fetchPageHtmlWithEncoding(url, ctx,"utf8");
				// Elements.toString gives an empty string when no ozoom block matches, so the
				// image rewrite below is skipped.
				result=Jsoup.parse(result).select("div[id=ozoom]").toString();	
				if (!result.equals("")) {
					List<String> s=PageParser.extractImageUrls(result);
					for(String w:s){
						String w1=w;
						// Every ../../../ sequence is removed and baseUrl put in front, and
						// String.replace changes every copy of the original image path in the
						// HTML.
						w1=w1.replaceAll("\\.\\./\\.\\./\\.\\./", "");
						result=result.replace(w,baseUrl+w1);
					}			
				}
				// textInfo becomes a bold centered heading and imageUrl a small centered line.
				// Opening and closing anchor tags are removed but their inner text is kept.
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
			
			return currentDate;
		}
		
		public String getTitle(){

			return title;	
		}
		
		//得到一个自己写的adaper对象方便操作
		public  ResultAdapter getAdapter(Context context) {
			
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
	 * Reads the page in the default encoding and keeps the text PageParser finds for zoom. It
	 * removes anchor tags, makes src values that begin with /A absolute and cuts off the last 70
	 * characters. Any exception, including text shorter than 70 characters, gives an empty string.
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
			
			// The null check means setup runs once per instance. baseUrl is read once from a fixed
			// slot of getPlaceholders() and kept for later calls.
			if (adapter==null) {
				adapter=new SiteConfig(ctx);
				baseUrl=adapter.getPlaceholders()[47];	
			}
		}

}
