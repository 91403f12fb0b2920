/*
 * Receives sign-out request callbacks on behalf of a BaseActivity. It uses that activity's
 * mRequestList to ignore requests the activity is not awaiting and to drop the ones it handles. On
 * success it parses the JSON response into a LogOut, then calls handleSignOut and hideProgress.
 * Failures call handleSignOutFailure, passing the status code for connection errors and 0
 * otherwise, then hide progress. Requests of other types are only removed from the list.
 */
package com.zalvotor.ui;

import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager.RequestListener;
import com.google.gson.Gson;
import com.zalvotor.data.requestmanager.ZalvotorRequestFactory;
import com.zalvotor.music.model.LogOut;

public class SignOutRequestListener implements RequestListener {

	public BaseActivity mActivity;

	/**
	 * Parsed response of the last successful sign-out.
	 */
	LogOut logOut;

	public SignOutRequestListener(BaseActivity activity) {
		mActivity = activity;
	}


    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
	    if (!mActivity.mRequestList.contains(request)) {
		    return;
	    }
	    else {
		    mActivity.mRequestList.remove(request);

		    if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_SIGN_OUT) {
			    Gson gson = new Gson();
			    // The response JSON is read from the result bundle under the sign-out extra key;
			    // progress is hidden only after handleSignOut has run.
			    logOut = gson.fromJson(
					    resultData.getString("com.zalvotor.extra.signOut"),
					    LogOut.class);
			    mActivity.handleSignOut();
			    mActivity.hideProgress();
		    }
	    }
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
	    if (!mActivity.mRequestList.contains(request)) {
		    return;
	    }
	    else {
		    mActivity.mRequestList.remove(request);

		    if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_SIGN_OUT) {
			    mActivity.handleSignOutFailure(statusCode);
			    mActivity.hideProgress();
		    }
	    }
    }

    @Override
    public void onRequestDataError(Request request) {
	    if (!mActivity.mRequestList.contains(request)) {
		    return;
	    }
	    else {
		    mActivity.mRequestList.remove(request);

		    if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_SIGN_OUT) {
			    // Data and custom errors carry no status code, so 0 is passed in its place.
			    mActivity.handleSignOutFailure(0);
			    mActivity.hideProgress();
		    }
	    }
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
	    if (!mActivity.mRequestList.contains(request)) {
		    return;
	    }
	    else {
		    mActivity.mRequestList.remove(request);

		    if (request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_SIGN_OUT) {
			    mActivity.handleSignOutFailure(0);
			    mActivity.hideProgress();
		    }

	    }

    }

}
