/*
 * Calls the adapterData paper classes directly against pages served by the test WebServer, with no
 * activity involved. Each class gives an adapter of columns, and lists of article rows as maps
 * with url, title and time. getResultDetails returns the article text as HTML. The tests check
 * counts, absolute URLs built from relative links, text that is kept or dropped, and fetching when
 * no mobile network is reported. The last test serves a page written to a temporary folder.
 */
package com.brirerel.papers.adapterData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.brirerel.papers.TestHost;
import com.brirerel.papers.net.UrlFetcher;

import java.io.File;
import java.nio.file.Files;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The papers whose URLs are not hidden load columns, articles and text from the stand-in sites. */
@RunWith(RobolectricTestRunner.class)
public class PapersTest {
	private final Context context = RuntimeEnvironment.getApplication();
	@Rule
	public final TestHost.Site site = new TestHost.Site();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void papersLoadFromTheirSites() {
		DaGongBaoData daGongBao = new DaGongBaoData();
		// DaGongBaoData offers 35 columns.
		assertEquals(35, daGongBao.getAdapter(context).getCount());
		// An empty url with type 0 lists the first page: two rows with absolute article URLs and
		// dates.
		List rows = daGongBao.getFirstResult(context, "", "0", "大公报=>");
		Map first = (Map) rows.get(0);
		assertEquals("http://big5.takung.cn/content/2012-05/17/content_1.htm", first.get("url"));
		assertEquals("2012-05-17", first.get("time"));
		assertEquals(2, rows.size());
		// getSecondResult with page 2 returns the next page's rows.
		assertEquals("新界新市镇规划公布", ((Map) daGongBao.getSecondResult(context, "index.html", "0", 2, "").get(0)).get("title"));
		String text = daGongBao.getResultDetails(context, (String) first.get("url"), "香港经济稳步增长", "2012-05-17");
		assertTrue(text.contains("香港经济稳步增长。本报记者报道。"));
		// Image sources are made absolute under the article's host.
		assertTrue(text.contains("src=\"http://big5.takung.cn/content/images/2012-05/17/p1.jpg\""));

		DianNaoAhzData dianNaoAhz = new DianNaoAhzData();
		assertEquals("http://news.cfan.com.cn/industry/index.shtml", dianNaoAhz.getAdapter(context).getUrls()[0]);
		text = dianNaoAhz.getResultDetails(context, "http://news.cfan.com.cn/industry/2012/a1.shtml", "芯片", "2012-05-17");
		assertTrue(text.contains("今年第一季度国产芯片出货量上升。"));
		// The related-reading block is left out of the text.
		assertFalse(text.contains("相关阅读"));

		JingJiGcbData jingJiGcb = new JingJiGcbData();
		assertEquals(14, jingJiGcb.getAdapter(context).getCount());
		text = jingJiGcb.getResultDetails(context, "http://app.eeo.com.cn/2012/0517/a1.shtml", "准备金", "");
		// The summary line comes before the body text.
		assertTrue(text.indexOf("摘要：准备金率下调。") < text.indexOf("下调存款准备金率0.5个百分点"));

		// Index 4 of QiCheRbData's feed URLs.
		assertEquals("http://www.autonet.com.tw/rss/cadillac.xml", new QiCheRbData().getAdapter(context).getUrls()[4]);
		assertTrue(new QiCheRbData().getResultDetails(context, "http://www.autonet.com.tw/news/a1.html", "房车", "")
				.contains("新款房车本月上市。"));
		assertTrue(new DianNaoBaoData().getResultDetails(context, "http://www.icpcw.com/Article/2012/a1.html", "评测", "")
				.contains("新一代处理器评测：性能提升两成。"));
	}

	@Test
	public void aDeviceWithoutMobileNetworkFetchesToo() throws Exception {
		ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no mobile network info reported, fetching must still succeed.
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals(2, new DaGongBaoData().getFirstResult(context, "", "0", "大公报=>").size());
		String page = "http://big5.takung.cn/index.html";
		// fetchUrlTextWithEncoding is given the charset name; fetchUrlText is called without one
		// and still returns the raw markup.
		assertTrue(UrlFetcher.fetchUrlTextWithEncoding(page, context, "utf8").contains("维港夜景灯光更新"));
		assertTrue(UrlFetcher.fetchUrlText(page, context).contains("class=\"list02\""));
	}

	@Test
	public void siChuanRbListsTheTextLinksOfAPage() throws Exception {
		// The file's path mirrors the host and path of the URL fetched below, under the served
		// root.
		File page = new File(folder.getRoot(), "www.takung.cn/sc/node_1.html");
		page.getParentFile().mkdirs();
		Files.writeString(page.toPath(), "<table><tr><td><a class=text href='a1.html'>News</a>"
				+ "<a href='a2.html'>Other</a></td></tr></table>");
		site.serve(folder.getRoot());
		List rows = new SiChuanRbData().getFirstResult(context, "http://www.takung.cn/sc/node_1.html", "", "");
		assertEquals(1, rows.size());
		// The relative href a1.html is resolved against the page's folder.
		assertEquals("http://www.takung.cn/sc/a1.html", ((Map) rows.get(0)).get("url"));
	}
}
