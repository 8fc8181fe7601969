/*
 * Runs on the UI thread and turns the numeric download-state messages that
 * UpdateChecker.sendMessage posts into notification updates, toasts and installation. During
 * downloadFile the sequence is 3, 0, repeated 1s and then 2. It reads downloaded and totalSize
 * from the checker, which the download thread writes.
 */
package com.brirerel.papers.net;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brirerel.papers.R;

class ProgressHandler extends Handler {
	final UpdateChecker updater;

	ProgressHandler(UpdateChecker updater) {
		this.updater = updater;
	}

	@Override
	public void handleMessage(Message msg) {
		// While the current thread is interrupted, every message is ignored.
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			// Reads the text from the "error" key in the message bundle.
			case -1:
				String errorMsg = msg.getData().getString("error");
				Toast.makeText(this.updater.context, errorMsg, Toast.LENGTH_LONG).show();
				super.handleMessage(msg);
				return;
			// Resets the bar to 0 of totalSize, then leaves the switch, so the shared progress
			// code below also sets the text to 0%.
			case 0:
				this.updater.notification.contentView.setProgressBar(R.id.pb,
						this.updater.totalSize, 0, false);
				break;
			case 1:
				break;
			// The download finished and apkFile is already set, so installDownloaded opens the
			// installer and cancels the notification.
			case 2:
				Toast.makeText(this.updater.context, this.updater.appName + " 下载完成,开始安装！", Toast.LENGTH_LONG)
						.show();
				this.updater.installDownloaded();
				super.handleMessage(msg);
				return;
			// Makes the notification visible before the connection is opened.
			case 3:
				this.updater.notificationManager.notify(this.updater.notificationId,
						this.updater.notification);
				super.handleMessage(msg);
				return;
			default:
				super.handleMessage(msg);
				return;
			}
			// Integer percent, e.g. downloaded 512000 of totalSize 2048000 gives 25; totalSize is
			// above 0 here because downloadFile throws before sending 0 or 1 otherwise.
			int progress = this.updater.downloaded * 100 / this.updater.totalSize;

			this.updater.notification.contentView.setProgressBar(R.id.pb, this.updater.totalSize,
					this.updater.downloaded, false);

			this.updater.notification.contentView.setTextViewText(R.id.down_tv,
					this.updater.appName + " 下载中： " + String.valueOf(progress) + "%");

			this.updater.notificationManager.notify(this.updater.notificationId,
					this.updater.notification);
		}
		super.handleMessage(msg);
	}
}
