/*
 * Routes the user onward after sign-in requests finish. On creation it starts
 * ExistingSISUserActivity at once and stays alive to receive results from the request manager. A
 * successful authentication sends non-paid users to ServerSyncActivity and starts a course-list
 * request for paid users. A successful course-list request opens the next screen for students and
 * then finishes. The inherited mRequestList holds the requests still awaited: every callback
 * ignores requests not in it and removes the ones it handles. onPause and onResume detach and
 * re-attach the listener.
 */
package com.zalvotor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager.RequestListener;
import com.zalvotor.config.WSConfig;
import com.zalvotor.data.requestmanager.ZalvotorRequestFactory;
import com.zalvotor.music.courses.CourseMaster;
import com.zalvotor.music.helpers.ZalvotorPreferences;
import com.zalvotor.music.model.PresentUser;
import com.zalvotor.music.util.ZalvotorErrorDialog;
import com.zalvotor.music.util.ZalvotorErrorDialog.ErrorListener;
import com.zalvotor.music.util.Util;

public class LoginActivity extends BaseFragmentActivity implements
		RequestListener, ErrorListener {
	/**
	 * Set to true once the course list loads successfully, just before this activity finishes.
	 */
	public boolean showDrawerOnLaunch = false;

	public EditText userName, password;

	public TextView forgotPassword;
	public LinearLayout mProgress;
	public TextView mProgressText;

	/**
	 * Signed-in user whose token goes with the course-list request and whose batch type and user
	 * type decide where a successful request leads; the callbacks read it directly, so it must be
	 * set before any result arrives.
	 */
	PresentUser currentUser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starts ExistingSISUserActivity right after creation; this activity is not finished here,
		// so it can still receive the request callbacks below.
		startActivity(new Intent(LoginActivity.this, ExistingSISUserActivity.class));
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-attaches to requests still running and replays the stored result of those that
		// finished while paused. i is decremented after a removal so the element that shifts into
		// the freed slot is not skipped: with [a, b] and a done, i goes from 0 to -1 and back to
		// 0, and b is checked next.
		for (int i = 0; i < mRequestList.size(); i++) {
			Request r = mRequestList.get(i);
			if (mRequestManager.isRequestInProgress(r)) {
				mRequestManager.addRequestListener(this, r);
				LoginActivity.this
						.setProgressBarIndeterminateVisibility(true);
			} else {
				mRequestManager.callListenerWithCachedData(this, r);
				mRequestList.remove(r);
				i--;
			}
		}
	}

	@Override
	protected void onPause() {
		Log.e("LoginActivity", "Pausing login");
		super.onPause();
		// Detaches from the request manager while paused so results are not delivered to a hidden
		// screen; onResume re-attaches the listener or replays the results.
		if (!mRequestList.isEmpty()) {
			mRequestManager.removeRequestListener(this);
		}


	}

	public void getCourseList() {

		// Requires currentUser and its token; adding the request to mRequestList is what lets the
		// callbacks below accept its result.
		Request request = ZalvotorRequestFactory.getCourseList(currentUser
				.getUser().token);
		mRequestManager.execute(request, this);
		mRequestList.add(request);
	}

	public void showProgress() {
		mProgress.setVisibility(View.VISIBLE);
		mProgressText.setText(getString(R.string.pbSignIn));

	}

	public void hideProgress() {
		Log.e("zalvotor", "hiding progress time: " + System.currentTimeMillis());
		mProgress.setVisibility(View.GONE);
	}



	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Results for requests this activity did not start, or has already handled, are ignored.
		if (!mRequestList.contains(request)) {
			return;
		}

		mRequestList.remove(request);
		// Paid users go on to the course-list request; every other batch type goes to
		// ServerSyncActivity.
		if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_AUTHENTICATION) {
			if (currentUser.getUser().user_batch_type != Util.USER_BATCH_TYPE_PAID) {
				startActivity(new Intent(LoginActivity.this,
						ServerSyncActivity.class));
			} else {
				getCourseList();
			}
		}

		// For students, the first-launch flag chooses between the sync tutorial and CourseMaster
		// showing courses. Other user types get no new screen, but the activity still finishes.
		if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_COURSE_LIST) {
			showDrawerOnLaunch = true;
			if (currentUser.getUser().user_type == Util.STUDENT) {
				boolean showTutorial = ZalvotorPreferences
						.getFirstLaunchFlag(getApplicationContext());
				if (showTutorial) {
					Intent intent = new Intent(this,
							SyncTutorialActivity.class);
					intent.putExtra(Util.INTENT_KEY_SHOW_TUTORIAL,
							showTutorial);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, CourseMaster.class
							);
					intent.putExtra(Util.COURSE_MASTER_INTENT, Util.SHOW_COURSES);
					startActivity(intent);
				}
			}


			finish();
			System.gc();

		}
	}

	@Override
	public void onRequestConnectionError(Request request, int statusCode) {
		if (!mRequestList.contains(request)) {
			return;
		} else {
			mRequestList.remove(request);
			hideProgress();

			// An invalid-user or locked-device status clears the password and shows a dialog; any
			// other status only shows a toast chosen by request type.
			if (statusCode == WSConfig.INVALID_USER_STATUS_CODE) {
				password.setText(null);
				ZalvotorErrorDialog
						.show(LoginActivity.this,
								this,
								getResources().getDrawable(R.drawable.logo_learlyist),
								getString(R.string.erLogin),
								"The appname or password you entered is incorrect.",
								getString(R.string.erOk), Util.ERROR_CODE_UNAUTHORIZED);
			}else if (statusCode == WSConfig.INVALID_DEVICE_STATUS_CODE) {
				password.setText(null);
				ZalvotorErrorDialog.show(LoginActivity.this, this, getResources().getDrawable(
						R.drawable.logo_learlyist),
						"Device locked",
						"Already this device has been registered with some other user.",
						getString(R.string.erOk), 0);
			} else {
				if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_AUTHENTICATION) {
					Toast.makeText(LoginActivity.this,
							"Signin failed due to no internet connection",
							Toast.LENGTH_SHORT).show();
				}

				if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_COURSE_LIST) {
					Toast.makeText(LoginActivity.this,
							"Signin failed due to invalid batch assignment",
							Toast.LENGTH_SHORT).show();

				}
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
			// A data error on authentication hides progress, clears the password and shows a
			// dialog; a data error on the course list only shows a toast.
			if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_AUTHENTICATION) {
				hideProgress();
				password.setText(null);
				ZalvotorErrorDialog.show(
						LoginActivity.this,
						this,
						getResources().getDrawable(R.drawable.logo_learlyist),
						getString(R.string.erLoginNoNetwork),
						getString(R.string.erLoginMsg),
						getString(R.string.erOk), 0);
			}

			if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_COURSE_LIST) {
				Toast.makeText(LoginActivity.this,
						"Signin failed due to invalid batch assignment",
						Toast.LENGTH_SHORT).show();

			}
		}

	}

	@Override
	public void onRequestCustomError(Request request, Bundle errorBundle) {
		if (!mRequestList.contains(request)) {
			return;
		} else {
			mRequestList.remove(request);
			// Handled like a data error, except that the password field is kept.
			if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_AUTHENTICATION) {
				hideProgress();
				ZalvotorErrorDialog.show(
						LoginActivity.this,
						this,
						getResources().getDrawable(R.drawable.logo_learlyist),
						getString(R.string.erLoginNoNetwork),
						getString(R.string.erLoginMsg),
						getString(R.string.erOk), 0);
			}

			if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_COURSE_LIST) {
				Toast.makeText(LoginActivity.this,
						"Signin failed due to invalid batch assignment",
						Toast.LENGTH_SHORT).show();

			}
		}

	}

	@Override
	public void onNegative(int requestCode) {
	}

	/**
	 * Resets the dialog for every request code, including the unauthorised code used above;
	 * onNegative does nothing.
	 */
	@Override
	public void onPositive(int requestCode) {
		ZalvotorErrorDialog.reset();
	}


}
