/*
 * Turns fetched HTML into link lists and HTML fragments, using two parsers: the HTML Parser
 * library (Parser, node filters and tag classes) for raw HTML strings, and Jsoup for Elements the
 * caller has already selected. The parse* methods return a List of HashMaps with "url" and "title"
 * entries, and most also add a "time" entry. The fill* methods build PageItem objects and pass
 * them to an adapter as four parallel arrays. The find* methods return the markup or inner text of
 * a matching node, or "" when nothing matches. Relative links are resolved by putting a base URL's
 * directory part in front, meaning everything up to and including its last slash. No state is kept
 * between calls; only collectAttrItems writes into a list owned by its caller.
 */
package com.brirerel.papers.net;

import org.htmlparser.Node;
import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.util.ParserException;
import org.htmlparser.filters.OrFilter;
import org.htmlparser.tags.Div;
import org.htmlparser.tags.ImageTag;
import org.htmlparser.tags.TableTag;
import org.htmlparser.tags.LinkTag;
import org.htmlparser.PrototypicalNodeFactory;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import com.brirerel.papers.adapter.FavAdapter;
import com.brirerel.papers.adapter.PlaceholderAdapter;
import com.brirerel.papers.adapter.ResultAdapter;
import com.brirerel.papers.model.PageItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 页面解析工具集，按不同页面结构提取链接、标题与时间。
 */
public class PageParser {

