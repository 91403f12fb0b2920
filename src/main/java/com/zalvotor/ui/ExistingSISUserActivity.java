/*
 * Entry screen for an account that already exists: a logged-in user is routed straight on,
 * otherwise a registration web page is shown. When the page comes back as a view intent carrying
 * userName and password, onStart authenticates; a paid user then fetches the course list, and the
 * finished-request callback picks the next screen by user type and first-launch flag. Requests are
 * tracked in the inherited request list, reattached on resume and detached on pause, and each
 * callback acts only on requests still in that list.
 */
package com.zalvotor.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager.RequestListener;
import com.zalvotor.config.WSConfig;
import com.zalvotor.data.requestmanager.ZalvotorRequestFactory;
import com.zalvotor.lcheck.lService;
import com.zalvotor.music.courses.CourseMaster;
import com.zalvotor.music.helpers.ZalvotorPreferences;
import com.zalvotor.music.model.PresentUser;
import com.zalvotor.music.util.ZalvotorErrorDialog;
import com.zalvotor.music.util.ZalvotorErrorDialog.ErrorListener;
import com.zalvotor.music.util.Util;

/**
 * Acts as its own listener for both request types and for the error dialog.
 */
public class ExistingSISUserActivity extends BaseFragmentActivity implements RequestListener, ErrorListener {

	public static final String TAG = "ExistingSISUserActivity";

	public LinearLayout existingUsermProgress;
	public TextView existingUsermProgressText;
	/**
	 * Set only when a web link supplied both credentials; not read in this class.
	 */
	boolean launchedFromWeb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PresentUser presentUser = PresentUser.getInstance(getApplicationContext());

