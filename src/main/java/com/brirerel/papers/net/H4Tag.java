package com.brirerel.papers.net;

public class H4Tag extends org.htmlparser.tags.CompositeTag {

	/**
	 * getIds() and getEnders() return this one shared array, so changing it affects every caller.
	 */
	private static final String[] tags = new String[] { "h4" };

	@Override
	public String[] getIds() {
		return tags;
	}

	@Override
	public String[] getEnders() {
		return tags;
	}
}
