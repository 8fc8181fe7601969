/*
 * Mutable bean for one page: its number, the total page count, a title and its content. Numbers
 * default to 0 and strings to null. No setter checks that the number lies within the count.
 */
package com.brirerel.papers.model;

public class PageItem {
	private int pageNumber;
	private int pageCount;
	private String pageTitle;
	private String pageContent;
	
	public int getPageNumber() {
		return pageNumber;
	}
	
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	
	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}
	
	public int getPageCount() {
		return pageCount;
	}
	
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	
	public void setPageContent(String pageContent) {
		this.pageContent = pageContent;
	}
	
	public String getPageTitle() {
		return pageTitle;
	}
	
	public String getPageContent() {
		return pageContent;
	}
			
}
