/*
 * Feeds PageParser small HTML strings, parsed with Jsoup where a method takes Elements, and checks
 * the rows or adapter arrays it produces. List-returning parsers give maps keyed url, title and
 * time. The fill methods write numbers, types, urls and titles into adapters built on the
 * Robolectric application. Most hrefs are joined to a base URL, and the tests pin down how ./, ../
 * and folder paths come out for each method.
 */
package com.brirerel.papers.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.brirerel.papers.adapter.FavAdapter;
import com.brirerel.papers.adapter.PlaceholderAdapter;
import com.brirerel.papers.adapter.SiteConfig;

import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PageParser's rules on small pages, one group per kind of page. */
@RunWith(RobolectricTestRunner.class)
public class PageParserTest {

	/**
	 * Selecting body hands the whole page to the parser, so a selector such as "a" matches every
	 * link on it.
	 */
	private static Elements body(String html) {
		return Jsoup.parse(html).select("body");
	}

	/**
	 * Rows come back as a raw List of Maps; this casts one so its keys can be read.
	 */
	private static Map row(List rows, int i) {
		return (Map) rows.get(i);
	}

	@Test
	public void linksResolveAgainstThePageFolder() {
		Elements list = body("<a href='a.htm'>A</a><a href='http://x.example/b.htm'>B</a>");
		List rows = PageParser.parseSelectedLinks(list, "a", "http://site.example/d/index.htm");
		assertEquals("http://site.example/d/a.htm", row(rows, 0).get("url"));
		assertEquals("http://x.example/b.htm", row(rows, 1).get("url"));
		assertEquals("B", row(rows, 1).get("title"));
		// With an empty base the href is kept as written.
		assertEquals("a.htm", row(PageParser.parseSelectedLinks(list, "a", ""), 0).get("url"));

		rows = PageParser.parseSlashLinks(body("<a href='../x/c.htm'>C</a>"), "a", "http://s.example/d/i.htm");
		assertEquals("http://s.example/d/c.htm", row(rows, 0).get("url"));
	}

	@Test
	public void datedLinksKeepTheirTimeAndSkipEmptyOrRemoteOnes() {
		// The first item holds a link marked atremote, which is skipped, a named link and a
		// getTime span. The second holds only a link with blank text, which is dropped, so one row
		// is left.
		Elements items = Jsoup.parse("<ul><li><a atremote='1' href='r.htm'>R</a><a href='n1.htm'>News</a>"
				+ "<span class='getTime'>2012-05-17</span></li><li><a href='e.htm'> </a></li></ul>").select("li");
		List rows = PageParser.parseRelativeLinks(items, "http://s.example/p/list.htm");
		assertEquals(1, rows.size());
		assertEquals("http://s.example/p/n1.htm", row(rows, 0).get("url"));
		// The time is the text of the span with class getTime.
		assertEquals("2012-05-17", row(rows, 0).get("time"));
	}

	@Test
	public void onclickLinksTakeTheQuotedPath() {
		// Three links: a quoted path, an onclick with no quotes, and a quoted path with blank
		// text.
		Elements list = body("<a onclick=\"go('html/n_2.htm')\">Two</a><a onclick='none'>No</a><a onclick=\"go('x.htm')\"> </a>");
		List rows = PageParser.parseOnclickLinks(list, "a", "http://s.example/p/i.htm");
		assertEquals("http://s.example/p/n_2.htm", row(rows, 0).get("url"));
		assertEquals("http://s.example/p/x.htm", row(rows, 1).get("url"));
		// The link with blank text is kept, but the onclick without a quoted path is skipped.
		assertEquals(2, rows.size());

		SiteConfig adapter = new SiteConfig(RuntimeEnvironment.getApplication());
		PageParser.fillOnclickItems(adapter, list, "a", "http://s.example/");
		assertArrayEquals(new String[] {"http://s.example/html/n_2.htm"}, adapter.getUrls());
		assertArrayEquals(new String[] {"Two"}, adapter.getTitles());
	}

