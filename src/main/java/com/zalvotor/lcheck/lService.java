/*
 * A started service whose Timer thread runs ScanTimerTask at once and then every SCAN_PERIOD
 * milliseconds, until onDestroy cancels it. The task is given the service itself, so it can call
 * isUserLoggedIn and logoutUser. logoutUser ends with stopSelf, which leads to onDestroy and so
 * stops the checks.
 */
package com.zalvotor.lcheck;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.zalvotor.music.helpers.ZalvotorPreferences;
import com.zalvotor.music.model.PresentUser;

import java.util.Timer;

/**
 * Runs the account check (ScanTimerTask) once a minute while the service lives, and signs the
 * user out when Util.LogoutUser says the account has expired or the revalidation ran out.
 */
public class lService extends Service {

	private static final long SCAN_PERIOD = 60 * 1000;

	Handler handler;
	private Timer timer;

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler();
		timer = new Timer("lService");
		timer.schedule(new ScanTimerTask(this), 0, SCAN_PERIOD);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to restart the service after it is killed; that runs
		// onCreate again and so schedules the timer again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	boolean isUserLoggedIn() {
		return PresentUser.getInstance(getApplicationContext()).getUser().isUserLoggedIn;
	}

	/** Signs the signed-in user out; with nobody signed in there is nothing left to check. */
	void logoutUser() {
		if (isUserLoggedIn()) {
			PresentUser.getInstance(getApplicationContext()).updateLogoutUserData(getApplicationContext());
		}
		stopSelf();
	}

	/** True while a clock set back has started the revalidation countdown. */
	public static boolean isNeedRevadidation(Context context) {
		String needRevalidate = ZalvotorPreferences.getNeedRevaliadte(context);
		// The stored value must be null or a decimal integer string; anything else makes
		// Integer.parseInt throw NumberFormatException.
		return needRevalidate != null && Integer.parseInt(needRevalidate) > 0;
	}
}
