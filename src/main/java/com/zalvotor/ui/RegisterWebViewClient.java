/*
 * Keeps page loads in the registration WebView on one host and sends links to any other host to an
 * external ACTION_VIEW activity. It shows the activity's progress indicator from page start until
 * page finish.
 */
package com.zalvotor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RegisterWebViewClient extends WebViewClient {
	final UserRegisterTempActivity activity;

	RegisterWebViewClient(UserRegisterTempActivity registerActivity) {
		activity = registerActivity;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean handled = false;
		Uri uri = Uri.parse(url);
		// Links leaving the site open in an external app
		if (!"www.partner-site.example".equals(uri.getHost())) {
			// Returning true stops the WebView from loading the URL itself; a URL with no host
			// also lands here, because a null host never equals the string.
			handled = true;
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		}
		return handled;
	}

	public void onPageFinished(WebView view, String url) {
		activity.hideProgress();
		super.onPageFinished(view, url);
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.showProgress("Loading page...");
		super.onPageStarted(view, url, favicon);
	}
}
