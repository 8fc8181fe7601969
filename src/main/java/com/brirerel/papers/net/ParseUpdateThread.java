/*
 * Parses the shared response on its own background thread, started by CheckHandler, using the same
 * brace-trimming as ParseIndexRunnable. It then shows either the update dialog or the
 * latest-version dialog.
 */
package com.brirerel.papers.net;

import android.util.Log;

import org.json.JSONObject;

class ParseUpdateThread extends Thread {
	final CheckHandler handler;

	ParseUpdateThread(CheckHandler handler) {
		this.handler = handler;
	}

	public void run() {
		try {
			byte[] dataByte = this.handler.updater.response.trim().replaceAll("\n", "")
					.replaceAll(" ", "").getBytes();
			// Logs the byte length after stripping, which is the value that the length check
			// further down tests.
			Log.v("ParseUpdateThread", String.valueOf(dataByte.length));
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
			if (!flag) {
				bytesnew = dataByte;
			}
			// Empty text, or three bytes or fewer, is treated as "already latest"; a parse error
			// or a missing versionCode shows nothing at all.
			if ((!this.handler.updater.response.equals("")) && (dataByte.length > 3)) {
				JSONObject jsonObj = new JSONObject(new String(bytesnew));
				if (jsonObj.getInt("versionCode") > this.handler.updater.getVersionCode())
					this.handler.updater.showUpdateDialog();
				else
					this.handler.updater.showLatestDialog();
			}
			else {
				this.handler.updater.showLatestDialog();
			}
		} catch (Exception e) {
		}
	}
}
