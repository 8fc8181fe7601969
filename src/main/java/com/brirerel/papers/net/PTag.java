package com.brirerel.papers.net;

public class PTag extends org.htmlparser.tags.CompositeTag{

	/**
	 * getIds() and getEnders() return this shared array. getTagName() only defers to super.
	 */
	private static final String[] tags = new String[]{"p"};
	@Override
	public String[] getIds() {		
		return tags;
	}

	@Override
	public String[] getEnders() {		
		return tags;
	}

	@Override
	public String getTagName() {
		return super.getTagName();
	}
	
	
}
