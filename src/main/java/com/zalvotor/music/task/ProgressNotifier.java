/*
 * On the UI thread, passes the poller's latest progress, status and reason to the manager's
 * registered listener.
 */
package com.zalvotor.music.task;

class ProgressNotifier implements Runnable {
	
	final DownloadStatusPoller poller;
	
	ProgressNotifier(DownloadStatusPoller poller){
		this.poller = poller;
	}
	
	@Override
	public void run() {
		poller.manager.progressListener.onUpdate(poller.progress, poller.status, poller.reason);
		if (poller.progress > 100) {
			poller.progress = 0;
			poller.manager.isStatusObserved = false;
			poller.reason = -1;
		}
	}
}
