package com.brirerel.papers.net;

public class FontTag extends a.a.f.f {

	/**
	 * a() and b() return this one shared array, so changing it affects every caller.
	 */
	private static final String[] tags = new String[] { "font" };

	@Override
	public String[] a() {
		return tags;
	}

	@Override
	public String[] b() {
		return tags;
	}
}
