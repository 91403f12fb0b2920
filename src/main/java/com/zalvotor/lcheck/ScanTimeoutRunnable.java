/*
 * Runs on the service handler after a timer fires: it calls Util.LogoutUser, passing whether a
 * user is logged in, and logs out when that returns true.
 */
package com.zalvotor.lcheck;

import android.util.Log;

class ScanTimeoutRunnable implements Runnable
{

	ScanTimeoutRunnable(ScanTimerTask st)
	{
		timerTask = st;
	}
	
	@Override
	public void run() {
		Log.e("TIMER", "Scan task timeout");
	
		if(Util.LogoutUser(timerTask.service.getApplicationContext(), timerTask.service.isUserLoggedIn()))
		{
			timerTask.service.logoutUser();
		}
	}
	private final ScanTimerTask timerTask;
	
}
