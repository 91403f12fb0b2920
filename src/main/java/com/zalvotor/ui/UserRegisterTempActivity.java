/*
 * Hosts the web registration form in a WebView with JavaScript enabled. It also exposes
 * showProgress and hideProgress for its progress overlay, and a RegisterWebViewClient built with
 * this activity is attached to the WebView.
 */
package com.zalvotor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UserRegisterTempActivity extends Activity{
	public LinearLayout userRegistermProgress;
	public TextView userRegistermProgressText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register_temp);
		userRegistermProgress = (LinearLayout) findViewById(R.id.userRegistermProgress);
		userRegistermProgressText = (TextView) findViewById(R.id.userRegistermProgressText);
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.loadUrl("https://www.portal.example/SCCRegistration?device=mobile");
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		webview.setWebViewClient(new RegisterWebViewClient(this));
		
	}
	/**
	 * Makes the overlay visible and sets its label. hideProgress only hides the overlay, so the
	 * last label stays in place for the next show.
	 */
	public void showProgress(String message) {
		userRegistermProgress.setVisibility(View.VISIBLE);
		userRegistermProgressText.setText(message);
	}
	public void hideProgress() {
		userRegistermProgress.setVisibility(View.GONE);
	}

}
