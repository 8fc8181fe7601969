/*
 * Mutable holder for one ad's text, URL and name, all starting as null. PaperDatabase.queryAd
 * fills it from a row, and insertAd reads it when storing.
 */
package com.brirerel.papers.model;

public class AdInfo {
	private String adStr;
	private String adUrl;
	private String adName;
	
	public String getAdStr() {
		return adStr;
	}
	
	public void setAdStr(String adStr) {
		this.adStr = adStr;
	}
	
	public String getAdUrl() {
		return adUrl;
	}
	
	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}
	
	public String getAdName() {
		return adName;
	}
	
	public void setAdName(String adName) {
		this.adName = adName;
	}
}
