package com.brirerel.papers.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpFetcher {
	
	public static String fetchPageHtml(String url,Context context){
		
		int pathStart = url.indexOf("/",8);
    	String hostStr = url.substring(7, pathStart);
        String path = url.substring(pathStart,url.length());
        String html = "";
        
        HttpResponse httpRsp = null;
        
        ConnectivityManager conMan = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        
        String netType;
        // With no mobile network, netType stays null and the request goes direct.
        netType = mobile == null ? null : mobile.getExtraInfo();   		
    	
    	HttpClient httpclient = new DefaultHttpClient();	
    	
       	HttpHost targetHost = new HttpHost(hostStr);     	
   		HttpGet httpGet = new HttpGet(path);	
        // Only "cmwap", in any letter case, selects the proxy. Any other value, or null, sends the
        // request straight to targetHost.
        if(netType != null && netType.equalsIgnoreCase("cmwap")){
        	
   	    	HttpHost proxy = new HttpHost("10.0.0.172",80);
   	    	httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);      	
    	}

	    try {
			httpRsp = httpclient.execute(targetHost,httpGet);	
			// Any status other than 200 leaves html as "". The empty catch does the same for
			// connection or decoding errors, so callers cannot tell a failure from an empty page.
			if(httpRsp.getStatusLine().getStatusCode() == 200){
				// gb2312 is the fallback charset, used when the response's Content-Type names
				// none.
				html = EntityUtils.toString(httpRsp.getEntity(),"gb2312");
			}
		} catch (Exception e) {
			
		}   	   	
    	return html;	
	}

/**
 * Works like fetchPageHtml, but the caller's encoding replaces gb2312 as the fallback charset.
 */
public static String fetchPageHtmlWithEncoding(String url,Context context,String encoding){
		
		int pathStart = url.indexOf("/",8);
    	String hostStr = url.substring(7, pathStart);
        String path = url.substring(pathStart,url.length());
        String html = "";
        
        HttpResponse httpRsp = null;
        
        ConnectivityManager conMan = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        
        String netType;
        netType = mobile == null ? null : mobile.getExtraInfo();   		
    	
    	HttpClient httpclient = new DefaultHttpClient();	
    	
       	HttpHost targetHost = new HttpHost(hostStr);     	
   		HttpGet httpGet = new HttpGet(path);	
        if(netType != null && netType.equalsIgnoreCase("cmwap")){
        	
   	    	HttpHost proxy = new HttpHost("10.0.0.172",80);
   	    	httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);      	
    	}

	    try {
			httpRsp = httpclient.execute(targetHost,httpGet);	
			if(httpRsp.getStatusLine().getStatusCode() == 200){
				html = EntityUtils.toString(httpRsp.getEntity(),encoding);
			}
		} catch (Exception e) {
			
		}   	   	
    	return html;	
	}

	/**
	 * Saves the response body as dir followed by a generated name and returns that name. dir is
	 * joined without a separator, so it must end with '/'. An exception before the name is built
	 * returns "". A non-200 response, or a failure after naming, still returns the name even
	 * though no complete file was written.
	 */
	public static String downloadImage(String url,String dir,Context context){
		
		String fileName = "";
		
		try{
	    	
	    	// Unlike the text methods, the URL is parsed inside the try, so a malformed URL
	    	// returns "" instead of throwing.
	    	int pathStart = url.indexOf("/",8);
	    	String hostStr = url.substring(7, pathStart);
	        String path = url.substring(pathStart,url.length());
	        
	        ConnectivityManager conMan = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
	        NetworkInfo mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
	        
	        String netType = mobile == null ? null : mobile.getExtraInfo();   		
	    	
	    	HttpClient httpclient = new DefaultHttpClient();	
	    	
	       	HttpHost targetHost = new HttpHost(hostStr);     	
	   		HttpGet httpGet = new HttpGet(path);

	        if(netType != null && netType.equalsIgnoreCase("cmwap")){
	        	HttpHost proxy = new HttpHost("10.0.0.172",80);
	   	    	httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);       	
	    	}

		    HttpResponse httpRsp = httpclient.execute(targetHost,httpGet);
		    
	   	    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		    String t1 = sdf.format(new Date());
		    // The product is int arithmetic and wraps on overflow before abs is taken. For
		    // nextInt() of 7 it is 700000. t1 is the local time to the second as 14 digits, so two
		    // names in the same second collide only if these random parts match too.
		    String t2 = Long.toString(Math.abs(new Random().nextInt() * 100000));
	   	    
	   	    fileName = t1 + t2 + ".png";
	   	    File fileImg = new File(dir + fileName);
		    	    
	    	//先创建文件夹目录
	    	File dirFile = new File(dir);
	    	// mkdir creates only the last directory level. If a parent is missing, the
	    	// FileOutputStream below throws and the catch swallows the error.
	    	if (!dirFile.exists())
	    		dirFile.mkdir();

	    	if(200 == httpRsp.getStatusLine().getStatusCode()){ 	
	    		FileOutputStream fos = null;
	    		InputStream inStream = null;
	    		HttpEntity httpEntity = httpRsp.getEntity();
	    		// A 200 response with no entity writes no file but still returns the name.
	    		if(httpEntity != null){
	    			fos = new FileOutputStream(fileImg);		    			
	    			inStream = httpEntity.getContent();		    			
	    			int len = -1;
	    			byte[] b = new byte[1024];	    			
	    			// The body is copied in 1024-byte chunks, writing only the len bytes each read
	    			// returned.
	    			while((len = inStream.read(b)) != -1){
	    				fos.write(b,0,len);		    				
	    			}
	    			fos.flush();
	    			fos.close();		    			
	    		}
	    		if(httpEntity != null){
	    			// Consuming the entity releases the underlying connection once the body has
	    			// been read.
	    			httpEntity.consumeContent();		    			
	    		}
	    	}				    	   	 				    	   	
		}catch(Exception e){
			
		}

		return fileName;		
	}	
}
