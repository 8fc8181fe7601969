package com.brirerel.papers.net;

public class PTag extends a.a.f.f{

	/**
	 * a() and b() return this shared array. c() only defers to super.
	 */
	private static final String[] tags = new String[]{"p"};
	@Override
	public String[] a() {		
		return tags;
	}

	@Override
	public String[] b() {		
		return tags;
	}

	@Override
	public String c() {
		return super.c();
	}
	
	
}
