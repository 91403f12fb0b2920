/*
 * Loads the trial user's course list as soon as the screen is created, with progress shown, the
 * drawer disabled and the up button enabled. On success it opens CourseMaster showing courses with
 * the trial dialog flag set. An unauthorised connection error ends the session and sends the user
 * back to login. Other failures show dialogs whose request codes decide, in onPositive, whether to
 * close the screen or retry the load. As in the sign-in flow, mRequestList filters the callbacks,
 * and onPause and onResume detach and re-attach the listener.
 */
package com.zalvotor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager.RequestListener;
import com.zalvotor.config.WSConfig;
import com.zalvotor.data.requestmanager.ZalvotorRequestFactory;
import com.zalvotor.music.courses.CourseMaster;
import com.zalvotor.music.util.ZalvotorErrorDialog;
import com.zalvotor.music.util.ZalvotorErrorDialog.ErrorListener;
import com.zalvotor.music.util.Util;

public class ServerSyncActivity extends BaseActivity implements RequestListener, ErrorListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_sync);

		hideNotifications = true;
		enableUpButtonOnActionBar();
		disableDrawer();

		//Load trial user course list
		loadTrialUserCourses();

	}

	/**
	 * Also called when the user picks retry on the data-error dialog; each call shows progress
	 * again and tracks a new request.
	 */
	private void loadTrialUserCourses() {
		showProgress(getString(R.string.pbCourses));

		Request request = ZalvotorRequestFactory
				.getTrialUserCourseList(presentUser.getUser().token);
		mRequestManager.execute(request, this);
		mRequestList.add(request);


	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-attaches to running requests or replays finished ones; the decrement after a removal
		// keeps the next request from being skipped.
		for (int i = 0; i < mRequestList.size(); i++) {
			Request r = mRequestList.get(i);
			if (mRequestManager.isRequestInProgress(r)) {
				mRequestManager.addRequestListener(this, r);
				ServerSyncActivity.this
						.setProgressBarIndeterminateVisibility(true);
			} else {
				mRequestManager.callListenerWithCachedData(this, r);
				mRequestList.remove(r);
				i--;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (!mRequestList.isEmpty()) {
			mRequestManager.removeRequestListener(this);
		}
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {

		if (!mRequestList.contains(request)) {
			return;
		}

		else {
			mRequestList.remove(request);
			hideProgress();

			// Success opens CourseMaster with the course view and the trial dialog flag; this
			// activity is not finished here.
			if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_TRIAL_COURSE_LIST) {
				Intent intent = new Intent(this,
						CourseMaster.class);
				intent.putExtra(Util.COURSE_MASTER_INTENT, Util.SHOW_COURSES);
				intent.putExtra(Util.INTENT_KEY_SHOW_TRIAL_DIALOG, true);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onRequestConnectionError(Request request, int statusCode) {
		if (!mRequestList.contains(request)) {
			return;
		}

		else {
			mRequestList.remove(request);

			hideProgress();
			// An unauthorised status means the session expired, so the user is sent back to log
			// in. Other connection errors on the trial course list show a dialog with code 1.
			if (statusCode == WSConfig.UNAUTHORISED_STATUS_CODE) {
				Toast.makeText(ServerSyncActivity.this,
						"Login session expired.", Toast.LENGTH_SHORT).show();
				reInitLogin(ServerSyncActivity.this);
			} else if (request
					.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_TRIAL_COURSE_LIST) {
				ZalvotorErrorDialog
						.show(ServerSyncActivity.this,
								this,
								getResources().getDrawable(R.drawable.logo_learlyist),
								getString(R.string.erCourses),
								getString(R.string.erNoNetwork),
								getString(R.string.erOk), 1);

			}
		}

	}

	@Override
	public void onRequestDataError(Request request) {

		if (!mRequestList.contains(request)) {
			return;
		}

		else {
			mRequestList.remove(request);
			hideProgress();

			if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_TRIAL_COURSE_LIST) {
				ZalvotorErrorDialog
						.show(ServerSyncActivity.this,
								this,
								getResources().getDrawable(R.drawable.logo_learlyist),
								getString(R.string.erCourses),
								getString(R.string.erNullData),
								getString(R.string.erRetry), 2);

			}
		}

	}

	@Override
	public void onRequestCustomError(Request request, Bundle errorBundle) {
		if (!mRequestList.contains(request)) {
			return;
		}

		else {
			mRequestList.remove(request);
			hideProgress();

			if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_TRIAL_COURSE_LIST) {
				ZalvotorErrorDialog
						.show(ServerSyncActivity.this,
								this,
								getResources().getDrawable(R.drawable.logo_learlyist),
								getString(R.string.erCourses),
								getString(R.string.erNoNetwork),
								getString(R.string.erOk), 3);
			}
		}

	}

	@Override
	public void onNegative(int requestCode) {

	}

	@Override
	public void onPositive(int requestCode) {

		// The codes match the dialogs above: 1 (connection error) and 3 (custom error) close this
		// screen, 2 (data error) retries the load, and any other code does nothing.
		switch (requestCode) {
			case 1:
				ZalvotorErrorDialog.reset();
				finish();
				break;
			case 2:
				ZalvotorErrorDialog.reset();
				loadTrialUserCourses();
				break;
			case 3:
				ZalvotorErrorDialog.reset();
				finish();
				break;
		}
	}

}
