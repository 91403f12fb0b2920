package com.zalvotor.music.task;

public interface DownloadManagerTask$DownloadProgressListener {
	
	/**
	 * status and error carry DownloadManager status and reason codes.
	 */
	abstract void onUpdate(int progress,int status,int error);
}
