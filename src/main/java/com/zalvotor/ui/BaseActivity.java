/*
 * Base for the app's action-bar screens: it wraps each subclass layout in a shared container with
 * a progress overlay and navigation drawer, keeps the list of background requests across
 * recreation, and handles sign-out, licence checks and forced re-login. onCreate gets the request
 * manager and restores the request list. setContentView then builds the views, loads the current
 * user and wires the drawer toggle, so subclasses must call it before onPostCreate and onResume,
 * which use the toggle and the user. Sign-out, re-login and data-corruption handlers all end by
 * starting a fresh task, so the old back stack is dropped.
 */
package com.zalvotor.ui;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.analytics.tracking.android.EasyTracker;
import com.zalvotor.config.WSConfig;
import com.zalvotor.data.requestmanager.ZalvotorRequestFactory;
import com.zalvotor.data.requestmanager.ZalvotorRequestManager;
import com.zalvotor.dialogs.ErrorDialogFragment;
import com.zalvotor.lcheck.lService;
import com.zalvotor.music.helpers.ZalvotorPreferences;
import com.zalvotor.music.model.PresentUser;
import com.zalvotor.music.util.Analytics;
import com.zalvotor.music.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.Stack;

public abstract class BaseActivity extends ActionBarActivity {

	/**
	 * Static, so one stack is shared by every activity in the process and outlives each instance;
	 * nothing in this class pushes or pops it.
	 */
	public static Stack<Class<?>> parents = new Stack<Class<?>>();

	// Request
	public ZalvotorRequestManager mRequestManager;
	/**
	 * Requests started by this screen and not yet handled; saved in onSaveInstanceState and
	 * restored in onCreate so results can still be matched after the activity is recreated.
	 */
	public ArrayList<Request> mRequestList;

	// UI
	public LinearLayout mProgress;
	public TextView mProgressText;
	/**
	 * Twenty percent of the screen height, set in setContentView.
	 */
	public int coverPicHeight;

	private static final String SAVED_STATE_REQUEST_LIST = "savedStateRequestList";

	// Navigation drawer
	public DrawerLayout mDrawerLayout;
	public NewLeftDrawer leftDrawer;

	// Used to hide notification and show adduser menu
	public boolean hideNotifications = false;
	public boolean showAddUser = false;
	public CharSequence actionBarTitle;
	public String curClassName = null;
	public ActionBarDrawerToggle mDrawerToggle;

	public PresentUser presentUser;
	public String SAVED_STATE_NOTIFICATION = "BaseActivity";

	@Override
	public void setContentView(int resID) {
		// Wrap inflated view into container
		int layoutResId = R.layout.content_container;
		// The container is inflated with no parent, then the subclass layout is inflated into its
		// content frame, so every screen gets the same progress views and drawer ids; findViewById
		// works only after super.setContentView below attaches the container.
		LinearLayout container = (LinearLayout) getLayoutInflater().inflate(layoutResId, null);
		FrameLayout frameLayout = (FrameLayout) container.findViewById(R.id.container_content);
		getLayoutInflater().inflate(resID, frameLayout, true);

		// Set content view
		super.setContentView(container);

		mProgress = (LinearLayout) findViewById(R.id.lesson_expand_progress);
		mProgressText = (TextView) findViewById(R.id.content_progress_text);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// presentUser is assigned here rather than in onCreate, so signOut, onResume and the
		// trial-user handler depend on setContentView having run.
		presentUser = PresentUser.getInstance(this);

		if (presentUser.getUser().isUserLoggedIn) {
			Log.e("zalvotor", "school name: " + presentUser.getUser().school_name);
			actionBarTitle = presentUser.getUser().school_name;
			setTitle(presentUser.getUser().school_name);
			// Stamps the logged-in user's last-seen time each time a screen builds its layout.
			presentUser.getUser().lastSeen = new Date();
		}

		leftDrawer = new NewLeftDrawer(this);
		// Multiplication happens before the integer division, so a 1920-pixel screen gives
		// 1920*20/100 = 384 and any remainder is truncated.
		coverPicHeight = Util.getScreenHeight(getApplicationContext()) * 20 / 100;

		mDrawerToggle = new BaseActivityDrawerToggle(this, this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.ic_drawer, /* nav drawer icon to replace 'Up' caret */
		R.string.drawer_open, /* "open drawer" description */
		R.string.drawer_close /* "close drawer" description */
		);

		// The toggle listens to drawer open and close so the action-bar icon follows the drawer
		// state.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get the request manager instance
		mRequestManager = ZalvotorRequestManager.from(this);

		// Handling restored states
		if (savedInstanceState != null) {
			// The list comes back from the key written in onSaveInstanceState; a fresh start gets
			// an empty list so later add and remove calls never see null.
			mRequestList = savedInstanceState.getParcelableArrayList(SAVED_STATE_REQUEST_LIST);
		} else {
			mRequestList = new ArrayList<Request>();
		}

	}

