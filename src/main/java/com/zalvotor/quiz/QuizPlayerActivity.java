/*
 * Activity that plays a quiz in a Cordova web view and uploads results. onCreate resolves the
 * course's quiz directory. For a paid user with no directory it shows an error dialog naming the
 * expected path. Otherwise it points the shared StreamOverHttp server at that directory, registers
 * QuizInterface and loads the Cordova start page. The page calls back through QuizInterface, whose
 * uploadResult reaches saveQuizScore. saveQuizScore posts through the request manager and keeps
 * the request in mRequestList until a callback removes it. The activity also serves as the
 * CordovaInterface for the web view.
 */
package com.zalvotor.quiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager.RequestListener;
import com.zalvotor.config.WSConfig;
import com.zalvotor.data.requestmanager.ZalvotorRequestFactory;
import com.zalvotor.music.helpers.ZalvotorPreferences;
import com.zalvotor.music.helpers.SdcardHelper;
import com.zalvotor.music.model.PresentUser;
import com.zalvotor.music.model.User;
import com.zalvotor.music.util.ZalvotorErrorDialog;
import com.zalvotor.music.util.ZalvotorErrorDialog.ErrorListener;
import com.zalvotor.music.util.Util;
import com.zalvotor.secure.streamer.StreamOverHttp;
import com.zalvotor.ui.BaseActivity;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

