package com.brirerel.papers.net;

public class SpanTag extends org.htmlparser.tags.CompositeTag {
	
	/**
	 * The tag name is kept upper-case as written. getIds() and getEnders() share this array.
	 */
	private static final String[] tags = new String[] { "SPAN" };

	@Override
	public String[] getIds() {
		return tags;
	}

	@Override
	public String[] getEnders() {
		return tags;
	}
}
