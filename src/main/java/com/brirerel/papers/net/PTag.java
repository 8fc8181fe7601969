package com.brirerel.papers.net;

public class PTag extends org.htmlparser.tags.CompositeTag{

	/**
	 * getIds() and getEnders() return this one shared array, so changing it affects every caller.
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

}
