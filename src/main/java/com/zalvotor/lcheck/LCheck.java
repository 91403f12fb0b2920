/*
 * Broadcast receiver that, on any intent it is given, logs the action and starts lService.
 */
package com.zalvotor.lcheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LCheck extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("BroadcastReceiver", "Intent " + intent.getAction());
		Intent i=new Intent(context,lService.class);
		context.startService(i);
	}

}
