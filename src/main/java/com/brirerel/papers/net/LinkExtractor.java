/*
 * Static helpers with no state. extractLink tries the text pattern before parsing the page, so a
 * redirect wins over any link.
 */
package com.brirerel.papers.net;

import android.content.Context;
import android.os.Environment;

import org.jsoup.Jsoup;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers: the link an index page sends the reader on to, the app's version, dip to pixels
 * and the external storage path.
 */
public class LinkExtractor {

	/**
	 * Case-insensitive. It captures the value after url=, location= or location.href=, skips one
	 * opening quote and stops at a quote, space, > or ;. For example, content="0; url=a.html"
	 * yields a.html.
	 */
	private static final Pattern REDIRECT = Pattern.compile(
			"(?i)(?:url\\s*=|location(?:\\.href)?\\s*=)\\s*[\"']?([^\"'\\s>;]+)");

	/**
	 * The address an index page sends on to, as written in the page: the target of its refresh
	 * or script redirect, else the first link's href, else "".
	 */
	public static String extractLink(String html) {
		Matcher m = REDIRECT.matcher(html);
		if (m.find()) {
			return m.group(1);
		}
		return Jsoup.parse(html).select("a[href]").attr("href");
	}

	/** The versionName of the app's manifest, or "" when the package cannot be read. */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 rounds instead of truncating: 3 dip at density 1.5 gives 4.5 + 0.5 = 5
		// pixels.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String getStoragePath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
}