	/**
	 * Returns the full markup of the first Div whose tested attribute equals match, or "" when
	 * none does; parseContentLinks and parseContentFileLinks call it to look up a title by a key
	 * taken from a link.
	 */
	public static String findTextByAttr(String html, String match) throws ParserException {
		// createParser parses the HTML string itself rather than fetching a URL, with utf8 as the
		// charset label; every HTML Parser method in this class starts this way.
		Parser parser = Parser.createParser(html, "utf8");
		NodeClassFilter nodeFilter = new NodeClassFilter(Div.class);
		// An OrFilter holding a single predicate passes exactly what that predicate passes, so
		// this filter works the same as the class filter on its own.
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		// extractAllNodesThatMatch searches the whole tree, so Divs nested inside other Divs are
		// returned as well, and an outer Div can match before its children.
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			// Guards the cast below; the class filter has already narrowed the array to Div nodes.
			if (!(node instanceof Div)) {
				continue;
			}
			Div div = (Div) node;
			// The null test has to come before equals, because a missing attribute would otherwise
			// throw NullPointerException.
			if (div.getAttribute("") == null || !div.getAttribute("").equals(match)) {
				continue;
			}
			return div.toHtml();
		}
		return "";
	}

	/**
	 * For each element, takes the first result of the nested selection under its strong children
	 * and records that result's href and text, plus a time text read from the whole element.
	 * Elements with no match add nothing, so the result can be shorter than list.
	 */
	public static List parseStrongLinks(Elements list) {
		List result = new ArrayList();
		for (Element e : list) {
			HashMap map = new HashMap();
			Elements as = e.select("strong").select("");
			// Jsoup select returns an empty Elements rather than null, so elements without a link
			// are skipped by the size test.
			if (as != null && as.size() > 0) {
				Element a = as.get(0);
				map.put("url", a.attr("href"));
				map.put("title", a.text());
				map.put("time", e.select("").text());
				result.add(map);
			}
		}
		return result;
	}

	/**
	 * index is 1-based: index 1 reads list.get(0), and index 0 or any value above list.size()
	 * throws IndexOutOfBoundsException. Each link with non-blank text gives one map. The third
	 * parameter is not read.
	 */
	public static List parseDatedLinksAt(Elements list, int index, String unused) {
		List result = new ArrayList();
		Elements as = list.get(index - 1).select("");
		for (Element e : as) {
			// Links with whitespace-only text are skipped so that no entry has an empty title.
			if (e.text().trim().equals("")) {
				continue;
			}
			HashMap map = new HashMap();
			String url = e.attr("href");
			map.put("url", url);
			map.put("title", e.text());
			String datestr = "";
			// Date extraction is best-effort: any failure is printed, time stays "", and the map
			// is still added below.
			try {
				int lastSlash = url.lastIndexOf("/");
				// Takes the nine characters just before the last slash; with the last slash at
				// index 30 that is characters 21 through 29. When lastSlash is below 9 the start
				// index is negative, so substring throws and the catch takes over.
				String datestrtmp = url.substring(lastSlash - 9, lastSlash);
				SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat sdf = new SimpleDateFormat("");
				java.util.Date fromdate = sdf.parse(datestrtmp);
				// The slice is parsed with sdf and then written out by tempDate in yyyy-MM-dd
				// form.
				datestr = tempDate.format(fromdate);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			map.put("time", datestr);
			result.add(map);
		}
		return result;
	}

	/**
	 * Resolves each element's first link that lacks atremote=1 against the directory of url, and
	 * takes time from the element's span with class getTime.
	 */
	public static List parseRelativeLinks(Elements list, String url) {
		List result = new ArrayList();
		// preurl keeps url up to and including its last slash, so a/b/list.html gives a/b/; a url
		// with no slash gives lastIndexOf -1 and an empty preurl.
		String preurl = url.substring(0, url.lastIndexOf("/") + 1);
		for (Element e : list) {
			HashMap map = new HashMap();
			// The :not selector drops links marked atremote=1, so only the first remaining link is
			// used.
			Elements as = e.select("a:not([atremote=1])");
			if (as == null || as.size() <= 0) {
				continue;
			}
			Element a = as.get(0);
			// A link whose text is blank is skipped rather than recorded with an empty title.
			if (a.text().trim().equals("")) {
				continue;
			}
			map.put("url", preurl + a.attr("href"));
			map.put("title", a.text());
			map.put("time", e.select("span[class=getTime]").text());
			result.add(map);
		}
		return result;
	}

	/**
	 * Runs query over all of list and records every match, with time always "". An empty url means
	 * there is no base, so relative hrefs stay as they are.
	 */
	public static List parseSelectedLinks(Elements list, String query, String url) {
		List result = new ArrayList();
		String preurl = "";
		if (!url.equals("")) {
			preurl = url.substring(0, url.lastIndexOf("/") + 1);
		}
		Elements as = list.select(query);
		for (Element a : as) {
			HashMap map = new HashMap();
			String datestr = "";
			map.put("time", datestr);
			String href = a.attr("href");
			// Any href that contains http anywhere counts as absolute and is kept unchanged. Any
			// other href gets preurl in front: item.html with url a/b/list.html becomes
			// a/b/item.html.
			if (href.indexOf("http") == -1) {
				href = preurl + href;
			}
			map.put("url", href);
			map.put("title", a.text());
			result.add(map);
		}
		return result;
	}

	/**
	 * Collects the src value of every image tag in parse order, skipping tags without src.
	 * Duplicate sources are kept.
	 */
	public static List extractImageUrls(String html) throws ParserException {
		Parser parser = Parser.createParser(html, "utf8");
		List urls = new ArrayList();
		// Registers ImageTag with the node factory so the parser creates ImageTag objects, which
		// the class filter below matches by class.
		PrototypicalNodeFactory factory = new PrototypicalNodeFactory();
		factory.registerTag(new ImageTag());
		parser.setNodeFactory(factory);
		NodeClassFilter nodeFilter = new NodeClassFilter(ImageTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof ImageTag)) {
				continue;
			}
			ImageTag imgNode = (ImageTag) node;
			if (imgNode.getAttribute("src") != null) {
				String imgurl = imgNode.getAttribute("src");
				urls.add(imgurl);
			}
		}
		return urls;
	}

	/**
	 * Builds one PageItem for each TdTag whose class is exactly info3 and that has an onclick,
	 * then passes the items to the adapter as four arrays of equal length, where index i describes
	 * the i-th matching cell in parse order.
	 */
	public static void fillChapterInfo(PlaceholderAdapter adapter, String html) throws ParserException {
		Parser parser = Parser.createParser(html, "utf8");
		PrototypicalNodeFactory factory = new PrototypicalNodeFactory();
		factory.registerTag(new TdTag());
		parser.setNodeFactory(factory);
		NodeClassFilter nodeFilter = new NodeClassFilter(TdTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		List items = new ArrayList();
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof TdTag)) {
				continue;
			}
			TdTag td = (TdTag) node;
			// Cells with no class, a different class, or no onclick are skipped; testing for null
			// first keeps equals from running on a null value.
			if (td.getAttribute("class") == null || !td.getAttribute("class").equals("info3") || td.getAttribute("onclick") == null) {
				continue;
			}
			String oc = td.getAttribute("onclick");
			// s1 is the first single quote and s2 is the first .html after it. The title runs from
			// just after the quote to the end of .html (s2 + 5, since .html is five characters).
			// For go('ch1.html'), s1 is 3, s2 is 7 and the result is ch1.html.
			int s1 = oc.indexOf("'");
			// If no .html follows, s2 is -1 and the end index becomes 4, which usually lies before
			// the start index; substring then throws and the whole method fails.
			int s2 = oc.indexOf(".html", s1);
			PageItem item = new PageItem();
			// Page number and page count are both fixed at 1, so the adapter's counts and types
			// arrays hold only ones.
			item.setPageNumber(1);
			item.setPageCount(1);
			// The file name taken from onclick is stored as the page title, and setUrls receives
			// it below; the cell text stored as page content goes to setTitles.
			item.setPageTitle(oc.substring(s1 + 1, s2 + 5));
			item.setPageContent(td.getStringText().replaceAll("", ""));
			items.add(item);
		}
		// Same conversion as applyItems, written out inline; a page with no matching cells gives
		// zero-length arrays, and these are still passed to the adapter.
		int[] a = new int[items.size()];
		int[] b = new int[items.size()];
		String[] c = new String[items.size()];
		String[] d = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			PageItem item = (PageItem) items.get(i);
			a[i] = item.getPageNumber();
			b[i] = item.getPageCount();
			c[i] = item.getPageTitle();
			d[i] = item.getPageContent();
		}
		adapter.setCounts(a);
		adapter.setTypes(b);
		adapter.setUrls(c);
		adapter.setTitles(d);
	}

	/**
	 * Every query match becomes an item whose URL is its href, with prefixUrl in front when
	 * prefixUrl is not empty. Matches with blank text are kept.
	 */
	public static void fillLinkItems(ResultAdapter adapter, Elements list, String query, String prefixUrl) {
		List items = new ArrayList();
		Elements as = list.select(query);
		for (Element a : as) {
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			if (prefixUrl.equals("")) {
				item.setPageTitle(a.attr("href"));
			} else {
				// Every ./ is removed before the prefix is added, so ./doc/a.html with prefix
				// base/ becomes base/doc/a.html; the dot is escaped in the regex, so only a
				// literal dot followed by a slash matches.
				item.setPageTitle(prefixUrl + a.attr("href").replaceAll("\\./", ""));
			}
			item.setPageContent(a.text());
			items.add(item);
		}
		// applyItems copies the items into the adapter's four arrays.
		applyItems(items, adapter);
	}

	/**
	 * Lists every LinkTag whose tested attribute equals textContent. Each item's URL field is set
	 * to the caller's title string, which is the same for every item, and its content is the link
	 * text.
	 */
	public static void fillAttrItems(ResultAdapter adapter, String html, String textContent, String title) throws ParserException {
		Parser parser = Parser.createParser(html, "utf8");
		NodeClassFilter nodeFilter = new NodeClassFilter(LinkTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		List items = new ArrayList();
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof LinkTag)) {
				continue;
			}
			LinkTag a = (LinkTag) node;
			if (a.getAttribute("") == null || !a.getAttribute("").equals(textContent)) {
				continue;
			}
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			item.setPageTitle(title);
			// getLinkText supplies the visible text of the link, which the adapter receives
			// through setTitles.
			item.setPageContent(a.getLinkText());
			items.add(item);
		}
		int[] a = new int[items.size()];
		int[] b = new int[items.size()];
		String[] c = new String[items.size()];
		String[] d = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			PageItem item = (PageItem) items.get(i);
			a[i] = item.getPageNumber();
			b[i] = item.getPageCount();
			c[i] = item.getPageTitle();
			d[i] = item.getPageContent();
		}
		adapter.setCounts(a);
		adapter.setTypes(b);
		adapter.setUrls(c);
		adapter.setTitles(d);
	}

	/**
	 * Records every LinkTag on the page, without filtering, as urlprefix plus its link together
	 * with its link text. The arrays go to a FavAdapter, whose first setter is setNumbers rather
	 * than setCounts.
	 */
	public static void fillUrlItems(FavAdapter adapter, String html, String urlprefix) throws ParserException {
		Parser parser = Parser.createParser(html, "utf8");
		PrototypicalNodeFactory factory = new PrototypicalNodeFactory();
		// PTag is registered with the factory, but the filter below still keeps only LinkTag
		// nodes.
		factory.registerTag(new PTag());
		parser.setNodeFactory(factory);
		NodeClassFilter nodeFilter = new NodeClassFilter(LinkTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		List items = new ArrayList();
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof LinkTag)) {
				continue;
			}
			LinkTag a = (LinkTag) node;
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			// The prefix is put in front of every link, whether the link is relative or absolute.
			item.setPageTitle(urlprefix + a.getLink());
			item.setPageContent(a.getLinkText());
			items.add(item);
		}
		int[] a = new int[items.size()];
		int[] b = new int[items.size()];
		String[] c = new String[items.size()];
		String[] d = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			PageItem item = (PageItem) items.get(i);
			a[i] = item.getPageNumber();
			b[i] = item.getPageCount();
			c[i] = item.getPageTitle();
			d[i] = item.getPageContent();
		}
		adapter.setNumbers(a);
		adapter.setTypes(b);
		adapter.setUrls(c);
		adapter.setTitles(d);
	}

	/**
	 * Appends to the caller's items list instead of returning a new one, so repeated calls, such
	 * as those made by fillListItems, build up a single list; items must be a mutable, non-null
	 * list.
	 */
	public static void collectAttrItems(String html, List items, String urlprefix) throws ParserException {
		Parser parser = Parser.createParser(html, "utf8");
		NodeClassFilter nodeFilter = new NodeClassFilter(LinkTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof LinkTag)) {
				continue;
			}
			LinkTag a = (LinkTag) node;
			// A link whose href is exactly ### is not recorded; any other href, including an empty
			// one, is.
			if (a.getLink().equals("###")) {
				continue;
			}
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			item.setPageTitle(urlprefix + a.getLink());
			item.setPageContent(a.getLinkText());
			items.add(item);
		}
	}

	/**
	 * Converts PageItems into four parallel arrays and passes them to the adapter, with index i of
	 * every array taken from items.get(i). An empty list gives arrays of length 0. Any element
	 * that is not a PageItem makes the cast throw ClassCastException.
	 */
	private static void applyItems(List items, ResultAdapter adapter) {
		int[] a = new int[items.size()];
		int[] b = new int[items.size()];
		String[] c = new String[items.size()];
		String[] d = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			PageItem item = (PageItem) items.get(i);
			a[i] = item.getPageNumber();
			b[i] = item.getPageCount();
			c[i] = item.getPageTitle();
			d[i] = item.getPageContent();
		}
		// Mapping: pageNumber goes to setCounts, pageCount to setTypes, pageTitle to setUrls and
		// pageContent to setTitles; the inline copies in the other fill methods use the same
		// mapping.
		adapter.setCounts(a);
		adapter.setTypes(b);
		adapter.setUrls(c);
		adapter.setTitles(d);
	}

	/**
	 * Joins the markup of every Div whose align equals alignvalue and whose inner HTML contains
	 * img, or returns "" when none match. When matching Divs are nested, the inner one is added on
	 * its own and also as part of its parent's markup.
	 */
	public static String collectImageHtml(String html, String alignvalue) throws ParserException {
		String result = "";
		Parser parser = Parser.createParser(html, "utf8");
		NodeClassFilter nodeFilter = new NodeClassFilter(Div.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof Div)) {
				continue;
			}
			Div div = (Div) node;
			// An exception while checking one Div skips only that Div instead of ending the scan.
			try {
				// getStringText is the HTML between the Div's own tags, so the img test matches
				// those three letters anywhere in it, whether in tags, attributes or text.
				if (div.getAttribute("align") == null || !div.getAttribute("align").equals(alignvalue)
						|| div.getStringText() == null || div.getStringText().equals("")
						|| div.getStringText().indexOf("img") <= -1) {
					continue;
				}
				result += div.toHtml();
			} catch (Exception e) {
				continue;
			}
		}
		return result;
	}

	/**
	 * Works like parseStrongLinks but searches under divs with class txt; elements without a match
	 * are skipped.
	 */
	public static List parseTxtLinks(Elements list) {
		List result = new ArrayList();
		for (Element e : list) {
			HashMap map = new HashMap();
			Elements as = e.select("div[class=txt]").select("");
			if (as == null || as.size() <= 0) {
				continue;
			}
			Element a = as.get(0);
			map.put("url", a.attr("href"));
			map.put("title", a.text());
			map.put("time", e.select("").text());
			result.add(map);
		}
		return result;
	}

	/**
	 * Takes the first single-quoted string from each match's onclick, keeps only its last path
	 * segment and resolves it against url's directory; time is always "". For open('x/y/p.html')
	 * with url a/list.html, the URL is a/p.html.
	 */
	public static List parseOnclickLinks(Elements list, String query, String url) {
		List result = new ArrayList();
		String preurl = url.substring(0, url.lastIndexOf("/") + 1);
		Elements as = list.select(query);
		for (Element a : as) {
			String onclick = a.attr("onclick");
			int i1 = onclick.indexOf("'");
			int i2 = onclick.indexOf("'", i1 + 1);
			// Only the no-quote case is skipped. An onclick with a single quote leaves i2 at -1,
			// and substring then throws StringIndexOutOfBoundsException.
			if (i1 == -1) {
				continue;
			}
			String clickurl = onclick.substring(i1 + 1, i2);
			// When clickurl has no slash, lastSlash is -1 and the whole string is kept.
			int lastSlash = clickurl.lastIndexOf("/");
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", preurl + clickurl.substring(lastSlash + 1, clickurl.length()));
			map.put("title", a.text());
			result.add(map);
		}
		return result;
	}

	/**
	 * Reads AreaTag nodes, which are registered with the factory so the class filter can match
	 * them, and records each one's href with time "". Nodes that fail the attribute test are
	 * skipped.
	 */
	public static List parseAnchorLinks(String html) throws ParserException {
		List result = new ArrayList();
		Parser parser = Parser.createParser(html, "utf8");
		PrototypicalNodeFactory factory = new PrototypicalNodeFactory();
		factory.registerTag(new AreaTag());
		parser.setNodeFactory(factory);
		NodeClassFilter nodeFilter = new NodeClassFilter(AreaTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		List items = new ArrayList();
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof AreaTag)) {
				continue;
			}
			AreaTag area = (AreaTag) node;
			if (area.getAttribute("") == null) {
				continue;
			}
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", area.getAttribute("href"));
			map.put("title", area.getAttribute(""));
			result.add(map);
		}
		return result;
	}

	/**
	 * Works like parseOnclickLinks, but keeps the whole quoted string, puts prefixUrl in front and
	 * sends the items to the adapter. Matches with blank text, and onclicks with no quote, are
	 * skipped.
	 */
	public static void fillOnclickItems(ResultAdapter adapter, Elements list, String query, String prefixUrl) {
		List items = new ArrayList();
		Elements as = list.select(query);
		for (Element a : as) {
			if (a.text().trim().equals("")) {
				continue;
			}
			String onclick = a.attr("onclick");
			int i1 = onclick.indexOf("'");
			// For go('list/2.html'), i1 is 3, i2 is 15 and the URL becomes prefixUrl +
			// list/2.html.
			int i2 = onclick.indexOf("'", i1 + 1);
			if (i1 == -1) {
				continue;
			}
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			item.setPageTitle(prefixUrl + onclick.substring(i1 + 1, i2));
			item.setPageContent(a.text());
			items.add(item);
		}
		applyItems(items, adapter);
	}

	/**
	 * Lists every LinkTag whose link does not contain .pdf, removing ./ and putting prefixUrl in
	 * front; textContent is not read.
	 */
	public static void fillNonPdfItems(ResultAdapter adapter, String html, String textContent, String prefixUrl) throws ParserException {
		Parser parser = Parser.createParser(html, "utf8");
		NodeClassFilter nodeFilter = new NodeClassFilter(LinkTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		List items = new ArrayList();
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof LinkTag)) {
				continue;
			}
			LinkTag a = (LinkTag) node;
			// indexOf is case-sensitive, so links ending in .PDF are still listed.
			if (a.getLink().indexOf(".pdf") > -1) {
				continue;
			}
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			item.setPageTitle(prefixUrl + a.getLink().replaceAll("\\./", ""));
			item.setPageContent(a.getLinkText());
			items.add(item);
		}
		int[] a2 = new int[items.size()];
		int[] b = new int[items.size()];
		String[] c = new String[items.size()];
		String[] d = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			PageItem item = (PageItem) items.get(i);
			a2[i] = item.getPageNumber();
			b[i] = item.getPageCount();
			c[i] = item.getPageTitle();
			d[i] = item.getPageContent();
		}
		adapter.setCounts(a2);
		adapter.setTypes(b);
		adapter.setUrls(c);
		adapter.setTitles(d);
	}

	/**
	 * Returns the markup of the first TbodyTag node, or "" when there is none; the loop stops at
	 * the first one.
	 */
	public static String extractFirstNodeText(String html) throws ParserException {
		Parser parser = Parser.createParser(html, "utf8");
		PrototypicalNodeFactory factory = new PrototypicalNodeFactory();
		factory.registerTag(new TbodyTag());
		parser.setNodeFactory(factory);
		NodeClassFilter nodeFilter = new NodeClassFilter(TbodyTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		String result = "";
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof TbodyTag)) {
				continue;
			}
			TbodyTag tbody = (TbodyTag) node;
			result = tbody.toHtml();
			break;
		}
		return result;
	}

	/**
	 * Returns the inner HTML of the first TdTag whose class equals classname exactly. The cell's
	 * own tags are not included. A cell with several classes in its class attribute does not
	 * match.
	 */
	public static String findTextByClass(String html, String classname) throws ParserException {
		Parser parser = Parser.createParser(html, "utf8");
		PrototypicalNodeFactory factory = new PrototypicalNodeFactory();
		factory.registerTag(new TdTag());
		parser.setNodeFactory(factory);
		NodeClassFilter nodeFilter = new NodeClassFilter(TdTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof TdTag)) {
				continue;
			}
			TdTag td = (TdTag) node;
			if (td.getAttribute("class") == null || !td.getAttribute("class").equals(classname)) {
				continue;
			}
			return td.getStringText();
		}
		return "";
	}

	/**
	 * Parses each match's outer HTML again as its own Jsoup Document, so the selections run only
	 * on that fragment. time is the text of all its spans, joined with spaces.
	 */
	public static List parseTimedLinks(Elements list, String query, String url) {
		List result = new ArrayList();
		String preurl = url.substring(0, url.lastIndexOf("/") + 1);
		Elements as = list.select(query);
		for (Element a : as) {
			Document dc = Jsoup.parse(a.toString());
			HashMap map = new HashMap();
			map.put("time", dc.select("span").text());
			map.put("url", preurl + dc.select("").attr("href").replaceAll("\\./", ""));
			map.put("title", dc.select("").text());
			result.add(map);
		}
		return result;
	}

	/**
	 * Keeps only the last path segment of each href and puts prefixUrl in front: ../doc/a.html
	 * with prefix base/ gives base/a.html. An href with no slash is prefixed whole.
	 */
	public static void fillHrefItems(ResultAdapter adapter, Elements list, String query, String prefixUrl) {
		List items = new ArrayList();
		Elements as = list.select(query);
		for (Element a : as) {
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			String title = a.attr("href");
			if (title.indexOf("/") > -1) {
				item.setPageTitle(prefixUrl + title.substring(title.lastIndexOf("/") + 1, title.length()));
			} else {
				item.setPageTitle(prefixUrl + title);
			}
			item.setPageContent(a.text());
			items.add(item);
		}
		applyItems(items, adapter);
	}

	/**
	 * Collects every Div whose class equals textContent. Each item gets the caller's title as its
	 * URL field and the Div's reworked markup as its content.
	 */
	public static void fillContentItems(ResultAdapter adapter, String html, String textContent, String title) throws ParserException {
		Parser parser = Parser.createParser(html, "utf8");
		NodeClassFilter nodeFilter = new NodeClassFilter(Div.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		List items = new ArrayList();
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof Div)) {
				continue;
			}
			Div div = (Div) node;
			if (div.getAttribute("class") == null || !div.getAttribute("class").equals(textContent)) {
				continue;
			}
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			item.setPageTitle(title);
			// The last replaceAll turns each run of spaces into a single space; tabs and newlines
			// are left alone.
			item.setPageContent(div.toHtml().replaceAll("", " ").replaceAll("", " ").replaceAll(" +", " "));
			items.add(item);
		}
		int[] a = new int[items.size()];
		int[] b = new int[items.size()];
		String[] c = new String[items.size()];
		String[] d = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			PageItem item = (PageItem) items.get(i);
			a[i] = item.getPageNumber();
			b[i] = item.getPageCount();
			c[i] = item.getPageTitle();
			d[i] = item.getPageContent();
		}
		adapter.setCounts(a);
		adapter.setTypes(b);
		adapter.setUrls(c);
		adapter.setTitles(d);
	}

	/**
	 * Returns the markup of the first FontTag whose style attribute equals textContent character
	 * for character, spaces and semicolons included, or "" otherwise.
	 */
	public static String findStyleText(String html, String textContent) throws ParserException {
		Parser parser = Parser.createParser(html, "utf8");
		PrototypicalNodeFactory factory = new PrototypicalNodeFactory();
		factory.registerTag(new FontTag());
		parser.setNodeFactory(factory);
		NodeClassFilter nodeFilter = new NodeClassFilter(FontTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof FontTag)) {
				continue;
			}
			FontTag font = (FontTag) node;
			if (font.getAttribute("style") == null || !font.getAttribute("style").equals(textContent)) {
				continue;
			}
			return font.toHtml();
		}
		return "";
	}

	/**
	 * Gathers the query matches, then every dd, then one more selection, and parses each as a
	 * separate Document; each inner match gives one map. Elements is a list, so an element matched
	 * by more than one selection is processed more than once and produces duplicate maps.
	 */
	public static List parseNestedLinks(Elements list, String query, String url) {
		List result = new ArrayList();
		String preurl = url.substring(0, url.lastIndexOf("/") + 1);
		Elements as = list.select(query);
		as.addAll(list.select("dd"));
		as.addAll(list.select(""));
		for (Element outer : as) {
			Document dc2 = Jsoup.parse(outer.toString());
			for (Element su : dc2.select("")) {
				HashMap map = new HashMap();
				// time comes from the first span in the whole fragment, not from the current inner
				// match, so every map from one fragment shares it; a fragment with no span gives
				// "".
				if (dc2.select("span").size() > 0) {
					map.put("time", dc2.select("span").get(0).text());
				} else {
					map.put("time", "");
				}
				String temp = su.select("").attr("href");
				// Only hrefs containing http: or https: count as absolute. Any other href gets
				// preurl in front and has every ./ removed.
				if (temp.indexOf("http:") == -1 && temp.indexOf("https:") == -1) {
					map.put("url", preurl + su.select("").attr("href").replaceAll("\\./", ""));
				} else {
					map.put("url", temp);
				}
				map.put("title", su.select("").text());
				result.add(map);
			}
		}
		return result;
	}

	/**
	 * Parses raw HTML with Jsoup and walks article elements whose class attribute is exactly
	 * "listContent clearfix". This is an equality test on the attribute, not a class-membership
	 * test. Each articleTitle div inside such an article gives one map when its inner selection
	 * finds something.
	 */
	public static List parseArticleList(String html) {
		List result = new ArrayList();
		Document dc = Jsoup.parse(html);
		Elements list = dc.select("article[class=listContent clearfix]");
		for (Element e : list) {
			Elements h1s = e.select("div[class=articleTitle]");
			if (h1s.size() > 0) {
				for (Element h1 : h1s) {
					Elements as = h1.select("");
					if (as.size() <= 0) {
						continue;
					}
					HashMap map = new HashMap();
					String cs = as.get(0).text();
					map.put("url", as.get(0).attr("href"));
					map.put("title", cs);

					// The info paragraph is read from the enclosing article, so all title divs in
					// one article use the same time.
					Elements ps = e.select("p[class=articleInfo]");
					if (ps.size() > 0) {
						String timestr = ps.get(0).text();
						Pattern p = Pattern.compile("");
						Matcher m = p.matcher(timestr);
						// Each match overwrites time, so the last match wins. With no match or no
						// info paragraph the map has no time key at all, and get("time") returns
						// null.
						while (m.find()) {
							map.put("time", m.group());
						}
					}
					result.add(map);
				}
			}
		}
		return result;
	}

	/**
	 * For each match, the URL is the href of the first link whose href contains node
	 * (Elements.attr returns the first element that has the attribute), with ./ removed and preurl
	 * in front. With no such link the href is "" and the URL is preurl alone.
	 */
	public static void fillNodeLinks(ResultAdapter adapter, Elements list, String query, String preurl) {
		List items = new ArrayList();
		Elements as = list.select(query);
		for (Element a : as) {
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			item.setPageTitle(preurl + a.select("a[href*=node]").attr("href").replaceAll("\\./", ""));
			item.setPageContent(a.select("").text());
			items.add(item);
		}
		applyItems(items, adapter);
	}

	/**
	 * Passes the markup of each H4Tag to collectAttrItems, which parses it again and appends its
	 * links to one shared list, so the final order follows the headings. textContent is not read.
	 */
	public static void fillListItems(ResultAdapter adapter, String html, String textContent, String htmlPrefix) throws ParserException {
		Parser parser = Parser.createParser(html, "utf8");
		PrototypicalNodeFactory factory = new PrototypicalNodeFactory();
		factory.registerTag(new H4Tag());
		parser.setNodeFactory(factory);
		NodeClassFilter nodeFilter = new NodeClassFilter(H4Tag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		List items = new ArrayList();
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof H4Tag)) {
				continue;
			}
			H4Tag h4 = (H4Tag) node;
			String content = h4.toHtml();
			collectAttrItems(content, items, htmlPrefix);
		}
		applyItems(items, adapter);
	}

	/**
	 * Returns the markup of the first SpanTag whose tested attribute equals textContent, or "".
	 */
	public static String findValueText(String html, String textContent) throws ParserException {
		Parser parser = Parser.createParser(html, "utf8");
		PrototypicalNodeFactory factory = new PrototypicalNodeFactory();
		factory.registerTag(new SpanTag());
		parser.setNodeFactory(factory);
		NodeClassFilter nodeFilter = new NodeClassFilter(SpanTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof SpanTag)) {
				continue;
			}
			SpanTag span = (SpanTag) node;
			if (span.getAttribute("") == null || !span.getAttribute("").equals(textContent)) {
				continue;
			}
			return span.toHtml();
		}
		return "";
	}

	/**
	 * Uses the elements of list directly, with no further selection, and puts url's directory in
	 * front of each href; time is always "". The html argument is not read.
	 */
	public static List parseDdLinks(Elements list, String html, String url) {
		List result = new ArrayList();
		String preurl = url.substring(0, url.lastIndexOf("/") + 1);
		for (Element e : list) {
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", preurl + e.attr("href"));
			map.put("title", e.attr(""));
			result.add(map);
		}
		return result;
	}

	/**
	 * Selects divs of class item inside the div whose id is voiceContent. Within each, every inner
	 * match that contains a link gives one map, with url and title taken from the first link
	 * found.
	 */
	public static List parseVoiceList(String html) {
		List result = new ArrayList();
		Document dc = Jsoup.parse(html);
		Elements list = dc.select("div[id=voiceContent]").select("div[class=item]");
		for (Element e2 : list) {
			Elements h1s = e2.select("");
			if (h1s.size() <= 0) {
				continue;
			}
			for (Element h1 : h1s) {
				Elements as = h1.select("");
				if (as.size() <= 0) {
					continue;
				}
				HashMap map = new HashMap();
				String cs = as.get(0).text();
				map.put("url", as.get(0).attr("href"));
				map.put("title", cs);
				// dds is selected from the whole h1s collection, not from the current h1, so every
				// map from one item gets the text of the same first dd; with no dd the map has no
				// time key.
				Elements dds = h1s.select("dd");
				if (dds.size() > 0) {
					map.put("time", dds.get(0).text());
				}
				result.add(map);
			}
		}
		return result;
	}

	/**
	 * Works like fillLinkItems with an empty prefix: each href is used exactly as found, and
	 * prefixUrl is not read.
	 */
	public static void fillDirectItems(ResultAdapter adapter, Elements list, String query, String prefixUrl) {
		List items = new ArrayList();
		Elements as = list.select(query);
		for (Element a : as) {
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			item.setPageTitle(a.attr("href"));
			item.setPageContent(a.text());
			items.add(item);
		}
		applyItems(items, adapter);
	}

	/**
	 * Lists every LinkTag on the page with ./ removed and prefixUrl in front; textContent is not
	 * read.
	 */
	public static void fillRelativeItems(ResultAdapter adapter, String html, String textContent, String prefixUrl) throws ParserException {
		Parser parser = Parser.createParser(html, "utf8");
		NodeClassFilter nodeFilter = new NodeClassFilter(LinkTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		List items = new ArrayList();
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof LinkTag)) {
				continue;
			}
			LinkTag a = (LinkTag) node;
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			item.setPageTitle(prefixUrl + a.getLink().replaceAll("\\./", ""));
			item.setPageContent(a.getLinkText());
			items.add(item);
		}
		applyItems(items, adapter);
	}

	/**
	 * Returns the markup of the first TbodyTag whose markup contains textContent. The test runs on
	 * raw markup, so matches inside tag names or attribute values also count.
	 */
	public static String findMatchingText(String html, String textContent) throws ParserException {
		Parser parser = Parser.createParser(html, "utf8");
		PrototypicalNodeFactory factory = new PrototypicalNodeFactory();
		factory.registerTag(new TbodyTag());
		parser.setNodeFactory(factory);
		NodeClassFilter nodeFilter = new NodeClassFilter(TbodyTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof TbodyTag)) {
				continue;
			}
			TbodyTag tbody = (TbodyTag) node;
			if (tbody.toHtml().indexOf(textContent) > -1) {
				return tbody.toHtml();
			}
		}
		return "";
	}

	/**
	 * Keeps only the last path segment of each href and resolves it against url's directory:
	 * x/y/z.html with url a/list.html gives a/z.html. time is always "".
	 */
	public static List parseSlashLinks(Elements list, String query, String url) {
		List result = new ArrayList();
		String preurl = url.substring(0, url.lastIndexOf("/") + 1);
		Elements as = list.select(query);
		for (Element a : as) {
			HashMap map = new HashMap();
			map.put("time", "");
			String href = a.attr("href");
			if (href.indexOf("/") > -1) {
				map.put("url", preurl + href.substring(href.lastIndexOf("/") + 1, href.length()));
			} else {
				map.put("url", preurl + href);
			}
			map.put("title", a.text());
			result.add(map);
		}
		return result;
	}

	/**
	 * No branch is needed here: with no slash, lastIndexOf gives -1, substring starts at 0, and
	 * the whole href is kept.
	 */
	public static void fillFileNameItems(ResultAdapter adapter, Elements list, String query, String htmlPrefix) {
		List items = new ArrayList();
		Elements as = list.select(query);
		for (Element a : as) {
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			String fileName = a.attr("href");
			fileName = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length());
			item.setPageTitle(htmlPrefix + fileName);
			item.setPageContent(a.text());
			items.add(item);
		}
		applyItems(items, adapter);
	}

	/**
	 * Like fillAttrItems, but each matching LinkTag supplies a real URL: htmlPrefix plus its link
	 * with ./ removed.
	 */
	public static void fillMatchedItems(ResultAdapter adapter, String html, String textContent, String htmlPrefix) throws ParserException {
		Parser parser = Parser.createParser(html, "utf8");
		NodeClassFilter nodeFilter = new NodeClassFilter(LinkTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		List items = new ArrayList();
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof LinkTag)) {
				continue;
			}
			LinkTag a = (LinkTag) node;
			if (a.getAttribute("") == null || !a.getAttribute("").equals(textContent)) {
				continue;
			}
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			item.setPageTitle(htmlPrefix + a.getLink().replaceAll("\\./", ""));
			item.setPageContent(a.getLinkText());
			items.add(item);
		}
		applyItems(items, adapter);
	}

	/**
	 * Skips matches with blank text. time is the text of every span inside the match, joined with
	 * spaces. The third parameter is not read.
	 */
	public static List parseSpanLinks(Elements list, String query, String unused) {
		List result = new ArrayList();
		Elements as = list.select(query);
		for (Element a : as) {
			if (a.text().trim().equals("")) {
				continue;
			}
			HashMap map = new HashMap();
			map.put("time", a.select("span").text());
			map.put("url", a.select("").attr("href"));
			map.put("title", a.select("").text());
			result.add(map);
		}
		return result;
	}

	/**
	 * Collects every LinkTag whose link text is not empty, with urlprefix in front of its link.
	 * &quot; entities in the text are turned back into double quotes.
	 */
	public static List parseTitledLinks(String html, String urlprefix) throws ParserException {
		List result = new ArrayList();
		Parser parser = Parser.createParser(html, "utf8");
		PrototypicalNodeFactory factory = new PrototypicalNodeFactory();
		factory.registerTag(new PTag());
		parser.setNodeFactory(factory);
		NodeClassFilter nodeFilter = new NodeClassFilter(LinkTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof LinkTag)) {
				continue;
			}
			LinkTag a = (LinkTag) node;
			// Only text that is exactly empty is skipped; text made only of whitespace still
			// produces an entry.
			if (a.getLinkText().equals("")) {
				continue;
			}
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", urlprefix + a.getLink());
			map.put("title", a.getLinkText().replaceAll("", " ").replaceAll("&quot;", "\""));
			result.add(map);
		}
		return result;
	}

	/**
	 * Removes the literal gotourl(' opening from each onclick and puts htmlPrefix in front of the
	 * rest. The parenthesis is escaped so the regex matches it literally.
	 */
	public static void fillOnclickUrlItems(ResultAdapter adapter, Elements list, String query, String htmlPrefix) {
		List items = new ArrayList();
		Elements as = list.select(query);
		for (Element a : as) {
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			String onc = a.attr("onclick");
			item.setPageTitle(htmlPrefix + onc.replaceAll("gotourl\\('", "").replaceAll("", ""));
			item.setPageContent(a.text());
			items.add(item);
		}
		applyItems(items, adapter);
	}

	/**
	 * j counts the matching Divs seen so far. The Div reached while j is 1 is the second match, so
	 * with zero or one match the result is "". Nested Divs are counted in the order the parser
	 * returns them.
	 */
	public static String findSecondClassText(String html, String textContent) throws ParserException {
		Parser parser = Parser.createParser(html, "utf8");
		NodeClassFilter nodeFilter = new NodeClassFilter(Div.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		int j = 0;
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof Div)) {
				continue;
			}
			Div div = (Div) node;
			if (div.getAttribute("class") == null || !div.getAttribute("class").equals(textContent)) {
				continue;
			}
			if (j == 1) {
				return div.toHtml();
			}
			j++;
		}
		return "";
	}

	/**
	 * preurl is cut down to its directory unless it is empty. title is taken from the element's
	 * serialized attribute list, from just after the first double quote to just before the last
	 * one, then trimmed. With a single attribute this is its value; with several, the slice runs
	 * from the first value's opening quote to the last value's closing quote.
	 */
	public static List parseTitleAttrLinks(Elements list, String query, String preurl) {
		List result = new ArrayList();
		if (!preurl.equals("")) {
			preurl = preurl.substring(0, preurl.lastIndexOf("/") + 1);
		}
		Elements as = list.select(query);
		for (Element a : as) {
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", preurl + a.attr("href"));
			String title = a.attributes().toString();
			map.put("title", title.substring(title.indexOf("\"") + 1, title.lastIndexOf("\"")).trim());
			result.add(map);
		}
		return result;
	}

	/**
	 * Returns the markup of the first UlTag whose tested attribute equals value, or "".
	 */
	public static String findMarkedText(String html, String value) throws ParserException {
		Parser parser = Parser.createParser(html, "utf8");
		PrototypicalNodeFactory factory = new PrototypicalNodeFactory();
		factory.registerTag(new UlTag());
		parser.setNodeFactory(factory);
		NodeClassFilter nodeFilter = new NodeClassFilter(UlTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof UlTag)) {
				continue;
			}
			UlTag ul = (UlTag) node;
			if (ul.getAttribute("") == null || !ul.getAttribute("").equals(value)) {
				continue;
			}
			return ul.toHtml();
		}
		return "";
	}

	public static List parseNestedRelativeLinks(Elements list, String query, String url) {
		List result = new ArrayList();
		// 上一级目录与上两级目录，用于拼接 "../" 与 "../../" 形式的相对链接
		String preurl = url.substring(0, url.substring(0, url.length() - 1).lastIndexOf("/") + 1);
		// rootUrl repeats the same step on preurl. The third branch below uses url itself as the
		// base, so url is treated as a directory: for a/b/c/, the trailing slash is ignored,
		// preurl is a/b/ and rootUrl is a/.
		String rootUrl = preurl.substring(0, preurl.substring(0, preurl.length() - 1).lastIndexOf("/") + 1);
		// Matches with class nobg are left out.
		Elements as = list.select(query + ":not([class=nobg])");
		for (Element a : as) {
			HashMap map = new HashMap();
			// Each match must hold at least one element for the inner selection; get(0) on an
			// empty result throws IndexOutOfBoundsException and ends the whole call.
			String href = a.select("").get(0).attr("href");
			// ../../ is tested before ../ because any href containing the longer prefix also
			// contains the shorter one. With url a/b/c/: ../../x.html gives a/x.html, ../x.html
			// gives a/b/x.html, and x.html gives a/b/c/x.html.
			if (href.indexOf("../../") > -1) {
				map.put("url", rootUrl + a.select("").get(0).attr("href").replaceAll("\\.\\./\\.\\./", ""));
			} else if (href.indexOf("../") > -1) {
				map.put("url", preurl + a.select("").get(0).attr("href").replaceAll("\\.\\./", ""));
			} else {
				map.put("url", url + a.select("").get(0).attr("href").replaceAll("\\./", ""));
			}
			map.put("title", a.select("").get(0).text());
			map.put("time", a.select("span").text());
			result.add(map);
		}
		return result;
	}

	/**
	 * title is the title attribute, or "" when it is absent. Each href is resolved against url's
	 * directory, and an empty url leaves hrefs as they are.
	 */
	public static List parseTitleLinks(Elements list, String query, String url) {
		List result = new ArrayList();
		String preurl = "";
		if (!url.equals("")) {
			preurl = url.substring(0, url.lastIndexOf("/") + 1);
		}
		Elements as = list.select(query);
		for (Element a : as) {
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", preurl + a.attr("href"));
			map.put("title", a.attr("title"));
			result.add(map);
		}
		return result;
	}

	/**
	 * Records every LinkTag, with the directory part of urlprefix (up to and including its last
	 * slash) in front of its link; time is always "".
	 */
	public static List parseDirectLinks(String html, String urlprefix) throws ParserException {
		List result = new ArrayList();
		Parser parser = Parser.createParser(html, "utf8");
		NodeClassFilter nodeFilter = new NodeClassFilter(LinkTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		urlprefix = urlprefix.substring(0, urlprefix.lastIndexOf("/") + 1);
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof LinkTag)) {
				continue;
			}
			LinkTag a = (LinkTag) node;
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", urlprefix + a.getLink());
			map.put("title", a.getLinkText());
			result.add(map);
		}
		return result;
	}

	/**
	 * Returns the markup of the first TableTag whose tested attribute equals textContent, or "".
	 */
	public static String findTitleText(String html, String textContent) throws ParserException {
		Parser parser = Parser.createParser(html, "utf8");
		NodeClassFilter nodeFilter = new NodeClassFilter(TableTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof TableTag)) {
				continue;
			}
			TableTag table = (TableTag) node;
			if (table.getAttribute("") == null || !table.getAttribute("").equals(textContent)) {
				continue;
			}
			return table.toHtml();
		}
		return "";
	}

	/**
	 * Each match must give a non-empty result for every get(0); otherwise
	 * IndexOutOfBoundsException ends the whole call. The third parameter is not read.
	 */
	public static List parseSpanTimeLinks(Elements list, String query, String unused) {
		List result = new ArrayList();
		Elements as = list.select(query);
		for (Element a : as) {
			HashMap map = new HashMap();
			map.put("time", a.select("").get(0).text());
			map.put("url", a.select("").get(0).attr("href"));
			map.put("title", a.select("").get(0).text());
			result.add(map);
		}
		return result;
	}

	/**
	 * Reads each non-blank element as one entry: a dd/MM/yyyy date is rewritten in yyyy-MM-dd
	 * form, the span text becomes the URL, and the title text has its CDATA markers removed. Both
	 * string parameters are not read.
	 */
	public static List parseDatedCdataLinks(Elements list, String unused, String unusedUrl) {
		List result = new ArrayList();
		for (Element a : list) {
			if (a.text().trim().equals("")) {
				continue;
			}
			HashMap map = new HashMap();
			try {
				String timestr = a.select("").text();
				SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				// If the date does not parse, the exception is printed and the whole element is
				// dropped, whereas parseDatedLinksAt keeps the entry with an empty time.
				java.util.Date date2 = sdf.parse(timestr);
				String datestr = tempDate.format(date2);
				map.put("time", datestr);
				map.put("url", a.select("span").text());
				// Removes literal <![CDATA[ and ]]> markers that remain in the title text.
				map.put("title", a.select("title").text()
						.replaceAll("<\\!\\[CDATA\\[", "")
						.replaceAll("\\]\\]>", ""));
				result.add(map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * For each link containing content_, derives a key from the link and calls findTextByAttr to
	 * look up the title. That call parses the whole html again for every such link, so the cost
	 * grows with the number of links times the page size.
	 */
	public static List parseContentLinks(String html, String url) throws ParserException {
		List result = new ArrayList();
		Parser parser = Parser.createParser(html, "utf8");
		NodeClassFilter nodeFilter = new NodeClassFilter(LinkTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		String preurl = url.substring(0, url.lastIndexOf("/") + 1);
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof LinkTag)) {
				continue;
			}
			LinkTag a = (LinkTag) node;
			if (a.getLink().indexOf("content_") != -1) {
				String ts = "" + a.getLink().replaceAll("content_", "").replaceAll("", "");
				HashMap map = new HashMap();
				map.put("time", "");
				map.put("url", preurl + a.getLink());
				// findTextByAttr returns "" when no Div matches, which leaves the title empty
				// rather than failing.
				map.put("title", findTextByAttr(html, ts).replaceAll("", ""));
				result.add(map);
			}
		}
		return result;
	}

	/**
	 * Returns the markup of the first UlTag whose class equals classname exactly, or "".
	 */
	public static String findClassText(String html, String classname) throws ParserException {
		Parser parser = Parser.createParser(html, "utf8");
		PrototypicalNodeFactory factory = new PrototypicalNodeFactory();
		factory.registerTag(new UlTag());
		parser.setNodeFactory(factory);
		NodeClassFilter nodeFilter = new NodeClassFilter(UlTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof UlTag)) {
				continue;
			}
			UlTag ul = (UlTag) node;
			if (ul.getAttribute("class") == null || !ul.getAttribute("class").equals(classname)) {
				continue;
			}
			return ul.toHtml();
		}
		return "";
	}

	/**
	 * Each non-blank match must contain a span with class list07, or get(0) throws. The URL and
	 * title come from that span, and the map is filled before the skip test below.
	 */
	public static List parseListItemLinks(Elements list, String query, String url) {
		List result = new ArrayList();
		String preurl = url.substring(0, url.lastIndexOf("/") + 1);
		Elements as = list.select(query);
		for (Element a : as) {
			if (a.text().trim().equals("")) {
				continue;
			}
			HashMap map = new HashMap();
			Element a0 = a.select("span[class=list07]").get(0);
			map.put("url", preurl + a0.select("").attr("href"));
			map.put("title", a0.select("").text());
			if (a0.select("").attr("href").indexOf("../") > -1 || a0.select("").text().indexOf("") > -1) {
				continue;
			}
			// Removes the list07 span from the Jsoup tree before reading the remaining spans, so
			// its text stays out of time. Because remove changes the shared tree, the caller's
			// elements lose these spans too.
			a.select("span[class=list07]").remove();
			map.put("time", a.select("span").text());
			result.add(map);
		}
		return result;
	}

	/**
	 * Uses each href without any base, and time is always "". The third parameter is not read.
	 */
	public static List parseHrefLinks(Elements list, String query, String unused) {
		List result = new ArrayList();
		Elements as = list.select(query);
		for (Element a : as) {
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", a.attr("href").replaceAll("", ""));
			map.put("title", a.attr(""));
			result.add(map);
		}
		return result;
	}

	/**
	 * Records each link exactly as getLink returns it, with its text and with time "", and puts no
	 * prefix in front.
	 */
	public static List parseFileLinks(String html, String url) throws ParserException {
		List result = new ArrayList();
		Parser parser = Parser.createParser(html, "utf8");
		NodeClassFilter nodeFilter = new NodeClassFilter(LinkTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		url = url.substring(0, url.lastIndexOf("/") + 1);
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof LinkTag)) {
				continue;
			}
			LinkTag a = (LinkTag) node;
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", a.getLink());
			map.put("title", a.getLinkText());
			result.add(map);
		}
		return result;
	}

	/**
	 * time is the full text of the match, which includes the link text. url comes from the first
	 * inner result that has an href, while title is the text of all inner results joined with
	 * spaces.
	 */
	public static List parseOwnerLinks(Elements list, String query, String url) {
		List result = new ArrayList();
		String preurl = url.substring(0, url.lastIndexOf("/") + 1);
		Elements as = list.select(query);
		for (Element a : as) {
			Elements as2 = a.select("");
			if (as2.size() == 0) {
				continue;
			}
			HashMap map = new HashMap();
			map.put("time", a.text());
			map.put("url", preurl + as2.attr("href"));
			map.put("title", as2.text());
			result.add(map);
		}
		return result;
	}

	/**
	 * Records every LinkTag with url's directory in front of its link, plus its link text; time is
	 * always "".
	 */
	public static List parseDirectFileLinks(String html, String url) throws ParserException {
		List result = new ArrayList();
		Parser parser = Parser.createParser(html, "utf8");
		NodeClassFilter nodeFilter = new NodeClassFilter(LinkTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		url = url.substring(0, url.lastIndexOf("/") + 1);
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof LinkTag)) {
				continue;
			}
			LinkTag a = (LinkTag) node;
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", url + a.getLink());
			map.put("title", a.getLinkText());
			result.add(map);
		}
		return result;
	}

	/**
	 * Like parseTitleLinks, except that any href containing http is kept as it is instead of
	 * getting the directory of preurl in front.
	 */
	public static List parseTitleAttrUrls(Elements list, String query, String preurl) {
		List result = new ArrayList();
		String urltmp = "";
		if (!preurl.equals("")) {
			urltmp = preurl.substring(0, preurl.lastIndexOf("/") + 1);
		}
		Elements as = list.select(query);
		for (Element a : as) {
			HashMap map = new HashMap();
			map.put("time", "");
			String href = a.attr("href");
			if (href.indexOf("http") == -1) {
				href = urltmp + href;
			}
			map.put("url", href);
			map.put("title", a.attr("title"));
			result.add(map);
		}
		return result;
	}

	/**
	 * The same steps as parseDirectFileLinks, so it gives the same result for the same arguments.
	 */
	public static List parseFileLinksWithBase(String html, String url) throws ParserException {
		List result = new ArrayList();
		Parser parser = Parser.createParser(html, "utf8");
		NodeClassFilter nodeFilter = new NodeClassFilter(LinkTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		url = url.substring(0, url.lastIndexOf("/") + 1);
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof LinkTag)) {
				continue;
			}
			LinkTag a = (LinkTag) node;
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", url + a.getLink());
			map.put("title", a.getLinkText());
			result.add(map);
		}
		return result;
	}

	/**
	 * Like parseContentLinks, but without the content_ filter: every link gets a map and its own
	 * findTextByAttr lookup, which parses the whole page again each time.
	 */
	public static List parseContentFileLinks(String html, String url) throws ParserException {
		List result = new ArrayList();
		Parser parser = Parser.createParser(html, "utf8");
		NodeClassFilter nodeFilter = new NodeClassFilter(LinkTag.class);
		OrFilter filter = new OrFilter();
		filter.setPredicates(new NodeFilter[]{nodeFilter});
		Node[] nodes = parser.extractAllNodesThatMatch(filter).toNodeArray();
		url = url.substring(0, url.lastIndexOf("/") + 1);
		for (int i = 0; i < nodes.length; i++) {
			Node node = nodes[i];
			if (!(node instanceof LinkTag)) {
				continue;
			}
			LinkTag a = (LinkTag) node;
			String ts = "" + a.getLink().replaceAll("content_", "").replaceAll("", "");
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", url + a.getLink());
			map.put("title", findTextByAttr(html, ts).replaceAll("", ""));
			result.add(map);
		}
		return result;
	}
}
