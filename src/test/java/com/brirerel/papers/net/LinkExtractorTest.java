/*
 * Checks which target LinkExtractor.extractLink takes from an index page: a META refresh URL, else
 * a window.location.href script target, else the first a element that has an href, else the empty
 * string.
 */
package com.brirerel.papers.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LinkExtractorTest {

	@Test
	public void indexPagesSendOnByRefreshScriptOrFirstLink() {
		assertEquals("html/2012-05/17/node_2.htm", LinkExtractor.extractLink(
				"<META HTTP-EQUIV=\"REFRESH\" CONTENT=\"0; URL=html/2012-05/17/node_2.htm\">"));
		assertEquals("2012-05/17/p1.htm", LinkExtractor.extractLink(
				"<script>window.location.href = '2012-05/17/p1.htm';</script>"));
		assertEquals("issue/a.htm", LinkExtractor.extractLink("<a name='x'>x</a><a href='issue/a.htm'>a</a>"));
		assertEquals("", LinkExtractor.extractLink("<p>none</p>"));
	}
}