	public void signOut() {
		// Local login data and notifications are cleared before the server request is sent, so the
		// device is logged out locally whatever the request returns; the request is tracked in
		// mRequestList and the progress overlay stays until something hides it.
		presentUser.updateLogoutUserData(this);
		clearNotifications();

		Request request = ZalvotorRequestFactory.signOut(presentUser.getUser().token, "" + ZalvotorPreferences.getRegistrationId(getApplicationContext(), "registration_id"));
		mRequestManager.execute(request, new SignOutRequestListener(this));
		mRequestList.add(request);
		showProgress(getString(R.string.signing_out));

	}

	public void handleSignOut() {

		Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
		// CLEAR_TASK with NEW_TASK makes the login screen the only activity left, so Back cannot
		// return to a signed-in screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);

	}

	public void handleSignOutFailure(int errorCode) {
		// These two status codes are treated as an invalid session and lead to a local logout and
		// the login screen; any other code only shows a toast with the number.
		if (errorCode == WSConfig.UNAUTHORISED_STATUS_CODE || errorCode == WSConfig.NOT_FOUND_STATUS_CODE) {
			reInitLogin(getApplicationContext());
		} else
			Toast.makeText(this, "Sign out failure : " + String.valueOf(errorCode), Toast.LENGTH_SHORT).show();

	}

	// Handle the action bar:
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// hideNotifications can only hide its item, while the add-user item is set both ways, so
		// its visibility always matches showAddUser when the menu is built.
		if (hideNotifications) {
			MenuItem notification = menu.findItem(R.id.action_newslist_net);
			notification.setVisible(false);
		}

		if (showAddUser) {
			MenuItem addUser = menu.findItem(R.id.action_show_add_user);
			addUser.setVisible(true);
		} else {
			MenuItem addUser = menu.findItem(R.id.action_show_add_user);
			addUser.setVisible(false);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Drawers are closed on every item press, before the toggle gets a chance to consume the
		// home press; the empty switch leaves all other items to the superclass.
		mDrawerLayout.closeDrawers();
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		// Handle your other action bar items...
		switch (item.getItemId()) {

		}
		return super.onOptionsItemSelected(item);
	}

	/* Called whenever we call invalidateOptionsMenu() */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * mProgress and mProgressText exist only after setContentView has run.
	 */
	public void showProgress(String message) {
		mProgress.setVisibility(View.VISIBLE);
		mProgressText.setText(message);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes configuration changes such as rotation to the toggle so its icon is redrawn for
		// the new configuration.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Keeps the last title in actionBarTitle as well as showing it on the support action bar.
		actionBarTitle = title;
		getSupportActionBar().setTitle(actionBarTitle);
	}

