/*
 * Registers an account from a username, email and password form by chaining three web requests.
 * Sign-up comes first, then authentication with the credentials the sign-up response returns, then
 * a course-list fetch with the stored user token, after which TrailUserInstructionActivity opens.
 * Every request runs through the inherited request manager and is recorded in mRequestList. Each
 * callback acts only on requests still in that list and removes them, so a result is handled once.
 * Sign-up failures are reported on this screen, while authentication or course-list failures send
 * the user back to LoginActivity.
 */
package com.zalvotor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager.RequestListener;
import com.google.gson.Gson;
import com.zalvotor.config.WSConfig;
import com.zalvotor.data.requestmanager.ZalvotorRequestFactory;
import com.zalvotor.music.model.PresentUser;
import com.zalvotor.music.model.Signup;
import com.zalvotor.music.util.ZalvotorErrorDialog;
import com.zalvotor.music.util.ZalvotorErrorDialog.ErrorListener;
import com.zalvotor.music.util.Util;

public class UserRegisterActivity extends BaseFragmentActivity implements OnClickListener,
RequestListener,ErrorListener {
	public LinearLayout mProgress;
	public TextView mProgressText;
	EditText usernameInput, emailInput, passwordInput;
	/**
	 * This field is static, so it holds the service from the most recently created instance.
	 * onCreate must run before onClick uses it.
	 */
	static InputMethodManager inputMethodManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register);
		inputMethodManager =(InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		mProgress = (LinearLayout) findViewById(R.id.user_register_progress);
		mProgressText = (TextView) findViewById(R.id.user_register_progress_text);

		usernameInput=(EditText)findViewById(R.id.username_input);
		emailInput=(EditText)findViewById(R.id.email_input);
		passwordInput=(EditText)findViewById(R.id.password_input);

		((Button)findViewById(R.id.cancel_button)).setOnClickListener(this);
		usernameInput.setOnEditorActionListener(new UsernameEditorListener(this));

		emailInput.setOnEditorActionListener(new EmailEditorListener(this));

		passwordInput.setOnEditorActionListener(new PasswordEditorListener(this));
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reconciles requests that were tracked before a pause. Requests still running get this
		// listener re-attached; finished ones replay their cached result and are dropped. Removing
		// inside an indexed loop needs i-- so the element that shifts into slot i is not skipped.
		// For example, with [A, B] and A finished, A is removed, B moves to index 0, i drops to
		// -1, and the loop resumes at 0.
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
		super.onPause();
		// Detaches this listener while any requests are tracked; onResume later re-attaches it or
		// replays whatever is still listed.
		if (!mRequestList.isEmpty()) {
			mRequestManager.removeRequestListener(this);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Validation runs in order and stops at the first failure, focusing that field: username
		// present, email present, email format through Util.isValidEmail, password present, then
		// password at least 6 characters after trimming. For example, a password of "  abc  "
		// trims to 3 characters and is rejected. Only a fully valid form hides the keyboard and
		// calls signUp. The custom error text is cleared on every click either way.
		case R.id.cancel_button:
		{
			if (TextUtils.isEmpty((usernameInput.getText().toString().trim()))) {
				usernameInput.setError("Enter username");
				usernameInput.requestFocus();
			} 
			else if (TextUtils.isEmpty(emailInput.getText().toString().trim())) {
				emailInput.setError("Enter email");
				emailInput.requestFocus();
			}
			else if (!Util.isValidEmail(emailInput.getText().toString().trim())) {
				emailInput.setError("Invalid email");
				emailInput.requestFocus();
			}
			else if(TextUtils.isEmpty(passwordInput.getText().toString().trim())){
				emailInput.setError(null);
				passwordInput.setError("Enter password");
				passwordInput.requestFocus();
			}
			else if (passwordInput.getText().toString().trim().length()<6) {
				emailInput.setError(null);
				passwordInput.setError("Minimum 6 character required");
				passwordInput.requestFocus();
			}
			else{
				passwordInput.setError(null);
				inputMethodManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
				signUp();
			}
			((TextView)findViewById(R.id.custom_error_text)).setText("");
			break;
		}	
		}
	}
	/**
	 * Shows progress, then builds the sign-up request from the trimmed fields plus the fixed
	 * arguments "trail" and an empty string. The request must be in mRequestList for any of the
	 * callbacks to handle its result.
	 */
	private void signUp() {
		showProgress(getString(R.string.loading_register));
		Request signupRequest = ZalvotorRequestFactory.signUpRequest(usernameInput.getText().toString().trim(), emailInput.getText().toString().trim(), passwordInput.getText().toString().trim(), "trail", "");
		mRequestManager.execute(signupRequest, this);
		mRequestList.add(signupRequest);
	}
	public void showProgress(String message) {
		mProgress.setVisibility(View.VISIBLE);
		mProgressText.setText(message);
	}
	public void hideProgress() {
		Log.e("eduapp", "hiding progress time: "+System.currentTimeMillis());
		mProgress.setVisibility(View.GONE);
	}
	
	/**
	 * Passes the device's Secure.ANDROID_ID with the credentials. onRequestConnectionError reports
	 * WSConfig.INVALID_DEVICE_STATUS_CODE as the device already being registered to another user.
	 */
	private void authenticate(String username, String password) {
		showProgress(getString(R.string.authenticating));
		String android_id = Secure.getString(getContentResolver(), Secure.ANDROID_ID);
		Log.d("Android", "Android ID : " + android_id);
		Request authenticationRequest = ZalvotorRequestFactory.authenticationRequest(username, password, android_id);
		mRequestManager.execute(authenticationRequest,this);
		mRequestList.add(authenticationRequest);
	}
	/**
	 * Relies on PresentUser already holding a user with a token; its only caller is the
	 * authentication success branch.
	 */
	public void getCourseList() {
		
		Request coursesListRequest=ZalvotorRequestFactory.getCourseList(PresentUser.getInstance(getApplicationContext()).getUser().token);
		mRequestManager.execute(coursesListRequest, this);
		mRequestList.add(coursesListRequest);
	}
	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		if (mRequestList.contains(request)) {
			mRequestList.remove(request);
			hideProgress();
			if(request.getRequestType()==ZalvotorRequestFactory.REQUEST_TYPE_SIGNUP){
				Log.e("eduapp", "register success");
				String resultFromServer = resultData.getString("com.zalvotor.extra.signupResult");
				Gson gson = new Gson();
				Signup signup = gson.fromJson(resultFromServer, Signup.class);
				Log.e("eduapp", "username: "+signup.userName);
				authenticate(signup.userName,signup.password);
			}
			else if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_AUTHENTICATION) {
				
				getCourseList();
			}
			else if(request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_COURSE_LIST){
				Toast.makeText(getApplicationContext(), "post success", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, TrailUserInstructionActivity.class));
				finish();
			}
		}
		
	}
	@Override
	public void onRequestConnectionError(Request request, int statusCode) {
		
		// A 409 on sign-up is shown as a taken username or email, and the form is cleared. The
		// status is then also matched against the WSConfig codes. Any other code restarts
		// LoginActivity for authentication or course-list requests, while a sign-up request only
		// has its progress hidden.
		if(mRequestList.contains(request)) {
			mRequestList.remove(request);
			Log.e("eduapp", "sttaus code: "+statusCode);
			hideProgress();
			if(request.getRequestType()==ZalvotorRequestFactory.REQUEST_TYPE_SIGNUP&&statusCode == 409){
				TextView customErrorMsg = (TextView)findViewById(R.id.custom_error_text);
				customErrorMsg.setVisibility(View.VISIBLE);
				customErrorMsg.setText("Username or email already exits");
				usernameInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.name_error_icon, 0);
				usernameInput.setText("");
				emailInput.setText("");
				passwordInput.setText("");
			}
			// Both dialogs use id 0, which onPositive answers by opening LoginActivity.
			if (statusCode == WSConfig.INVALID_USER_STATUS_CODE) {
				passwordInput.setText(null);
				ZalvotorErrorDialog.show(this, this, getResources().getDrawable(R.drawable.alert_icon), getString(R.string.invalid_user_credentials),
						getString(R.string.invalid_credentials_msg), getString(R.string.btn_ok), 0);
			}
				else if (statusCode == WSConfig.INVALID_DEVICE_STATUS_CODE) {
					passwordInput.setText(null);
					ZalvotorErrorDialog.show(this, this, getResources().getDrawable(R.drawable.alert_icon), "Device locked", "Already this device has been registered with some other user.",
							getString(R.string.btn_ok), 0);
				} 
				else {
					if(request.getRequestType()==ZalvotorRequestFactory.REQUEST_TYPE_AUTHENTICATION){
						Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						}
						if(request.getRequestType()==ZalvotorRequestFactory.REQUEST_TYPE_COURSE_LIST){
						Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						}
					}
		}
	}

	@Override
	public void onRequestDataError(Request request) {
		
		// A sign-up failure hides progress, clears the password and shows a toast. Authentication
		// or course-list failures go straight to LoginActivity.
		if(mRequestList.contains(request)){
			mRequestList.remove(request);
			if(request.getRequestType()==ZalvotorRequestFactory.REQUEST_TYPE_SIGNUP){
				hideProgress();
				passwordInput.setText(null);
				Toast.makeText(this, "DataError", Toast.LENGTH_SHORT).show();
			}
			if(request.getRequestType()==ZalvotorRequestFactory.REQUEST_TYPE_AUTHENTICATION){
			Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			}
			if(request.getRequestType()==ZalvotorRequestFactory.REQUEST_TYPE_COURSE_LIST){
			Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);		
			}
		}
	}

	@Override
	public void onRequestCustomError(Request request, Bundle resultData) {
		
		// Routes errors the same way as onRequestDataError; only the sign-up toast text differs.
		if(mRequestList.contains(request)){
			mRequestList.remove(request);
			if(request.getRequestType()==ZalvotorRequestFactory.REQUEST_TYPE_SIGNUP){
				hideProgress();
				passwordInput.setText(null);
				Toast.makeText(this, "CustomError", Toast.LENGTH_SHORT).show();
			}
			if(request.getRequestType()==ZalvotorRequestFactory.REQUEST_TYPE_AUTHENTICATION){
				Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				}
			if(request.getRequestType()==ZalvotorRequestFactory.REQUEST_TYPE_COURSE_LIST){
				Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				}
		}
	}
	@Override
	public void onNegative(int which) {
		
	}
	@Override
	public void onPositive(int which) {
		// Resets the shared error dialog state first. The value which is the id given to
		// ZalvotorErrorDialog.show, and both dialogs in this class pass 0.
		ZalvotorErrorDialog.reset();
		if (which == 0) {

			Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		
	}

}
