/*
 * Keeps the activity's options menu in step with its navigation drawer. On every open or close it
 * asks the activity to rebuild the menu, using the framework call above Honeycomb and the
 * support-library call otherwise, and it refreshes the left drawer's student stats just before
 * that drawer's menu is rebuilt.
 */
package com.zalvotor.ui;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class BaseActivityDrawerToggle extends ActionBarDrawerToggle {
	final BaseActivity baseActivity;
	BaseActivityDrawerToggle(BaseActivity baseActivity, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.baseActivity = baseActivity;
	}
	@Override
	public void onDrawerClosed(View drawerView) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			baseActivity.invalidateOptionsMenu();
		} else {
			baseActivity.supportInvalidateOptionsMenu();
		}
	}
	
	@Override
	public void onDrawerOpened(View drawerView) {
		// This is an identity check, so only the left drawer's own panel triggers the stats
		// refresh; any other drawer view only invalidates the menu.
		if(drawerView == baseActivity.leftDrawer.mLeftDrawer) {
			baseActivity.leftDrawer.updateStudentStats();
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			baseActivity.invalidateOptionsMenu();
		} else {
			baseActivity.supportInvalidateOptionsMenu();
		}
	}
}