	public void enableUpButtonOnActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Turning the drawer indicator off lets the action bar show the plain Up caret instead of
		// the drawer icon.
		mDrawerToggle.setDrawerIndicatorEnabled(false);
	}

	public void disableDrawer() {
		// Without a view argument the lock applies to every drawer; the two methods below lock
		// only the left or the right panel.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	public void disableLeftDrawer() {
		View v = findViewById(R.id.left_drawer);
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, v);

	}

	public void disableRightDrawer() {
		View v = findViewById(R.id.right_drawer);
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, v);

	}

	public void handleDataCorruptedEvent() {
		// The current screen is finished and a new task starts on the sync screen with the
		// tutorial flag false; CLEAR_TASK removes every other activity.
		finish();
		Intent i = new Intent(this, SyncTutorialActivity.class);
		i.putExtra(Util.INTENT_KEY_SHOW_TUTORIAL, false);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
		overridePendingTransition(R.anim.back_slide_in, R.anim.back_slide_out);

	}

	public void handleTrialUserDataCorruptedEvent() {
		finish();
		// Unlike handleDataCorruptedEvent, this also clears the stored login, so the user must
		// sign in again.
		presentUser.updateLogoutUserData(this);
		Intent i = new Intent(getApplicationContext(), LoginActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate; onRestoreInstanceState below adds nothing to the
		// default.
		outState.putParcelableArrayList(SAVED_STATE_REQUEST_LIST, mRequestList);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();

		Log.e("ggg", "Start track = " + this.getClass().getSimpleName());
		// activityStart here and activityStop in onStop are paired so analytics sees each visible
		// period of the screen.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.e("ggg", "End Track = " + this.getClass().getSimpleName());

		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("zzz", "curClassName = " + curClassName);
		// Each resume logs a screen-access event keyed by school, class name and user id;
		// presentUser must already be set by setContentView.
		Analytics.trackEvents(BaseActivity.this, Analytics.EC_SCHOOL + presentUser.getUser().school_name, Analytics.EA_SCREEN + this.getClass().getSimpleName(), Analytics.EL_ACCESSED_SCREENS + Analytics.EL_SEP + presentUser.getUser().id);

		// Sign out when the licence has expired or revalidation is overdue; warn while revalidation is pending
		if (com.zalvotor.lcheck.Util.isTimeExpired(getApplicationContext())) {
			signOut();
		} else if (lService.isNeedRevadidation(getApplicationContext()) && com.zalvotor.lcheck.Util.getRevalidationPendingDays(getApplicationContext()) <= 0) {
			signOut();
		} else if (lService.isNeedRevadidation(getApplicationContext()) && com.zalvotor.lcheck.Util.getNotificationTimeDiffInHrs(getApplicationContext()) > 24) {
			String strMsg = "Pls relogin within " + com.zalvotor.lcheck.Util.getRevalidationPendingDays(getApplicationContext()) + " days to continue using the application";

			// The dialog's OK listener receives this activity; the warning appears again on any
			// later resume while the 24-hour check still passes.
			new AlertDialog.Builder(this).setTitle("Warning !!!!!!").setMessage(strMsg).setPositiveButton("OK", new UpdateNotificationClickListener(this)).show();

		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Closing the left drawer here means the screen never comes back with the drawer already
		// open.
		if (mDrawerLayout.isDrawerOpen(leftDrawer.mLeftDrawer))
			mDrawerLayout.closeDrawer(leftDrawer.mLeftDrawer);
	}

	public void hideProgress() {
		mProgress.setVisibility(View.GONE);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void clearNotifications() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// cancelAll removes every notification this app has posted, not only those from this
		// screen.
		notificationManager.cancelAll();
	}

	public void showBadDataErrorDialog() {
		new ErrorDialogFragment.ErrorDialogFragmentBuilder(this).setTitle(R.string.bad_data_error_dialog_title).setMessage(R.string.bad_data_error_dialog_message).show();
	}

	/**
	 * context is used only to clear the stored login data; the toast and the new login task use
	 * this activity.
	 */
	public void reInitLogin(Context context) {
		clearNotifications();
		Toast.makeText(this, "Your token is expired. Login again.", Toast.LENGTH_SHORT).show();
		presentUser.updateLogoutUserData(context);

		Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

}
