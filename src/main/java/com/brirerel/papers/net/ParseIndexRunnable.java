/*
 * Parses the index response on the handler thread. It shows the update dialog when the server's
 * versionCode is higher than the installed one, and otherwise shows the "latest version" dialog.
 */
package com.brirerel.papers.net;

import org.json.JSONObject;

class ParseIndexRunnable implements Runnable {
	final UpdateChecker updater;

	ParseIndexRunnable(UpdateChecker updater) {
		this.updater = updater;
	}

	public void run() {
		try {
			// All spaces are removed, including those inside JSON string values, so "a b" is
			// parsed as "ab".
			byte[] dataByte = this.updater.response.trim().replaceAll("\n", "")
					.replaceAll(" ", "").getBytes();
			int counter = 0;
			boolean flag = false;
			byte[] bytesnew = new byte[dataByte.length];
			// keep everything from the first '{' (byte 123) on
			for (int i = 0; i < dataByte.length; i++) {
				if (String.valueOf(dataByte[i]).equals("123")) {
					flag = true;
				}
				if (flag) {
					bytesnew[(counter++)] = dataByte[i];
				}
			}
			// With no '{' the whole stripped text is parsed, which usually throws and is
			// swallowed, so no dialog shows.
			if (!flag) {
				bytesnew = dataByte;
			}
			// A text of three bytes or fewer counts as "no update" and goes straight to the latest
			// dialog.
			if ((!this.updater.response.equals("")) && (dataByte.length > 3)) {
				JSONObject jsonObj = new JSONObject(new String(bytesnew));
				// A missing or non-numeric versionCode throws, and the catch shows nothing;
				// getVersionCode returns 0 on failure, so any positive server code then counts as
				// newer.
				if (jsonObj.getInt("versionCode") > this.updater.getVersionCode())
					this.updater.showUpdateDialog();
				else
					this.updater.showLatestDialog();
			}
			else {
				this.updater.showLatestDialog();
			}
		} catch (Exception e) {
		}
	}
}
