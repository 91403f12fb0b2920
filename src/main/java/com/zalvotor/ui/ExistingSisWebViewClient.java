/*
 * Keeps navigation inside the WebView only for the portal host and hands every other link to an
 * external viewer through an ACTION_VIEW intent. It also drives the activity's progress overlay.
 * onPageStarted always shows the overlay and onPageFinished hides it, with one exception: the
 * first page that finishes after the registration page only clears the launchedFromWeb flag that
 * the registration page set.
 */
package com.zalvotor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ExistingSisWebViewClient extends WebViewClient {
	final ExistingSISUserActivity existingSisActivity;
	ExistingSisWebViewClient(ExistingSISUserActivity existingSisActivity) {
		super();
		this.existingSisActivity = existingSisActivity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the WebView load the URL itself. A URL with no host gives a null
		// host, which fails this equals check, so it goes to the external viewer.
		if ("www.portal.example".equals(Uri.parse(url).getHost())) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		existingSisActivity.startActivity(intent);
		return true;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		Log.e("ExistingSISUserActivity", "url at onPageFinished: " + url);
		if (url.equals("https://www.portal.example/SCCRegistration/RegisterNew.jsp")) {
			existingSisActivity.launchedFromWeb = true;
			existingSisActivity.hideProgress();
		} else {
			if (existingSisActivity.launchedFromWeb) {
				existingSisActivity.launchedFromWeb = false;
			} else {
				existingSisActivity.launchedFromWeb = false;
				existingSisActivity.hideProgress();
			}
		}
		super.onPageFinished(view, url);
	}
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		existingSisActivity.showProgress("Loading page...");
		super.onPageStarted(view, url, favicon);
	}
}
