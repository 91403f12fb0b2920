/*
 * Polls the download service for one download every 10 ms while the manager's observe flag stays
 * set. It stores the latest status, progress and reason in its fields, then posts a
 * ProgressNotifier to the UI thread to report them. Successful, failed or missing downloads clear
 * the flag and end the loop.
 */
package com.zalvotor.music.task;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

class DownloadStatusPoller implements Runnable {

	private final long downloadId;
	final DownloadManagerTask manager;
	private final Context context;
	/**
	 * Written here and read by ProgressNotifier on the UI thread. Progress keeps its last running
	 * value while the download is paused or pending.
	 */
	int progress;
	int status;
	int reason;

	DownloadStatusPoller(DownloadManagerTask manager, long downloadId,Context context) {
		this.manager = manager;
		this.downloadId = downloadId;
		this.context = context;
	}

	@Override
	public void run() {
		while (manager.isStatusObserved) {
			DownloadManager.Query q = new DownloadManager.Query();
			q.setFilterById(downloadId);
			Cursor c = manager.downloadManager.query(q);
			if (c.moveToFirst()) {
				// Reset on every poll, so only paused or failed states report a reason.
				reason = 0;
				status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
				switch (status) {
				case DownloadManager.STATUS_PAUSED:
					status = DownloadManager.STATUS_PAUSED;
					reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
					break;
				case DownloadManager.STATUS_PENDING:
					status = DownloadManager.STATUS_PENDING;
					break;
				case DownloadManager.STATUS_RUNNING:
					int downloadedBytes = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
					int totalBytes = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
					// Multiplying as long before dividing avoids int overflow. For example,
					// 5,000,000 of 20,000,000 bytes gives 25. An unknown total size gives 0.
					progress = totalBytes > 0 ? (int) ((downloadedBytes * 100L) / totalBytes) : 0;
					status = DownloadManager.STATUS_RUNNING;
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
					// Final states clear the shared flag, ending this loop and any other poller.
					manager.isStatusObserved = false;
					status = DownloadManager.STATUS_SUCCESSFUL;
					break;
				case DownloadManager.STATUS_FAILED:
					manager.isStatusObserved = false;
					status = DownloadManager.STATUS_FAILED;
					reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
					break;
				}
				c.close();

				((Activity)context).runOnUiThread(new ProgressNotifier(this));

				// The context must be an Activity, since it is cast to post the notifier to the UI
				// thread.
				try {
					Thread.sleep(10L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				// A query with no row means the id is gone, so observing stops.
				Log.e("DownloadManagerTask", "Cursor query failed in updateStatus");
				manager.isStatusObserved = false;
				c.close();
				break;
			}
		}
	}
}
