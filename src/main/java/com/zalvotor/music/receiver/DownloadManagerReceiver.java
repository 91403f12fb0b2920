/*
 * Receives a broadcast and, without reading the intent, has the shared download task handle every
 * finished download.
 */
package com.zalvotor.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalvotor.music.task.DownloadManagerTask;

public class DownloadManagerReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("DownloadManagerReceiver", "onReceive");
		// The task is fetched with this context, but later calls keep the first instance.
		DownloadManagerTask.getInstance(context).downloadCompleteEvent(context);
	}
}
