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
	
	/**
	 * Unlike HttpFetcher, I/O failures propagate as IOException. A URL with no slash after the
	 * host throws StringIndexOutOfBoundsException instead.
	 */
	public static String fetchUrlText(String url,Context context) throws IOException{

		int resource_of_href = url.indexOf("/",8);
    	String hostStr = url.substring(7, resource_of_href);
        String upStr = url.substring(resource_of_href,url.length());
        
        URL getUrl;
        URLConnection connection;
        ConnectivityManager conMan=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo mobile = conMan.getNetworkInfo(0);
        conMan.getNetworkInfo(1).getState();
        
        String netType = mobile == null ? null : mobile.getExtraInfo();   		
		// Through cmwap, the request goes to the proxy with only the path, and the real host
		// travels in the X-Online-Host header.
		if(netType != null && netType.equalsIgnoreCase("cmwap")){
			getUrl = new URL("http://10.0.0.172:80" + upStr);
			connection = getUrl.openConnection();
			connection.setRequestProperty("X-Online-Host", hostStr); 
			connection.setRequestProperty("Accept", "*/*");		
		}else{    		
			getUrl= new URL(url);
			connection= getUrl.openConnection();
			connection.setDoOutput(false);		
		}
	   	
	   	String line,resultXml;
	    InputStream inStream;
	   	StringBuffer xmlStr;
	   	BufferedReader breader;
	   	InputStreamReader isreader; 

	    inStream= connection.getInputStream();
	    // Always decodes as gb2312, whatever the server declares.
	    isreader = new InputStreamReader(inStream,"gb2312");
	    xmlStr = new StringBuffer(); 
	    breader = new BufferedReader(isreader);
	   	// readLine drops each terminator and one \n is added back, so "a\r\nb" becomes "a\nb\n".
	   	while((line=breader.readLine()) != null){
	   		xmlStr.append(line); 
	   		xmlStr.append("\n");
	   	} 
	   	breader.close();
	   	
	    resultXml = xmlStr.toString();  
	    
	    return resultXml;   	
	}

	/**
	 * Same as fetchUrlText, but decodes with the given encoding.
	 */
	public static String fetchUrlTextWithEncoding(String url,Context context,String encoding) throws IOException{

		int resource_of_href = url.indexOf("/",8);
    	String hostStr = url.substring(7, resource_of_href);
        String upStr = url.substring(resource_of_href,url.length());
        
        URL getUrl;
        URLConnection connection;
        ConnectivityManager conMan=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo mobile = conMan.getNetworkInfo(0);
        conMan.getNetworkInfo(1).getState();
        
        String netType = mobile == null ? null : mobile.getExtraInfo();   		
		if(netType != null && netType.equalsIgnoreCase("cmwap")){
			getUrl = new URL("http://10.0.0.172:80" + upStr);
			connection = getUrl.openConnection();
			connection.setRequestProperty("X-Online-Host", hostStr); 
			connection.setRequestProperty("Accept", "*/*");		
		}else{    		
			getUrl= new URL(url);
			connection= getUrl.openConnection();
			connection.setDoOutput(false);		
		}
	   	
	   	String line,resultXml;
	    InputStream inStream;
	   	StringBuffer xmlStr;
	   	BufferedReader breader;
	   	InputStreamReader isreader; 

	    inStream= connection.getInputStream();
	    // An unknown encoding name throws UnsupportedEncodingException, an IOException, to the
	    // caller.
	    isreader = new InputStreamReader(inStream,encoding);
	    xmlStr = new StringBuffer(); 
	    breader = new BufferedReader(isreader);
	   	while((line=breader.readLine()) != null){
	   		xmlStr.append(line); 
	   		xmlStr.append("\n");
	   	} 
	   	breader.close();
	   	
	    resultXml = xmlStr.toString();  
	    
	    return resultXml;   	
	}		
}