public class QuizPlayerActivity extends BaseActivity implements
		ErrorListener, CordovaInterface {

	CordovaWebView cordovaWebView;

	/**
	 * Cached pool handed to Cordova plugins through getThreadPool; threads are created on demand.
	 */
	private final ExecutorService threadPool = Executors
			.newCachedThreadPool();

	static final String CALLBACK_PREPEND = "javascript:";

	static final String TAG = "QuizPlayerActivity";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz_player);

		curClassName = getString(R.string.record_quiz);

		Log.e(TAG,
				"Lesson id at onCreate(): "
						+ getIntent().getIntExtra(Util.LESSON_ID, 0));

		getSupportActionBar().hide();
		disableDrawer();
		hideNotifications = true;

		mServer = StreamOverHttp.getInstance(getApplicationContext());
		User user = PresentUser.getInstance(this).getUser();
		// A null result is treated below as quiz data missing for this discipline and course.
		String courseDirPath = SdcardHelper.checkQuizPath(ZalvotorPreferences.getRootDirPath(getApplicationContext()),
				user.discipline_name,getIntent().getStringExtra(Util.COURSE_NAME));

		StringBuffer sb = new StringBuffer();
		// Builds the path shown to the user from the school, discipline and course names with
		// spaces removed and upper-cased, e.g. course "Guitar Basics" becomes GUITARBASICS, ending
		// in metadata/quiz/.
		String quizDirPath = ".../" + user.school_name.replaceAll(" ", "")
				.toUpperCase(Locale.getDefault()) + "/"
				+ user.discipline_name.replaceAll(" ", "").toUpperCase(Locale.getDefault()) + "/" +
				getIntent().getStringExtra(Util.COURSE_NAME).replaceAll(" ", "").toUpperCase(Locale.getDefault())+"/metadata/quiz/";
		// Grey HTML font markup around the bold path.
		sb.append("<font color=#848A96>Please load </font>").append("<font color=#69717E><b>")
		.append(quizDirPath)
		.append("</b></font>")
		.append("<font color=#848A96> and try again.</font>");


		// Only paid users are stopped when the directory is missing; other users continue to the
		// web view even with a null path.
		if (PresentUser.getInstance(getApplicationContext()).getUser().user_batch_type == Util.USER_BATCH_TYPE_PAID
				&& courseDirPath == null) {
			// ERROR_QUIZ_NOT_FOUND comes back through onPositive, where it triggers the
			// data-corrupted handling.
			ZalvotorErrorDialog.show(this, this, getResources().getDrawable(
					R.drawable.ic_launcher),
					"Quiz data loading failed", sb.toString(),
					"Ok", ERROR_QUIZ_NOT_FOUND);
		} else {
			// The shared streaming server gets the course directory before the quiz page is
			// loaded.
			mServer.setSdcardPath(courseDirPath); 

			Log.e(TAG, "before init of cordovaWebView");
			cordovaWebView = (CordovaWebView) findViewById(R.id.cordovaWebView);
			Log.e(TAG, "after init of cordovaWebView");
			// Config.init reads Cordova's configuration, which supplies the start URL loaded
			// below, so it must run before getStartUrl.
			Config.init(this);

			cordovaWebView.getSettings().setJavaScriptEnabled(true);
			// Page scripts reach this object under the name QuizInterface and can call its
			// annotated methods.
			cordovaWebView.addJavascriptInterface(new QuizInterface(this),
					"QuizInterface");
			cordovaWebView.loadUrl(Config.getStartUrl());
		}
	}

	@Override
	public void onDestroy() {
		// The web view is only assigned on the non-error path of onCreate, so it can still be null
		// here.
		Log.d(TAG, "CordovaActivity.onDestroy()");
		// Send destroy event to JavaScript
		if (cordovaWebView != null)
			cordovaWebView.handleDestroy();

		super.onDestroy();
	}

	/**
	 * Get the Android activity.
	 */
	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * Get the ExecutorService
	 */
	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	/**
	 * Called when a message is sent to plugin.
	 *
	 * @param id
	 *            The message id
	 * @param data
	 *            The message data
	 * @return Object to stop propagation or null
	 */
	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	/**
	 * Launch an activity for which you would like a result when it finished.
	 * Does nothing here.
	 *
	 * @param command
	 *            The command object
	 * @param intent
	 *            The intent to start
	 * @param requestCode
	 *            The request code that is passed to callback to identify the
	 *            activity
	 */
	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
	}

	/**
	 * Set the plugin to be called when a sub-activity exits. Does nothing here.
	 *
	 * @param plugin
	 *            The plugin on which onActivityResult is to be called
	 */
	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
	}

	/**
	 * Posts only the lesson id with the user's token; quizId and resultSet are accepted but not
	 * sent. Each outcome callback removes the request from mRequestList if it is still there and,
	 * for the save-quiz request type, shows a success or failure toast.
	 */
	final void saveQuizScore(int lessonId, String quizId, String resultSet) {
		Log.e(TAG, "In QuizPlayer save my quiz");
		Request r = ZalvotorRequestFactory.postMyQuizResult(presentUser
				.getUser().token, lessonId + "");
		mRequestManager.execute(r, new RequestListener() {

			@Override
			public void onRequestConnectionError(Request request,
					int statusCode) {
				Log.e(TAG, "onRequestConnectionError " + statusCode);
				if (mRequestList.contains(request)) {
					mRequestList.remove(request);
					// An unauthorised status is handled only when the request was still in
					// mRequestList: a toast is shown and login is restarted.
					if (statusCode == WSConfig.UNAUTHORISED_STATUS_CODE) {
						Toast.makeText(QuizPlayerActivity.this,
								"Login session expired.", Toast.LENGTH_SHORT)
								.show();
						reInitLogin(QuizPlayerActivity.this);
					}
				}
				// The failure toast is shown whether or not the request was still in mRequestList.
				if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_SAVE_MY_QUIZ) {
					Toast.makeText(getActivity(), "Quiz result upload failed!",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onRequestCustomError(Request request,
					Bundle resultData) {
				Log.e(TAG, "onRequestCustomError ");
				if (mRequestList.contains(request)) {
					mRequestList.remove(request);
					Log.e(TAG, "Posting failed");
				}
				if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_SAVE_MY_QUIZ) {
					Toast.makeText(getActivity(), "Quiz result upload failed!",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onRequestDataError(Request request) {
				Log.e(TAG, "onRequestDataError ");
				if (mRequestList.contains(request)) {
					mRequestList.remove(request);
				}
				if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_SAVE_MY_QUIZ) {
					Toast.makeText(getActivity(), "Quiz result upload failed!",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onRequestFinished(Request request, Bundle resultData) {

				if (mRequestList.contains(request)) {
					mRequestList.remove(request);
					Log.e(TAG, "Result data: " + resultData);
				}
				if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_SAVE_MY_QUIZ) {
					Toast.makeText(getActivity(),
							"Quiz result uploaded successfully",
							Toast.LENGTH_SHORT).show();
				}
			}

		});
		// Each callback above removes this entry when the request ends.
		mRequestList.add(r);
	}

	/**
	 * Dialog id shared between ZalvotorErrorDialog.show and onPositive.
	 */
	private static final int ERROR_QUIZ_NOT_FOUND = 1;

	/**
	 * Set in onCreate from StreamOverHttp.getInstance.
	 */
	private StreamOverHttp mServer = null;

	@Override
	public void onPositive(int id) {

		// Only the quiz-not-found dialog is handled; the dialog state is reset before the
		// data-corrupted handling runs.
		if (id == ERROR_QUIZ_NOT_FOUND) {

			ZalvotorErrorDialog.reset();

			handleDataCorruptedEvent();
		}
	}

	@Override
	public void onNegative(int id) {
	}

}