		// Check if is already logged in
		if (presentUser.getUser().isUserLoggedIn) {

			// Only students are routed: a first launch goes to the course list for trial users and
			// to the sync tutorial for others, while a repeat launch always goes to the course
			// list; other user types get no new screen before finish.
			if (presentUser.getUser().user_type == Util.STUDENT) {
				boolean firstLaunchFlag = ZalvotorPreferences.getFirstLaunchFlag(getApplicationContext());
				if (firstLaunchFlag) {
					if (presentUser.getUser().user_batch_type == Util.USER_BATCH_TYPE_TRIAL) {
						Intent courseMasterIntent = new Intent(ExistingSISUserActivity.this, CourseMaster.class);
						courseMasterIntent.putExtra(Util.COURSE_MASTER_INTENT, Util.SHOW_COURSES);
						startActivity(courseMasterIntent);
					} else {
						Intent intent = new Intent(this, SyncTutorialActivity.class);
						intent.putExtra(Util.INTENT_KEY_SHOW_TUTORIAL, firstLaunchFlag);
						startActivity(intent);
					}
				} else {
					Intent courseMasterIntent = new Intent(ExistingSISUserActivity.this, CourseMaster.class);
					courseMasterIntent.putExtra(Util.COURSE_MASTER_INTENT, Util.SHOW_COURSES);
					startActivity(courseMasterIntent);
				}

			}

			finish();
			System.gc();
			// The service is started for every logged-in user, after finish has been requested.
			startService(new Intent(getApplicationContext(), lService.class));

		} else {
			setContentView(R.layout.activity_existing_sis_user);
			existingUsermProgress = (LinearLayout) findViewById(R.id.existing_user_progress);
			existingUsermProgressText = (TextView) findViewById(R.id.existing_user_progress_text);
			WebView webview = (WebView) findViewById(R.id.signup_webview);
			webview.loadUrl("https://www.partner.example/SCCRegistration/SCCRegistration.jsp?device=mobile");

			webview.getSettings().setJavaScriptEnabled(true);
			webview.setWebViewClient(new ExistingSisWebViewClient(this));
		}
	}

	@Override
	protected void onStart() {

		Intent intent = getIntent();
		String action = intent.getAction();

		// Credentials are passed back from the registration web page
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = intent.getData();
			String userName = uri.getQueryParameter("userName");
			String password = uri.getQueryParameter("password");
			// Both parameters must be present; a view intent missing either one does nothing.
			if (userName != null && password != null) {
				launchedFromWeb = true;
				authenticate(userName, password);
				// the link signs in once: coming back to this screen does not send it again
				intent.setAction(null);
			}
		} else {
			Log.e("zalvotor", "launch is not from webpage");

		}

		super.onStart();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Still-running requests get this listener back; finished ones replay their cached result
		// through the callbacks and are removed, and i-- keeps the index on the element that
		// shifted down. With [A, B] and A finished, i goes 0, then -1, then 0 again, so B is
		// checked next.
		for (int i = 0; i < mRequestList.size(); i++) {
			Request request = mRequestList.get(i);
			if (mRequestManager.isRequestInProgress(request)) {
				mRequestManager.addRequestListener(this, request);
				setProgressBarIndeterminateVisibility(true);

			} else {
				mRequestManager.callListenerWithCachedData(this, request);
				mRequestList.remove(request);
				i--;
			}
		}
	}

	@Override
	protected void onPause() {
		Log.e(TAG, "Pausing login");
		super.onPause();
		// The listener is detached only while requests are pending; results that arrive while
		// paused are picked up by the cached-data call in onResume.
		if (!mRequestList.isEmpty()) {
			mRequestManager.removeRequestListener(this);
		}
	}

	private void authenticate(String userName, String password) {
		showProgress(getString(R.string.signing_in));
		// The device's ANDROID_ID is sent with the credentials; a device-registered error comes
		// back as INVALID_DEVICE_STATUS_CODE and is handled in onRequestConnectionError.
		String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		Log.d("Android", "Android ID : " + androidId);
		Request request = ZalvotorRequestFactory.authenticationRequest(userName, password, androidId);
		mRequestManager.execute(request, this);
		mRequestList.add(request);
	}

	public void getCourseList() {
		showProgress(getString(R.string.signing_in));

		PresentUser presentUser = PresentUser.getInstance(getApplicationContext());
		// The token is read when the call is made; in this class it is called only after
		// authentication finishes for a paid user.
		Request request = ZalvotorRequestFactory.getCourseList(presentUser.getUser().token);
		mRequestManager.execute(request, this);
		mRequestList.add(request);
	}

	public void showProgress(String message) {
		existingUsermProgress.setVisibility(View.VISIBLE);
		existingUsermProgressText.setText(message);

	}

	public void hideProgress() {
		existingUsermProgress.setVisibility(View.GONE);

	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		PresentUser presentUser = PresentUser.getInstance(getApplicationContext());

		// Results for requests not in the list are ignored, and removing the match first means
		// each request is handled once even if its result is replayed.
		if (mRequestList.contains(request)) {
			mRequestList.remove(request);
			// Authentication request
			if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_AUTHENTICATION) {

				// Paid users need a second request before routing; other batch types go to the
				// sync screen without finishing this one.
				if (presentUser.getUser().user_batch_type == Util.USER_BATCH_TYPE_PAID) {
					getCourseList();

				} else {
					Intent intent = new Intent(ExistingSISUserActivity.this, ServerSyncActivity.class);
					startActivity(intent);
				}

			}

			// Course list request
			if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_COURSE_LIST) {
				// Only students are sent on, but this screen finishes after the course list
				// whatever the user type.
				if (presentUser.getUser().user_type == Util.STUDENT) {
					boolean firstLaunchFlag = ZalvotorPreferences.getFirstLaunchFlag(getApplicationContext());
					if (firstLaunchFlag) {
						Intent intent = new Intent(this, SyncTutorialActivity.class);
						intent.putExtra(Util.INTENT_KEY_SHOW_TUTORIAL, firstLaunchFlag);
						startActivity(intent);
					} else {

						Intent courseMasterIntent = new Intent(ExistingSISUserActivity.this, CourseMaster.class);
						courseMasterIntent.putExtra(Util.COURSE_MASTER_INTENT, Util.SHOW_COURSES);
						startActivity(courseMasterIntent);
					}

				}

				finish();
				System.gc();

			}
		}
	}

	@Override
	public void onRequestConnectionError(Request request, int statusCode) {
		if (mRequestList.contains(request)) {
			mRequestList.remove(request);
			hideProgress();
			// Progress is hidden first; the two known status codes get a dialog, the unauthorised
			// one tagged with ERROR_CODE_UNAUTHORIZED as its misc value, and any other code shows
			// a toast chosen by request type.
			if (statusCode == WSConfig.INVALID_USER_STATUS_CODE) {
				ZalvotorErrorDialog.show(this, this, getResources().getDrawable(R.drawable.logo_learlyist), getString(R.string.login_error_title), "The appname or password you entered is incorrect.", getString(R.string.retry), Util.ERROR_CODE_UNAUTHORIZED);
			} else if (statusCode == WSConfig.INVALID_DEVICE_STATUS_CODE) {
				ZalvotorErrorDialog.show(this, this, getResources().getDrawable(R.drawable.logo_learlyist), "Device locked", "Already this device has been registered with some other user.", getString(R.string.retry), 0);
			} else {

				if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_AUTHENTICATION) {
					Toast.makeText(this, "Signin failed due to no internet connection", Toast.LENGTH_SHORT).show();
				}

				if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_COURSE_LIST) {
					Toast.makeText(this, "Signin failed due to invalid batch assignment", Toast.LENGTH_SHORT).show();
				}

			}
		}
	}

	@Override
	public void onRequestDataError(Request request) {
		if (mRequestList.contains(request)) {
			mRequestList.remove(request);
			// Progress is hidden only for the two known request types; anything else is just
			// dropped from the list.
			if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_AUTHENTICATION) {
				hideProgress();
				ZalvotorErrorDialog.show(this, this, getResources().getDrawable(R.drawable.logo_learlyist), getString(R.string.server_error_title), getString(R.string.login_server_issue_error_message), getString(R.string.retry), 0);

			} else if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_COURSE_LIST) {
				hideProgress();
				Toast.makeText(this, "Signin failed due to invalid batch assignment", Toast.LENGTH_SHORT).show();

			}

		}
	}

	@Override
	public void onRequestCustomError(Request request, Bundle resultData) {
		// Handled exactly like onRequestDataError.
		if (mRequestList.contains(request)) {
			mRequestList.remove(request);
			if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_AUTHENTICATION) {
				hideProgress();
				ZalvotorErrorDialog.show(this, this, getResources().getDrawable(R.drawable.logo_learlyist), getString(R.string.server_error_title), getString(R.string.login_server_issue_error_message), getString(R.string.retry), 0);

			} else if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_COURSE_LIST) {
				hideProgress();
				Toast.makeText(this, "Signin failed due to invalid batch assignment", Toast.LENGTH_SHORT).show();

			}
		}
	}

	/**
	 * Both error-dialog buttons lead to no action in this class.
	 */
	@Override
	public void onPositive(int miscInfo) {

	}

	@Override
	public void onNegative(int miscInfo) {

	}

}
