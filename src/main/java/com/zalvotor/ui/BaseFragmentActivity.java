/*
 * onCreate gets the request manager and either restores the pending request list from the saved
 * state or starts an empty one. onSaveInstanceState writes the list back under the same key, so
 * the pending requests are saved as Parcelables.
 */
package com.zalvotor.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.foxykeep.datadroid.requestmanager.Request;
import com.zalvotor.data.requestmanager.ZalvotorRequestManager;

import java.util.ArrayList;

/**
 * Base of the screens without the navigation drawer: holds the request manager and the requests
 * this screen waits for, kept across a restart as BaseActivity keeps them.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	// Request
	public ZalvotorRequestManager mRequestManager;
	public ArrayList<Request> mRequestList;

	private static final String SAVED_STATE_REQUEST_LIST = "savedStateRequestList";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get the request manager instance
		mRequestManager = ZalvotorRequestManager.from(this);

		// Handling restored states
		if (savedInstanceState != null) {
			// Restoring the list keeps callbacks that are matched against it recognised when the
			// activity is recreated while a request is still running.
			mRequestList = savedInstanceState.getParcelableArrayList(SAVED_STATE_REQUEST_LIST);
		} else {
			mRequestList = new ArrayList<Request>();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList(SAVED_STATE_REQUEST_LIST, mRequestList);
	}
}
