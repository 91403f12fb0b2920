/*
 * A dialog button listener that, whichever button it is attached to, records the notification time
 * through the lcheck Util using the activity's application context.
 */
package com.zalvotor.ui;

import android.content.DialogInterface;

import com.zalvotor.lcheck.Util;

class UpdateNotificationClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;
	UpdateNotificationClickListener(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Util.updateNotificationTime(activity.getApplicationContext());
	}
}
