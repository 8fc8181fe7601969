package com.brirerel.papers.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class UrlFetcher {
	
	public static String fetchUrlText(String url,Context context) throws IOException{

		// Host and path are split by position as in HttpFetcher. They are used only by the proxy
		// branch below.
		int pathStart = url.indexOf("/",8);
    	String hostStr = url.substring(7, pathStart);
        String path = url.substring(pathStart,url.length());
        
        URL requestUrl;
        URLConnection connection;
        ConnectivityManager conMan=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        
        String netType = mobile == null ? null : mobile.getExtraInfo();   		
		if(netType != null && netType.equalsIgnoreCase("cmwap")){
			requestUrl = new URL("http://10.0.0.172:80" + path);
			connection = requestUrl.openConnection();
			connection.setRequestProperty("X-Online-Host", hostStr); 
			connection.setRequestProperty("Accept", "*/*");		
		}else{    		
			requestUrl= new URL(url);
			connection= requestUrl.openConnection();
			connection.setDoOutput(false);		
		}
	   	
	   	String line;
	    InputStream inStream;
	   	StringBuffer text;
	   	BufferedReader breader;
	   	InputStreamReader isreader; 

	    inStream= connection.getInputStream();
	    // Always decodes as gb2312, whatever charset the server declares.
	    isreader = new InputStreamReader(inStream,"gb2312");
	    text = new StringBuffer(); 
	    breader = new BufferedReader(isreader);
	   	// readLine strips "\n", "\r" or "\r\n", and the loop appends "\n". Line endings therefore
	   	// come out as "\n", and a non-empty result always ends with one.
	   	while((line=breader.readLine()) != null){
	   		text.append(line); 
	   		text.append("\n");
	   	} 
	   	// Closing the reader also closes the connection's input stream beneath it.
	   	breader.close();
	   	
	    return text.toString();   	
	}

	/**
	 * Works like fetchUrlText but decodes with the caller's charset name. An unsupported name
	 * throws UnsupportedEncodingException, which is an IOException.
	 */
	public static String fetchUrlTextWithEncoding(String url,Context context,String encoding) throws IOException{

		int pathStart = url.indexOf("/",8);
    	String hostStr = url.substring(7, pathStart);
        String path = url.substring(pathStart,url.length());
        
        URL requestUrl;
        URLConnection connection;
        ConnectivityManager conMan=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        
        String netType = mobile == null ? null : mobile.getExtraInfo();   		
		if(netType != null && netType.equalsIgnoreCase("cmwap")){
			requestUrl = new URL("http://10.0.0.172:80" + path);
			connection = requestUrl.openConnection();
			connection.setRequestProperty("X-Online-Host", hostStr); 
			connection.setRequestProperty("Accept", "*/*");		
		}else{    		
			requestUrl= new URL(url);
			connection= requestUrl.openConnection();
			connection.setDoOutput(false);		
		}
	   	
	   	String line;
	    InputStream inStream;
	   	StringBuffer text;
	   	BufferedReader breader;
	   	InputStreamReader isreader; 

	    inStream= connection.getInputStream();
	    // Unlike the HttpFetcher methods, this charset is applied unconditionally, not only as a
	    // fallback.
	    isreader = new InputStreamReader(inStream,encoding);
	    text = new StringBuffer(); 
	    breader = new BufferedReader(isreader);
	   	while((line=breader.readLine()) != null){
	   		text.append(line); 
	   		text.append("\n");
	   	} 
	   	breader.close();
	   	
	    return text.toString();   	
	}		
}
