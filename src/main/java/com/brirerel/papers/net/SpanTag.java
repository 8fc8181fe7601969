package com.brirerel.papers.net;

public class SpanTag extends a.a.f.f {
	
	/**
	 * The tag name is kept upper-case as written. a() and b() share this array.
	 */
	private static final String[] tags = new String[] { "SPAN" };

	@Override
	public String[] a() {
		return tags;
	}

	@Override
	public String[] b() {
		return tags;
	}
}
