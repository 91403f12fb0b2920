/*
 * Timer task that posts the logout check onto lService's handler rather than running it on the
 * timer thread.
 */
package com.zalvotor.lcheck;

import java.util.TimerTask;

class ScanTimerTask extends TimerTask
{

	ScanTimerTask(lService ls)
	{
		service = ls;
	}
	
	@Override
	public void run() {
	       service.handler.post(new ScanTimeoutRunnable(this));
      }
	
	final lService service;
	
}
