/*
 * Loads one newspaper's web edition as UTF-8 HTML into a shared SiteConfig adapter, in the same
 * way as the other site classes. exeHttp finds the newest issue from the start page and splits its
 * URL into currentDate, urlPrefix and urlSuffix. exeSelectColumn and exeUpColumn rebuild URLs from
 * those parts for another date, so exeHttp must run first. Both date methods move Saturdays and
 * Sundays back to the Friday before. getFirstResult picks the article list for one page by a
 * two-digit id, and getResultDetails combines the photo block and text block of an article.
 */
package com.brirerel.papers.adapterData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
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

public class ShiJiJjb21Data  implements DataMain {

	//数据初始化 数据实体类
		private String baseUrl="";//基础路径
		private String title="21世纪经济报道";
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
		private int isLoadColumn=0;             //用于判断一级界面是否可以下载或者缓存 去除
		private int isStoreColumn=0;			//搜藏  去除收藏请设置为0   1为去除
		/**
		 * urlPrefix runs up to the slash before the date segment and urlSuffix from the URL's last
		 * slash on. The date methods put a yyyy-MM/dd date between them.
		 */
		private String urlPrefix=""; //针对于指定版面的 url截取
		private String urlSuffix="";
		
		/************************************调用的方法****只需要改变基础路径的固定值即可********************************************/
		//一级调用方法
				public void exeHttp(Context ctx){

					try {
						initData(ctx);
						// The start page is read as UTF-8, and LinkExtractor's link from it is
						// added after baseUrl to form the issue URL.
						String calendarUrl=HttpFetcher.fetchPageHtmlWithEncoding(baseUrl, ctx,"utf8");		                  
						String html=baseUrl+LinkExtractor.extractLink(calendarUrl);
						// Worked example for html ending in /YYYY-MM/DD/name: urlHomePrefix runs
						// up to DD/, tep3 is the slash before YYYY-MM, tep4 is YYYY-MM, and
						// currentDate becomes YYYY-MM-DD from tep4 plus the two characters before
						// the trailing slash.
						String urlHomePrefix=html.substring(0, html.lastIndexOf("/")+1);
						String tep=html.substring(0, html.lastIndexOf("/"));
						int tep1=tep.lastIndexOf("/");
						String tep2=tep.substring(0, tep1);
						int tep3=tep2.lastIndexOf("/");
						String tep4=tep.substring(tep3+1, tep1);
						currentDate=tep4.replaceAll("/", "-")+"-"+urlHomePrefix.substring(urlHomePrefix.length()-3,urlHomePrefix.length()-1);
						// In that example, urlPrefix ends with the slash before YYYY-MM and
						// urlSuffix is /name.
						urlPrefix=html.substring(0, tep3+1);
						urlSuffix=html.substring(html.lastIndexOf("/"), html.length());
						String pageHtml =HttpFetcher.fetchPageHtmlWithEncoding(html, ctx,"utf8");
					    // Page links are the anchors in the list items of the list_scol block's
					    // lists, with urlHomePrefix passed as the base.
					    Elements s1=Jsoup.parse(pageHtml).select("div[class=list_scol]").select("ul").select("li"); //一级界面的CSS判断
						PageParser.fillLinkItems(adapter, s1, "a",urlHomePrefix);
						
					} catch (Exception e) {
					
						e.printStackTrace();
					}	
				}


