package com.brirerel.papers.net;

import a.a.b_2;
import a.a.d_2;
import a.a.e_2;
import a.a.f.ah;
import a.a.f.u;
import a.a.f_2;
import a.b.a_2;
import a.b.b.e;
import a.b.b.i;
import a.b.d.f;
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

	public static String findTextByAttr(String html, String match) {
		e_2 parser = e_2.a(html, "utf8");
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(a.a.f.i.class);
		a.a.a.b visitor = new a.a.a.b();
		visitor.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor).c();
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof a.a.f.i)) {
				continue;
			}
			a.a.f.i td = (a.a.f.i) node;
			if (td.a("") == null || !td.a("").equals(match)) {
				continue;
			}
			return td.e();
		}
		return "";
	}

	public static List parseStrongLinks(f list) {
		List result = new ArrayList();
		for (i e : list) {
			HashMap map = new HashMap();
			f as = e.a("strong").c("");
			if (as != null && as.size() > 0) {
				i a = as.a(0);
				map.put("url", a.c("href"));
				map.put("title", a.q());
				map.put("time", e.a("").b());
				result.add(map);
			}
		}
		return result;
	}

	public static List parseDatedLinksAt(f list, int index, String _url) {
		List result = new ArrayList();
		f as = list.a(index - 1).a("");
		for (i e : as) {
			if (e.q().trim().equals("")) {
				continue;
			}
			HashMap map = new HashMap();
			String url = e.c("href");
			map.put("url", url);
			map.put("title", e.q());
			String datestr = "";
			try {
				int sputime = url.lastIndexOf("/");
				String datestrtmp = url.substring(sputime - 9, sputime);
				SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat sdf = new SimpleDateFormat("");
				java.util.Date fromdate = sdf.parse(datestrtmp);
				datestr = tempDate.format(fromdate);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			map.put("time", datestr);
			result.add(map);
		}
		return result;
	}

	public static List parseRelativeLinks(f list, String url) {
		List result = new ArrayList();
		String preurl = url.substring(0, url.lastIndexOf("/") + 1);
		for (i e : list) {
			HashMap map = new HashMap();
			f as = e.a("a:not([atremote=1])");
			if (as == null || as.size() <= 0) {
				continue;
			}
			i a = as.a(0);
			if (a.q().trim().equals("")) {
				continue;
			}
			map.put("url", preurl + a.c("href"));
			map.put("title", a.q());
			map.put("time", e.a("span[class=getTime]").b());
			result.add(map);
		}
		return result;
	}

	public static List parseSelectedLinks(f list, String query, String url) {
		List result = new ArrayList();
		String preurl = "";
		if (!url.equals("")) {
			preurl = url.substring(0, url.lastIndexOf("/") + 1);
		}
		f as = list.c(query);
		for (i a : as) {
			HashMap map = new HashMap();
			String datestr = "";
			map.put("time", datestr);
			String href = a.c("href");
			if (href.indexOf("http") == -1) {
				href = preurl + href;
			}
			map.put("url", href);
			map.put("title", a.q());
			result.add(map);
		}
		return result;
	}

	public static List extractImageUrls(String html) {
		e_2 parser = e_2.a(html, "utf8");
		List urls = new ArrayList();
		f_2 visitor = new f_2();
		visitor.a(new a.a.f.q());
		parser.a(visitor);
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(a.a.f.q.class);
		a.a.a.b visitor2 = new a.a.a.b();
		visitor2.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor2).c();
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof a.a.f.q)) {
				continue;
			}
			a.a.f.q imgNode = (a.a.f.q) node;
			if (imgNode.a("src") != null) {
				String imgurl = imgNode.a("src");
				urls.add(imgurl);
			}
		}
		return urls;
	}

	public static void fillChapterInfo(PlaceholderAdapter adapter, String html) {
		e_2 parser = e_2.a(html, "utf8");
		f_2 visitor = new f_2();
		visitor.a(new TdTag());
		parser.a(visitor);
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(TdTag.class);
		a.a.a.b visitor2 = new a.a.a.b();
		visitor2.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor2).c();
		List items = new ArrayList();
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof TdTag)) {
				continue;
			}
			TdTag td = (TdTag) node;
			if (td.a("class") == null || !td.a("class").equals("info3") || td.a("onclick") == null) {
				continue;
			}
			String oc = td.a("onclick");
			int s1 = oc.indexOf("'");
			int s2 = oc.indexOf(".html", s1);
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			item.setPageTitle(oc.substring(s1 + 1, s2 + 5));
			item.setPageContent(td.y().replaceAll("", ""));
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

	public static void fillLinkItems(ResultAdapter adapter, f list, String query, String prefixUrl) {
		List items = new ArrayList();
		f as = list.c(query);
		for (i a : as) {
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			if (prefixUrl.equals("")) {
				item.setPageTitle(a.c("href"));
			} else {
				item.setPageTitle(prefixUrl + a.c("href").replaceAll("./", ""));
			}
			item.setPageContent(a.q());
			items.add(item);
		}
		applyItems(items, adapter);
	}

	public static void fillAttrItems(ResultAdapter adapter, String html, String textContent, String title) {
		e_2 parser = e_2.a(html, "utf8");
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(u.class);
		a.a.a.b visitor = new a.a.a.b();
		visitor.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor).c();
		List items = new ArrayList();
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof u)) {
				continue;
			}
			u a = (u) node;
			if (a.a("") == null || !a.a("").equals(textContent)) {
				continue;
			}
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			item.setPageTitle(title);
			item.setPageContent(a.u());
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

	public static void fillUrlItems(FavAdapter adapter, String html, String urlprefix) {
		e_2 parser = e_2.a(html, "utf8");
		f_2 visitor = new f_2();
		visitor.a(new PTag());
		parser.a(visitor);
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(u.class);
		a.a.a.b visitor2 = new a.a.a.b();
		visitor2.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor2).c();
		List items = new ArrayList();
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof u)) {
				continue;
			}
			u a = (u) node;
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			item.setPageTitle(urlprefix + a.t());
			item.setPageContent(a.u());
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

	public static void collectAttrItems(String html, List items, String urlprefix) {
		e_2 parser = e_2.a(html, "utf8");
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(u.class);
		a.a.a.b visitor = new a.a.a.b();
		visitor.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor).c();
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof u)) {
				continue;
			}
			u a = (u) node;
			if (a.t().equals("###")) {
				continue;
			}
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			item.setPageTitle(urlprefix + a.t());
			item.setPageContent(a.u());
			items.add(item);
		}
	}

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
		adapter.setCounts(a);
		adapter.setTypes(b);
		adapter.setUrls(c);
		adapter.setTitles(d);
	}

	public static String collectImageHtml(String html, String alignvalue) {
		String result = "";
		e_2 parser = e_2.a(html, "utf8");
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(a.a.f.i.class);
		a.a.a.b visitor = new a.a.a.b();
		visitor.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor).c();
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof a.a.f.i)) {
				continue;
			}
			a.a.f.i td = (a.a.f.i) node;
			try {
				if (td.a("align") == null || !td.a("align").equals(alignvalue)
						|| td.y() == null || td.y().equals("")
						|| td.y().indexOf("img") <= -1) {
					continue;
				}
				result += td.e();
			} catch (Exception e) {
				continue;
			}
		}
		return result;
	}

	public static List parseTxtLinks(f list) {
		List result = new ArrayList();
		for (i e : list) {
			HashMap map = new HashMap();
			f as = e.a("div[class=txt]").c("");
			if (as == null || as.size() <= 0) {
				continue;
			}
			i a = as.a(0);
			map.put("url", a.c("href"));
			map.put("title", a.q());
			map.put("time", e.a("").b());
			result.add(map);
		}
		return result;
	}

	public static List parseOnclickLinks(f list, String query, String url) {
		List result = new ArrayList();
		String preurl = url.substring(0, url.lastIndexOf("/") + 1);
		f as = list.c(query);
		for (i a : as) {
			String onclick = a.c("onclick");
			int i1 = onclick.indexOf("'");
			int i2 = onclick.indexOf("'", i1 + 1);
			if (i1 == -1) {
				continue;
			}
			String clickurl = onclick.substring(i1, i2);
			int sputime = clickurl.lastIndexOf("/");
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", preurl + clickurl.substring(sputime + 1, clickurl.length()));
			map.put("title", a.q());
			result.add(map);
		}
		return result;
	}

	public static List parseAnchorLinks(String html) {
		List result = new ArrayList();
		e_2 parser = e_2.a(html, "utf8");
		f_2 visitor = new f_2();
		visitor.a(new AreaTag());
		parser.a(visitor);
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(AreaTag.class);
		a.a.a.b visitor2 = new a.a.a.b();
		visitor2.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor2).c();
		List items = new ArrayList();
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof AreaTag)) {
				continue;
			}
			AreaTag area = (AreaTag) node;
			if (area.a("") == null) {
				continue;
			}
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", area.a("href"));
			map.put("title", area.a(""));
			result.add(map);
		}
		return result;
	}

	public static void fillOnclickItems(ResultAdapter adapter, f list, String query, String prefixUrl) {
		List items = new ArrayList();
		f as = list.c(query);
		for (i a : as) {
			if (a.q().trim().equals("")) {
				continue;
			}
			String onclick = a.c("onclick");
			int i1 = onclick.indexOf("'");
			int i2 = onclick.indexOf("'", i1 + 1);
			if (i1 == -1) {
				continue;
			}
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			item.setPageTitle(prefixUrl + onclick.substring(i1 + 1, i2));
			item.setPageContent(a.q());
			items.add(item);
		}
		applyItems(items, adapter);
	}

	public static void fillNonPdfItems(ResultAdapter adapter, String html, String textContent, String prefixUrl) {
		e_2 parser = e_2.a(html, "utf8");
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(u.class);
		a.a.a.b visitor = new a.a.a.b();
		visitor.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor).c();
		List items = new ArrayList();
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof u)) {
				continue;
			}
			u a = (u) node;
			if (a.t().indexOf(".pdf") > -1) {
				continue;
			}
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			item.setPageTitle(prefixUrl + a.t().replaceAll("./", ""));
			item.setPageContent(a.u());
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

	public static String extractFirstNodeText(String html) {
		e_2 parser = e_2.a(html, "utf8");
		f_2 visitor = new f_2();
		visitor.a(new TbodyTag());
		parser.a(visitor);
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(TbodyTag.class);
		a.a.a.b visitor2 = new a.a.a.b();
		visitor2.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor2).c();
		String result = "";
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof TbodyTag)) {
				continue;
			}
			TbodyTag bt = (TbodyTag) node;
			result = bt.e();
			break;
		}
		return result;
	}

	public static String findTextByClass(String html, String classname) {
		e_2 parser = e_2.a(html, "utf8");
		f_2 visitor = new f_2();
		visitor.a(new TdTag());
		parser.a(visitor);
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(TdTag.class);
		a.a.a.b visitor2 = new a.a.a.b();
		visitor2.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor2).c();
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof TdTag)) {
				continue;
			}
			TdTag td = (TdTag) node;
			if (td.a("class") == null || !td.a("class").equals(classname)) {
				continue;
			}
			return td.y();
		}
		return "";
	}

	public static List parseTimedLinks(f list, String query, String url) {
		List result = new ArrayList();
		String preurl = url.substring(0, url.lastIndexOf("/") + 1);
		f as = list.c(query);
		for (i a : as) {
			e dc = a_2.a(a.toString());
			HashMap map = new HashMap();
			map.put("time", dc.a("span").b());
			map.put("url", preurl + dc.a("").a("href").replaceAll("\\./", ""));
			map.put("title", dc.a("").b());
			result.add(map);
		}
		return result;
	}

	public static void fillHrefItems(ResultAdapter adapter, f list, String query, String prefixUrl) {
		List items = new ArrayList();
		f as = list.c(query);
		for (i a : as) {
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			String title = a.c("href");
			if (title.indexOf("/") > -1) {
				item.setPageTitle(prefixUrl + title.substring(title.lastIndexOf("/") + 1, title.length()));
			} else {
				item.setPageTitle(prefixUrl + title);
			}
			item.setPageContent(a.q());
			items.add(item);
		}
		applyItems(items, adapter);
	}

	public static void fillContentItems(ResultAdapter adapter, String html, String textContent, String title) {
		e_2 parser = e_2.a(html, "utf8");
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(a.a.f.i.class);
		a.a.a.b visitor = new a.a.a.b();
		visitor.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor).c();
		List items = new ArrayList();
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof a.a.f.i)) {
				continue;
			}
			a.a.f.i td = (a.a.f.i) node;
			if (td.a("class") == null || !td.a("class").equals(textContent)) {
				continue;
			}
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			item.setPageTitle(title);
			item.setPageContent(td.e().replaceAll("", " ").replaceAll("", " ").replaceAll(" +", " "));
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

	public static String findStyleText(String html, String textContent) {
		e_2 parser = e_2.a(html, "utf8");
		f_2 visitor = new f_2();
		visitor.a(new FontTag());
		parser.a(visitor);
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(FontTag.class);
		a.a.a.b visitor2 = new a.a.a.b();
		visitor2.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor2).c();
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof FontTag)) {
				continue;
			}
			FontTag font = (FontTag) node;
			if (font.a("style") == null || !font.a("style").equals(textContent)) {
				continue;
			}
			return font.e();
		}
		return "";
	}

	public static List parseNestedLinks(f list, String query, String url) {
		List result = new ArrayList();
		String preurl = url.substring(0, url.lastIndexOf("/") + 1);
		f as = list.c(query);
		as.addAll(list.c("dd"));
		as.addAll(list.c(""));
		for (i outer : as) {
			e dc2 = a_2.a(outer.toString());
			for (i su : dc2.a("")) {
				HashMap map = new HashMap();
				if (dc2.a("span").size() > 0) {
					map.put("time", dc2.a("span").a(0).q());
				} else {
					map.put("time", "");
				}
				String temp = su.a("").a("href");
				if (temp.indexOf("http:") == -1) {
					map.put("url", preurl + su.a("").a("href").replaceAll("\\./", ""));
				} else {
					map.put("url", temp);
				}
				map.put("title", su.a("").b());
				result.add(map);
			}
		}
		return result;
	}

	public static List parseArticleList(String html) {
		List result = new ArrayList();
		e dc = a_2.a(html);
		f list = dc.a("article[class=listContent clearfix]");
		for (i e : list) {
			f h1s = e.a("div[class=articleTitle]");
			if (h1s.size() > 0) {
				for (i h1 : h1s) {
					f as = h1.a("");
					if (as.size() <= 0) {
						continue;
					}
					HashMap map = new HashMap();
					String cs = as.a(0).q();
					map.put("url", as.a(0).c("href"));
					map.put("title", cs);

					f ps = e.a("p[class=articleInfo]");
					if (ps.size() > 0) {
						String timestr = ps.a(0).q();
						Pattern p = Pattern.compile("");
						Matcher m = p.matcher(timestr);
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

	public static void fillNodeLinks(ResultAdapter adapter, f list, String query, String preurl) {
		List items = new ArrayList();
		f as = list.c(query);
		for (i a : as) {
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			item.setPageTitle(preurl + a.a("a[href*=node]").a("href").replaceAll("\\./", ""));
			item.setPageContent(a.a("").b());
			items.add(item);
		}
		applyItems(items, adapter);
	}

	public static void fillListItems(ResultAdapter adapter, String html, String textContent, String htmlPrefix) {
		e_2 parser = e_2.a(html, "utf8");
		f_2 visitor1 = new f_2();
		visitor1.a(new H4Tag());
		parser.a(visitor1);
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(H4Tag.class);
		a.a.a.b visitor = new a.a.a.b();
		visitor.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor).c();
		List items = new ArrayList();
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof H4Tag)) {
				continue;
			}
			H4Tag hs = (H4Tag) node;
			String content = hs.e();
			collectAttrItems(content, items, htmlPrefix);
		}
		applyItems(items, adapter);
	}

	public static String findValueText(String html, String textContent) {
		e_2 parser = e_2.a(html, "utf8");
		f_2 visitor = new f_2();
		visitor.a(new SpanTag());
		parser.a(visitor);
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(SpanTag.class);
		a.a.a.b visitor2 = new a.a.a.b();
		visitor2.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor2).c();
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof SpanTag)) {
				continue;
			}
			SpanTag stag = (SpanTag) node;
			if (stag.a("") == null || !stag.a("").equals(textContent)) {
				continue;
			}
			return stag.e();
		}
		return "";
	}

	public static List parseDdLinks(f list, String html, String url) {
		List result = new ArrayList();
		String preurl = url.substring(0, url.lastIndexOf("/") + 1);
		for (i e : list) {
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", preurl + e.c("href"));
			map.put("title", e.c(""));
			result.add(map);
		}
		return result;
	}

	public static List parseVoiceList(String html) {
		List result = new ArrayList();
		e dc = a_2.a(html);
		f list = dc.a("div[id=voiceContent]").c("div[class=item]");
		for (i e2 : list) {
			f h1s = e2.a("");
			if (h1s.size() <= 0) {
				continue;
			}
			for (i h1 : h1s) {
				f as = h1.a("");
				if (as.size() <= 0) {
					continue;
				}
				HashMap map = new HashMap();
				String cs = as.a(0).q();
				map.put("url", as.a(0).c("href"));
				map.put("title", cs);
				f dds = h1s.c("dd");
				if (dds.size() > 0) {
					map.put("time", dds.a(0).q());
				}
				result.add(map);
			}
		}
		return result;
	}

	public static void fillDirectItems(ResultAdapter adapter, f list, String query, String prefixUrl) {
		List items = new ArrayList();
		f as = list.c(query);
		for (i a : as) {
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			item.setPageTitle(a.c("href"));
			item.setPageContent(a.q());
			items.add(item);
		}
		applyItems(items, adapter);
	}

	public static void fillRelativeItems(ResultAdapter adapter, String html, String textContent, String prefixUrl) {
		e_2 parser = e_2.a(html, "utf8");
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(u.class);
		a.a.a.b visitor = new a.a.a.b();
		visitor.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor).c();
		List items = new ArrayList();
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof u)) {
				continue;
			}
			u a = (u) node;
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			item.setPageTitle(prefixUrl + a.t().replaceAll("./", ""));
			item.setPageContent(a.u());
			items.add(item);
		}
		applyItems(items, adapter);
	}

	public static String findMatchingText(String html, String textContent) {
		e_2 parser = e_2.a(html, "utf8");
		f_2 visitor = new f_2();
		visitor.a(new TbodyTag());
		parser.a(visitor);
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(TbodyTag.class);
		a.a.a.b visitor2 = new a.a.a.b();
		visitor2.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor2).c();
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof TbodyTag)) {
				continue;
			}
			TbodyTag bt = (TbodyTag) node;
			if (bt.e().indexOf(textContent) > -1) {
				return bt.e();
			}
		}
		return "";
	}

	public static List parseSlashLinks(f list, String query, String url) {
		List result = new ArrayList();
		String preurl = url.substring(0, url.lastIndexOf("/") + 1);
		f as = list.c(query);
		for (i a : as) {
			HashMap map = new HashMap();
			map.put("time", "");
			String href = a.c("href");
			if (href.indexOf("/") > -1) {
				map.put("url", preurl + href.substring(href.lastIndexOf("/") + 1, href.length()));
			} else {
				map.put("url", preurl + href);
			}
			map.put("title", a.q());
			result.add(map);
		}
		return result;
	}

	public static void fillFileNameItems(ResultAdapter adapter, f list, String query, String htmlPrefix) {
		List items = new ArrayList();
		f as = list.c(query);
		for (i a : as) {
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			String _fileName = a.c("href").toString();
			_fileName = _fileName.substring(_fileName.lastIndexOf("/") + 1, _fileName.length());
			item.setPageTitle(htmlPrefix + _fileName);
			item.setPageContent(a.q());
			items.add(item);
		}
		applyItems(items, adapter);
	}

	public static void fillMatchedItems(ResultAdapter adapter, String html, String textContent, String htmlPrefix) {
		e_2 parser = e_2.a(html, "utf8");
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(u.class);
		a.a.a.b visitor = new a.a.a.b();
		visitor.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor).c();
		List items = new ArrayList();
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof u)) {
				continue;
			}
			u a = (u) node;
			if (a.a("") == null || !a.a("").equals(textContent)) {
				continue;
			}
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			item.setPageTitle(htmlPrefix + a.t().replaceAll("./", ""));
			item.setPageContent(a.u());
			items.add(item);
		}
		applyItems(items, adapter);
	}

	public static List parseSpanLinks(f list, String query, String unused) {
		List result = new ArrayList();
		f as = list.c(query);
		for (i a : as) {
			if (a.q().trim().equals("")) {
				continue;
			}
			HashMap map = new HashMap();
			map.put("time", a.a("span").b());
			map.put("url", a.a("").a("href"));
			map.put("title", a.a("").b());
			result.add(map);
		}
		return result;
	}

	public static List parseTitledLinks(String html, String urlprefix) {
		List result = new ArrayList();
		e_2 parser = e_2.a(html, "utf8");
		f_2 visitor = new f_2();
		visitor.a(new PTag());
		parser.a(visitor);
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(u.class);
		a.a.a.b visitor2 = new a.a.a.b();
		visitor2.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor2).c();
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof u)) {
				continue;
			}
			u a = (u) node;
			if (a.u().equals("")) {
				continue;
			}
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", urlprefix + a.t());
			map.put("title", a.u().replaceAll("", " ").replaceAll("&quot;", "\""));
			result.add(map);
		}
		return result;
	}

	public static void fillOnclickUrlItems(ResultAdapter adapter, f list, String query, String htmlPrefix) {
		List items = new ArrayList();
		f as = list.c(query);
		for (i a : as) {
			PageItem item = new PageItem();
			item.setPageNumber(1);
			item.setPageCount(1);
			String onc = a.c("onclick");
			item.setPageTitle(htmlPrefix + onc.replaceAll("gotourl\\('", "").replaceAll("", ""));
			item.setPageContent(a.q());
			items.add(item);
		}
		applyItems(items, adapter);
	}

	public static String findSecondClassText(String html, String textContent) {
		e_2 parser = e_2.a(html, "utf8");
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(a.a.f.i.class);
		a.a.a.b visitor = new a.a.a.b();
		visitor.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor).c();
		int j = 0;
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof a.a.f.i)) {
				continue;
			}
			a.a.f.i td = (a.a.f.i) node;
			if (td.a("class") == null || !td.a("class").equals(textContent)) {
				continue;
			}
			if (j == 1) {
				return td.e();
			}
			j++;
		}
		return "";
	}

	public static List parseTitleAttrLinks(f list, String query, String preurl) {
		List result = new ArrayList();
		if (!preurl.equals("")) {
			preurl = preurl.substring(0, preurl.lastIndexOf("/") + 1);
		}
		f as = list.c(query);
		for (i a : as) {
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", preurl + a.c("href"));
			String title = a.m().toString();
			map.put("title", title.substring(title.indexOf("\"") + 1, title.lastIndexOf("\"")).trim());
			result.add(map);
		}
		return result;
	}

	public static String findMarkedText(String html, String value) {
		e_2 parser = e_2.a(html, "utf8");
		f_2 visitor = new f_2();
		visitor.a(new UlTag());
		parser.a(visitor);
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(UlTag.class);
		a.a.a.b visitor2 = new a.a.a.b();
		visitor2.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor2).c();
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof UlTag)) {
				continue;
			}
			UlTag ul = (UlTag) node;
			if (ul.a("") == null || !ul.a("").equals(value)) {
				continue;
			}
			return ul.e();
		}
		return "";
	}

	public static List parseNestedRelativeLinks(f list, String query, String url) {
		List result = new ArrayList();
		// 上一级目录与上两级目录，用于拼接 "../" 与 "../../" 形式的相对链接
		String preurl = url.substring(0, url.substring(0, url.length() - 1).lastIndexOf("/") + 1);
		String rootUrl = preurl.substring(0, preurl.substring(0, preurl.length() - 1).lastIndexOf("/") + 1);
		f as = list.c(query + ":not([class=nobg])");
		for (i a : as) {
			HashMap map = new HashMap();
			String href = a.a("").a(0).c("href");
			if (href.indexOf("../../") > -1) {
				map.put("url", rootUrl + a.a("").a(0).c("href").replaceAll("\\.\\./\\.\\./", ""));
			} else if (href.indexOf("../") > -1) {
				map.put("url", preurl + a.a("").a(0).c("href").replaceAll("\\.\\./", ""));
			} else {
				map.put("url", url + a.a("").a(0).c("href").replaceAll("\\./", ""));
			}
			map.put("title", a.a("").a(0).q());
			map.put("time", a.a("span").b());
			result.add(map);
		}
		return result;
	}

	public static List parseTitleLinks(f list, String query, String url) {
		List result = new ArrayList();
		String preurl = "";
		if (!url.equals("")) {
			preurl = url.substring(0, url.lastIndexOf("/") + 1);
		}
		f as = list.c(query);
		for (i a : as) {
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", preurl + a.c("href"));
			map.put("title", a.c("title"));
			result.add(map);
		}
		return result;
	}

	public static List parseDirectLinks(String html, String urlprefix) {
		List result = new ArrayList();
		e_2 parser = e_2.a(html, "utf8");
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(u.class);
		a.a.a.b visitor = new a.a.a.b();
		visitor.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor).c();
		urlprefix = urlprefix.substring(0, urlprefix.lastIndexOf("/") + 1);
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof u)) {
				continue;
			}
			u a = (u) node;
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", urlprefix + a.t());
			map.put("title", a.u());
			result.add(map);
		}
		return result;
	}

	public static String findTitleText(String html, String textContent) {
		e_2 parser = e_2.a(html, "utf8");
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(ah.class);
		a.a.a.b visitor = new a.a.a.b();
		visitor.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor).c();
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof ah)) {
				continue;
			}
			ah a = (ah) node;
			if (a.a("") == null || !a.a("").equals(textContent)) {
				continue;
			}
			return a.e();
		}
		return "";
	}

	public static List parseSpanTimeLinks(f list, String query, String unused) {
		List result = new ArrayList();
		f as = list.c(query);
		for (i a : as) {
			HashMap map = new HashMap();
			map.put("time", a.a("").a(0).q());
			map.put("url", a.a("").a(0).c("href"));
			map.put("title", a.a("").a(0).q());
			result.add(map);
		}
		return result;
	}

	public static List parseDatedCdataLinks(f list, String unused, String unusedUrl) {
		List result = new ArrayList();
		for (i a : list) {
			if (a.q().trim().equals("")) {
				continue;
			}
			HashMap map = new HashMap();
			try {
				String timestr = a.a("").b();
				SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				java.util.Date date2 = sdf.parse(timestr);
				String datestr = tempDate.format(date2);
				map.put("time", datestr);
				map.put("url", a.a("span").b());
				map.put("title", a.a("title").b()
						.replaceAll("<\\!\\[CDATA\\[", "")
						.replaceAll("\\]\\]>", ""));
				result.add(map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static List parseContentLinks(String html, String url) {
		List result = new ArrayList();
		e_2 parser = e_2.a(html, "utf8");
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(u.class);
		a.a.a.b visitor = new a.a.a.b();
		visitor.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor).c();
		String preurl = url.substring(0, url.lastIndexOf("/") + 1);
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof u)) {
				continue;
			}
			u a = (u) node;
			if (a.t().indexOf("content_") != -1) {
				String ts = "" + a.t().replaceAll("content_", "").replaceAll("", "");
				HashMap map = new HashMap();
				map.put("time", "");
				map.put("url", preurl + a.t());
				map.put("title", findTextByAttr(html, ts).replaceAll("", ""));
				result.add(map);
			}
		}
		return result;
	}

	public static String findClassText(String html, String classname) {
		e_2 parser = e_2.a(html, "utf8");
		f_2 visitor = new f_2();
		visitor.a(new UlTag());
		parser.a(visitor);
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(UlTag.class);
		a.a.a.b visitor2 = new a.a.a.b();
		visitor2.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor2).c();
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof UlTag)) {
				continue;
			}
			UlTag ul = (UlTag) node;
			if (ul.a("class") == null || !ul.a("class").equals(classname)) {
				continue;
			}
			return ul.e();
		}
		return "";
	}

	public static List parseListItemLinks(f list, String query, String url) {
		List result = new ArrayList();
		String preurl = url.substring(0, url.lastIndexOf("/") + 1);
		f as = list.c(query);
		for (i a : as) {
			if (a.q().trim().equals("")) {
				continue;
			}
			HashMap map = new HashMap();
			i a0 = a.a("span[class=list07]").a(0);
			map.put("url", preurl + a0.a("").a("href"));
			map.put("title", a0.a("").b());
			if (a0.a("").a("href").indexOf("../") > -1 || a0.a("").b().indexOf("") > -1) {
				continue;
			}
			a.a("span[class=list07]").d();
			map.put("time", a.a("span").b());
			result.add(map);
		}
		return result;
	}

	public static List parseHrefLinks(f list, String query, String unused) {
		List result = new ArrayList();
		f as = list.c(query);
		for (i a : as) {
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", a.c("href").replaceAll("", ""));
			map.put("title", a.c(""));
			result.add(map);
		}
		return result;
	}

	public static List parseFileLinks(String html, String url) {
		List result = new ArrayList();
		e_2 parser = e_2.a(html, "utf8");
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(u.class);
		a.a.a.b visitor = new a.a.a.b();
		visitor.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor).c();
		url = url.substring(0, url.lastIndexOf("/") + 1);
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof u)) {
				continue;
			}
			u a = (u) node;
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", a.t());
			map.put("title", a.u());
			result.add(map);
		}
		return result;
	}

	public static List parseOwnerLinks(f list, String query, String url) {
		List result = new ArrayList();
		String preurl = url.substring(0, url.lastIndexOf("/") + 1);
		f as = list.c(query);
		for (i a : as) {
			f as2 = a.a("");
			if (as2.size() == 0) {
				continue;
			}
			HashMap map = new HashMap();
			map.put("time", a.q());
			map.put("url", preurl + as2.a("href"));
			map.put("title", as2.b());
			result.add(map);
		}
		return result;
	}

	public static List parseDirectFileLinks(String html, String url) {
		List result = new ArrayList();
		e_2 parser = e_2.a(html, "utf8");
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(u.class);
		a.a.a.b visitor = new a.a.a.b();
		visitor.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor).c();
		url = url.substring(0, url.lastIndexOf("/") + 1);
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof u)) {
				continue;
			}
			u a = (u) node;
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", url + a.t());
			map.put("title", a.u());
			result.add(map);
		}
		return result;
	}

	public static List parseTitleAttrUrls(f list, String query, String preurl) {
		List result = new ArrayList();
		String urltmp = "";
		if (!preurl.equals("")) {
			urltmp = preurl.substring(0, preurl.lastIndexOf("/") + 1);
		}
		f as = list.c(query);
		for (i a : as) {
			HashMap map = new HashMap();
			map.put("time", "");
			String href = a.c("href");
			if (href.indexOf("http") == -1) {
				href = urltmp + href;
			}
			map.put("url", href);
			map.put("title", a.c("title"));
			result.add(map);
		}
		return result;
	}

	public static List parseFileLinksWithBase(String html, String url) {
		List result = new ArrayList();
		e_2 parser = e_2.a(html, "utf8");
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(u.class);
		a.a.a.b visitor = new a.a.a.b();
		visitor.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor).c();
		url = url.substring(0, url.lastIndexOf("/") + 1);
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof u)) {
				continue;
			}
			u a = (u) node;
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", url + a.t());
			map.put("title", a.u());
			result.add(map);
		}
		return result;
	}

	public static List parseContentFileLinks(String html, String url) {
		List result = new ArrayList();
		e_2 parser = e_2.a(html, "utf8");
		a.a.a.a_2 nodeFilter = new a.a.a.a_2(u.class);
		a.a.a.b visitor = new a.a.a.b();
		visitor.a(new d_2[]{nodeFilter});
		b_2[] nodes = parser.a(visitor).c();
		url = url.substring(0, url.lastIndexOf("/") + 1);
		for (int i = 0; i < nodes.length; i++) {
			b_2 node = nodes[i];
			if (!(node instanceof u)) {
				continue;
			}
			u a = (u) node;
			String ts = "" + a.t().replaceAll("content_", "").replaceAll("", "");
			HashMap map = new HashMap();
			map.put("time", "");
			map.put("url", url + a.t());
			map.put("title", findTextByAttr(html, ts).replaceAll("", ""));
			result.add(map);
		}
		return result;
	}
}
