/*
 * Handles the update-check response on the handler thread. It may offer the update, then mirrors
 * the server's remark and ad into PaperDatabase. A missing remark or ad deletes the stored copy,
 * so the local data always follows the latest response.
 */
package com.brirerel.papers.net;

import com.brirerel.papers.data.PaperDatabase;
import com.brirerel.papers.model.AdInfo;

import org.json.JSONObject;

class ParseUpdateRunnable implements Runnable {
	final UpdateChecker updater;

	ParseUpdateRunnable(UpdateChecker updater) {
		this.updater = updater;
	}

	public void run() {
		try {
			// Stripping every space also removes spaces from the remark and ad texts before they
			// are stored, e.g. "new issue" is saved as "newissue".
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
			if (!flag) {
				bytesnew = dataByte;
			}
			// Unlike the index parser, this has no minimum-length check; a short non-JSON reply
			// throws and is silently ignored.
			if (!this.updater.response.equals("")) {
				JSONObject jsonObj = new JSONObject(new String(bytesnew));
				// Only a newer version triggers a dialog; an up-to-date app shows nothing here.
				if (jsonObj.getInt("versionCode") > this.updater.getVersionCode()) {
					this.updater.showUpdateDialog();
				}
				// The existing remark is deleted before the new one is inserted, so at most one
				// remark is kept under remarkColumn.
				if (jsonObj.has("remark")) {
					PaperDatabase.deleteRemark(this.updater.context, PaperDatabase.remarkColumn);
					PaperDatabase.insertRemark(this.updater.context, PaperDatabase.remarkColumn,
							jsonObj.getString("remark"));
				}
				else {
					PaperDatabase.deleteRemark(this.updater.context, PaperDatabase.remarkColumn);
				}
				// An ad is stored only when adUrl is present and non-empty; otherwise any stored
				// ad is removed.
				if ((jsonObj.has("adUrl")) && (!jsonObj.getString("adUrl").equals(""))) {
					AdInfo ai = new AdInfo();
					// adStr and adName are also required: if either is missing, getString throws
					// after the remark is already written, and the ad is left unchanged.
					ai.setAdStr(jsonObj.getString("adStr"));
					ai.setAdUrl(jsonObj.getString("adUrl"));
					ai.setAdName(jsonObj.getString("adName"));
					PaperDatabase.deleteAd(this.updater.context, PaperDatabase.adIdColumn);
					PaperDatabase.insertAd(this.updater.context, PaperDatabase.adIdColumn, ai);
				}
				else {
					PaperDatabase.deleteAd(this.updater.context, PaperDatabase.adIdColumn);
				}
			}
		} catch (Exception e) {
		}
	}
}