				//指定版面
				public void exeSelectColumn(Context ctx,int year, int month, int day){
					try {
						Calendar selected = Calendar.getInstance();
						// Calendar months start at zero, so the month argument must be 0 for
						// January.
						selected.set(year, month, day);	
						// DAY_OF_WEEK is 1 for Sunday and 7 for Saturday. Sunday steps back two
						// days and Saturday one, so a weekend date always becomes the Friday
						// before.
						int tod=selected.get(Calendar.DAY_OF_WEEK);
						if (tod==1) {
							selected.add(Calendar.DAY_OF_MONTH, -2);
						}
						if (tod==7) {
							selected.add(Calendar.DAY_OF_MONTH, -1);
						}
						Date date = selected.getTime();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM/dd");  // 定义显示日期格式
						String s=sdf.format(date);
						initData(ctx);
						// This depends on urlPrefix and urlSuffix from an earlier load, and both
						// are empty if exeHttp has not run.
						String html=urlPrefix+s+urlSuffix;   //一级界面界面的原地址方案     基础路径+/当前日期+后缀
						String calendarUrl=HttpFetcher.fetchPageHtmlWithEncoding(html, ctx,"utf8");
						// This is the same split as in exeHttp, so later calls start from the
						// issue just loaded.
						String urlHomePrefix=html.substring(0, html.lastIndexOf("/")+1);
						String tep=html.substring(0, html.lastIndexOf("/"));
						int tep1=tep.lastIndexOf("/");
						String tep2=tep.substring(0, tep1);
						int tep3=tep2.lastIndexOf("/");
						String tep4=tep.substring(tep3+1, tep1);
						currentDate=tep4.replaceAll("/", "-")+"-"+urlHomePrefix.substring(urlHomePrefix.length()-3,urlHomePrefix.length()-1);
						urlPrefix=html.substring(0, tep3+1);
						urlSuffix=html.substring(html.lastIndexOf("/"), html.length());
						Elements s2=Jsoup.parse(calendarUrl).select("div[class=list_scol]").select("ul").select("li"); //一级界面的CSS判断
						PageParser.fillLinkItems(adapter, s2, "a", urlHomePrefix);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				//向上版本
				public void exeUpColumn(Context ctx) {
					
					try {
						SimpleDateFormat formatter =   new SimpleDateFormat ("yyyy-MM-dd");  
						// An empty currentDate makes parse throw, and the catch only prints it
						// without fetching anything.
						Date date = formatter.parse(currentDate);  //从界面传过来的string日期转为date
						Calendar selected = Calendar.getInstance();
						selected.setTime(date);	
						selected.add(Calendar.DAY_OF_MONTH, -1);	        //返回前一天的日期	
						// The weekend check comes after the one-day step. Going back from a Monday
						// gives Sunday, then two days more lands on Friday. Going back from a
						// Sunday gives Saturday, then one day more lands on Friday.
						int tod=selected.get(Calendar.DAY_OF_WEEK);
						if (tod==1) {
							selected.add(Calendar.DAY_OF_MONTH, -2);
						}
						if (tod==7) {
							selected.add(Calendar.DAY_OF_MONTH, -1);
						}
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
						Elements s2=Jsoup.parse(calendarUrl).select("div[class=list_scol]").select("ul").select("li"); //一级界面的CSS判断
						PageParser.fillLinkItems(adapter, s2, "a", urlHomePrefix);
					} catch (Exception e) {
						
						e.printStackTrace();
					}

				}
				//主界面二级链接抽取
				public List getFirstResult(Context ctx,String url,String textInfo,String imageUrl){

					// This stays empty if anything below throws, because the catch drops the
					// error.
					List data1 = new ArrayList<>();
					try {
						initData(ctx);	
						String categoryText = HttpFetcher.fetchPageHtmlWithEncoding(url,ctx,"utf8");
						// The id comes from the last path segment with .htm and node_ removed. For
						// example, node_3.htm gives 3, which is padded to 03, while 12 stays 12. A
						// segment that is not a number makes parseInt throw, and an empty list is
						// returned.
						String f=url.substring(url.lastIndexOf("/")+1, url.length()).replaceAll("\\.htm", "").replaceAll("node_", "");
						int tep=Integer.parseInt(f);
						if(tep<10){    
							f="0"+tep;			
						}else{
							f=tep+"";
						}
						// Only the ul whose id is the padded page number is searched, so this
						// page's links are kept and the others on the shared page are not.
						Elements categorycontent = Jsoup.parse(categoryText).select("ul[id="+f+"]");
						// Keeps the links whose href contains content, with url passed as the
						// base.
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

					// On failure this returns whatever result held at that moment, which is empty
					// if the fetch fails.
					String result="";
			              //文字         
					initData(ctx);
					try {
						result=HttpFetcher.fetchPageHtmlWithEncoding(url, ctx,"utf8");
						Document d=Jsoup.parse(result);
						// The text block and the photo block come from the same parsed document. A
						// block that does not match adds an empty string.
						result=d.select("div[class=news_text]").toString();
						String title=d.select("div[class=news_photo]").toString();	
						if (!title.equals("")) {
							// Image paths are rewritten only in the photo block. Each loses every
							// ../../../ sequence and gets baseUrl in front, and replace changes
							// every copy of the original path.
							List<String> s=PageParser.extractImageUrls(title);
							for(String w:s){
								String w1=w;
								w1=w1.replaceAll("\\.\\./\\.\\./\\.\\./", "");
							    title=title.replace(w,baseUrl+w1);
							}				
						}
						// The photo block is put before the text so the image shows above the
						// article.
						result=title+result;
						// textInfo becomes the bold heading and imageUrl the small centered line.
						// Anchor tags are removed but their inner text is kept.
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
			 * Reads the page in the default encoding, keeps the text found for zoom, removes
			 * anchor tags and makes src values that begin with /A absolute. It then drops the last
			 * 70 characters. Any exception, including text shorter than 70 characters, gives an
			 * empty string.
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
					
					// The null check means setup runs once per instance. baseUrl comes from a
					// fixed slot of getPlaceholders().
					if (adapter==null) {
					adapter=new SiteConfig(ctx);
					baseUrl=adapter.getPlaceholders()[62];	
					}					
				}


}