	@Test
	public void nodeTextIsFoundByTagClassAndContent() throws Exception {
		String html = "<table><tbody><tr><td class='a'>first</td></tr></tbody>"
				+ "<tbody><tr><td class='b'>second <b>x</b></td></tr></tbody></table><ul class='m'><li>item</li></ul>";
		// The expected text keeps the source's single quotes, so the method returns the markup as
		// it was written, including its own tags.
		assertEquals("<tbody><tr><td class='a'>first</td></tr></tbody>", PageParser.extractFirstNodeText(html));
		// The test checks only that the markup returned for the matching text includes the
		// class='b' cell; no match gives the empty string.
		assertEquals(true, PageParser.findMatchingText(html, "second").contains("class='b'"));
		assertEquals("", PageParser.findMatchingText(html, "third"));
		// The inner markup of the element with that class is returned, child tags included.
		assertEquals("second <b>x</b>", PageParser.findTextByClass(html, "b"));
		// The whole element with that class is returned, its own tag included.
		assertEquals("<ul class='m'><li>item</li></ul>", PageParser.findClassText(html, "m"));
	}

	@Test
	public void imageUrlsAreListedInOrder() throws Exception {
		// The img without src is skipped, both quote styles and the self-closing tag are read, and
		// the URLs stay unresolved, in page order.
		List urls = PageParser.extractImageUrls("<p><img src='/a.jpg'><img alt='none'></p><img src=\"b.png\"/>");
		assertEquals(List.of("/a.jpg", "b.png"), urls);
	}

	@Test
	public void adaptersAreFilledWithNumbersTypesUrlsAndTitles() throws Exception {
		SiteConfig site = new SiteConfig(RuntimeEnvironment.getApplication());
		// One link fills one row: number 1 and type 1, with './' dropped and the href joined to
		// the base folder.
		PageParser.fillLinkItems(site, body("<a href='./node_2.htm'>Two</a>"), "a", "http://s.example/d/");
		assertArrayEquals(new int[] {1}, site.getNumbers());
		assertArrayEquals(new int[] {1}, site.getTypes());
		assertArrayEquals(new String[] {"http://s.example/d/node_2.htm"}, site.getUrls());
		assertArrayEquals(new String[] {"Two"}, site.getTitles());

		PlaceholderAdapter chapters = new PlaceholderAdapter(RuntimeEnvironment.getApplication());
		// Only the info3 cell with an onclick counts, and its quoted path is stored as written,
		// not joined to a base.
		PageParser.fillChapterInfo(chapters, "<table><tr><td class='info3' onclick=\"open('c/1.html')\">One</td>"
				+ "<td class='info3'>no click</td></tr></table>");
		assertArrayEquals(new String[] {"c/1.html"}, chapters.getUrls());
		assertArrayEquals(new int[] {1}, chapters.getNumbers());

		FavAdapter fav = new FavAdapter(RuntimeEnvironment.getApplication());
		PageParser.fillUrlItems(fav, "<p><a href='n1.htm'>N1</a></p>", "http://s.example/");
		assertArrayEquals(new String[] {"http://s.example/n1.htm"}, fav.getUrls());

		// The .pdf link is skipped, and this call replaces the earlier arrays of site rather than
		// adding to them.
		PageParser.fillNonPdfItems(site, "<a href='./a.pdf'>pdf</a><a href='./b.htm'>B</a>", "", "http://s.example/");
		assertArrayEquals(new String[] {"http://s.example/b.htm"}, site.getUrls());
	}

	@Test
	public void linksInFoldersKeepTheirPath() throws Exception {
		SiteConfig site = new SiteConfig(RuntimeEnvironment.getApplication());
		String[] url = {"http://s.example/html/2012-05/node_2.htm"};
		// Unlike parseSlashLinks and parseOnclickLinks, these three fill methods keep every folder
		// of a './' href, so each call gives the same URL.
		PageParser.fillLinkItems(site, body("<a href='./html/2012-05/node_2.htm'>Two</a>"), "a", "http://s.example/");
		assertArrayEquals(url, site.getUrls());
		String html = "<a href='./html/2012-05/node_2.htm'>Two</a>";
		PageParser.fillNonPdfItems(site, html, "", "http://s.example/");
		assertArrayEquals(url, site.getUrls());
		PageParser.fillRelativeItems(site, html, "", "http://s.example/");
		assertArrayEquals(url, site.getUrls());
	}
}
