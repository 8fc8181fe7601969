/*
 * Coordinates update checks and APK downloads. checkForUpdate and fetchAppInfo fetch server JSON
 * on background threads into response and post parsers back to handlers. The dialogs can start a
 * download, whose progress reaches ProgressHandler as message codes and ends in installation. The
 * fields are shared with the helper classes, which read and write them directly. The object must
 * be built on a thread with a Looper, because its Handlers attach to the constructing thread.
 */
package com.brirerel.papers.net;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.brirerel.papers.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateChecker {
	private final String apkName = "papers.rar";
	private boolean busy = false;
	private boolean tipEnabled = true;
	Context context;
	NotificationManager notificationManager;
	Notification notification;
	/**
	 * The id used both to post and to cancel the single progress notification.
	 */
	int notificationId;
	private Handler progressHandler;
	final Runnable installRunnable;
	final Runnable parseUpdateRunnable;
	/**
	 * The last server reply; both fetch threads write it and the parsers read it, so concurrent
	 * checks overwrite each other.
	 */
	String response;
	/**
	 * Handlers made with no arguments bind to the looper of the thread that runs the constructor.
	 */
	final Handler updateHandler;
	final Handler latestHandler;
	final Runnable parseIndexRunnable;
	File apkFile;
	String fileName;
	/**
	 * The download's content length in bytes, used as the progress bar maximum; it starts at 100
	 * until downloadFile reads the real length.
	 */
	int totalSize;
	String downloadUrl;
	private Handler downloadHandler;
	/**
	 * Bytes written so far, reset to 0 at the start of each download.
	 */
	int downloaded;
	String appName;

	/**
	 * Uses the app_name string resource as the display name in toasts and progress text.
	 */
	public UpdateChecker(Context context) {
		notificationId = 1;
		totalSize = 100;
		downloadUrl = "";
		appName = "";

		apkFile = null;
		response = "";
		updateHandler = new Handler();
		latestHandler = new Handler();

		progressHandler = new ProgressHandler(this);
		installRunnable = new InstallRunnable(this);
		parseUpdateRunnable = new ParseUpdateRunnable(this);
		parseIndexRunnable = new ParseIndexRunnable(this);
		downloadHandler = new CheckHandler(this);

		this.context = context;
		// One notification is built up front and reused for every progress update, with its view
		// taken from the notification layout.
		notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.update;
		CharSequence tickerText = "";
		long when = System.currentTimeMillis();
		notification = new Notification(icon, tickerText, when);

		// RemoteViews takes its package from getPackageName, which is the Java package of the
		// context's class.
		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification);

		notification.contentView = contentView;

		Intent notificationIntent = new Intent();
		// An empty intent, so tapping the notification opens nothing specific.
		PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0,
				notificationIntent, 0);
		notification.contentIntent = contentIntent;

		this.appName = this.context.getResources().getString(R.string.app_name);
	}

	/**
	 * Same setup as the other constructor, but the display name comes from the caller.
	 */
	public UpdateChecker(Context context, String name) {
		notificationId = 1;
		totalSize = 100;
		downloadUrl = "";
		appName = "";

		apkFile = null;
		response = "";
		updateHandler = new Handler();
		latestHandler = new Handler();

		progressHandler = new ProgressHandler(this);
		installRunnable = new InstallRunnable(this);
		parseUpdateRunnable = new ParseUpdateRunnable(this);
		parseIndexRunnable = new ParseIndexRunnable(this);
		downloadHandler = new CheckHandler(this);

		this.context = context;
		notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.update;
		CharSequence tickerText = "";
		long when = System.currentTimeMillis();
		notification = new Notification(icon, tickerText, when);

		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification);

		notification.contentView = contentView;

		Intent notificationIntent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0,
				notificationIntent, 0);
		notification.contentIntent = contentIntent;

		this.appName = name;
	}

	/**
	 * Posts a bare code to ProgressHandler: 3 shows the notification, 0 resets it, 1 redraws
	 * progress and 2 installs.
	 */
	private void sendMessage(int _what) {
		Message m = new Message();
		m.what = _what;
		this.progressHandler.sendMessage(m);
	}

	private void installApk(File f) {
		// Removes the progress notification before handing the file to the package installer.
		notificationManager.cancel(this.notificationId);

		Intent intent = new Intent();

		// The context need not be an Activity, so the new-task flag is required to start an
		// activity from it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);

		intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");

		this.context.startActivity(intent);
	}

	/**
	 * Called from message 2 or InstallRunnable; it does nothing until a download has completed and
	 * set apkFile.
	 */
	final void installDownloaded() {
		if (this.apkFile != null)
			installApk(this.apkFile);
	}

	/**
	 * Returns the Java package name of the context's class, which serves as the package id in
	 * fetch URLs and version lookups.
	 */
	public String getPackageName() {
		return this.context.getClass().getPackage().getName();
	}

	/**
	 * The URL is stored before the thread starts, because DownloadThread reads it from the field.
	 */
	public void startDownload(String url) {
		this.downloadUrl = url;

		new DownloadThread(this).start();
	}

	/**
	 * Blocking download that must run off the UI thread. It writes url's last path segment into
	 * path, which must end in a slash, and reports progress through sendMessage. Any network or
	 * I/O error propagates to the caller.
	 */
	public void downloadFile(String url, String path) throws IOException {
		sendMessage(3);

		// For the fixed update URL this yields "papers.rar".
		this.fileName = url.substring(url.lastIndexOf("/") + 1);
		File d = new File(path);
		// mkdir creates only the last folder; the parent must already exist.
		if (!d.exists()) {
			d.mkdir();
		}
		File f = new File(path + this.fileName);
		// An earlier copy is deleted so the new download starts from an empty file.
		if (f.exists()) {
			f.delete();
		}

		// first slash after the "http://" scheme ends the host part
		int hostEndPos = url.indexOf("/", 8);
		String hostUrl = url.substring("http://".length(), hostEndPos);
		String requestFileUrl = url.substring(hostEndPos, url.length());

		ConnectivityManager connectivity = (ConnectivityManager) this.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// The APN name is read only for the mobile network and is null when that network is
		// absent.
		String apn = mobile == null ? null : mobile.getExtraInfo();

		HttpClient client = new DefaultHttpClient();

		HttpHost targetHost = new HttpHost(hostUrl);
		HttpGet req = new HttpGet(requestFileUrl);

		// On the "cmwap" APN, matched ignoring case, requests go through the fixed proxy on port
		// 80.
		if ((apn != null) && (apn.equalsIgnoreCase("cmwap"))) {
			HttpHost proxy = new HttpHost("10.0.0.172", 80);
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}

		HttpResponse response = client.execute(targetHost, req);
		HttpEntity entity = response.getEntity();

		FileOutputStream fos = null;
		InputStream is = entity.getContent();
		// getContentLength returns -1 when the server sends no length, which is rejected just
		// below.
		this.totalSize = (int) entity.getContentLength();
		if (this.totalSize <= 0) {
			throw new RuntimeException("无法获知文件大小 ");
		}
		if (is == null) {
			throw new RuntimeException("stream is null");
		}

		// The stream is opened only after both checks pass, so a rejected response never creates
		// the file.
		fos = new FileOutputStream(path + this.fileName);

		byte[] buf = new byte[1024];
		// Resets the counter before message 0, so the bar starts at zero.
		this.downloaded = 0;
		sendMessage(0);
		long lastPost = 0L;
		long nowPost = 0L;
		while (true) {
			int ch = is.read(buf);
			if (ch == -1)
				break;
			fos.write(buf, 0, ch);
			this.downloaded += ch;

			nowPost = new Date().getTime();
			// Progress messages are limited to one per 1.5 seconds; the first chunk always sends
			// one because lastPost starts at 0.
			if (nowPost - lastPost > 1500L) {
				lastPost = nowPost;
				sendMessage(1);
			}
		}
		fos.close();
		// apkFile is assigned only after the file is closed, so installation never sees a partly
		// written file.
		this.apkFile = new File(path + this.fileName);
		try {
			is.close();
		} catch (Exception ex) {
			Log.e("tag", "error: " + ex.getMessage(), ex);
		}
		// Sent last, so ProgressHandler installs only after apkFile is set.
		sendMessage(2);
	}

	/**
	 * Returns 0 when the package lookup fails, which makes any positive server versionCode count
	 * as newer.
	 */
	public int getVersionCode() {
		int versionCode = 0;
		try {
			versionCode = this.context.getPackageManager()
					.getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}

	/**
	 * Runs the update check asynchronously; the outcome shows up as a dialog and PaperDatabase
	 * changes.
	 */
	public void checkForUpdate() {
		new FetchUpdateThread(this).start();
	}

	/**
	 * Fetches the index asynchronously and always reports back with a dialog when parsing
	 * succeeds.
	 */
	public void fetchAppInfo() {
		new FetchIndexThread(this).start();
	}

	/**
	 * Builds the upgrade prompt, where the positive button starts the fixed-URL download, but
	 * shows it only when the "isTipUpdate" preference in "PAPERS" is exactly "1".
	 */
	protected void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setMessage("发现新版本！");
		builder.setTitle("提示");
		builder.setPositiveButton("升级", new DownloadClickListener(this));
		builder.setNegativeButton("取消", new DismissClickListener(this));
		SharedPreferences prefs = this.context.getSharedPreferences("PAPERS", Context.MODE_PRIVATE);
		String isTipUpdate = prefs.getString("isTipUpdate", null);
		// A missing preference counts as disabled, so no prompt appears.
		if ((isTipUpdate == null) || (!isTipUpdate.equals("1")))
			return;
		builder.create().show();
	}

	/**
	 * The OK button has a null listener, so pressing it just closes the dialog.
	 */
	protected void showLatestDialog() {
		new AlertDialog.Builder(this.context).setTitle("提示").setMessage("您的应用是最新版！")
				.setPositiveButton("确定", null).show();
	}
}
