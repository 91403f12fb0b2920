/*
 * Handles the keyboard's Next action on the username field of UserRegisterActivity. A blank
 * trimmed value gets an error and keeps focus; anything else has its error cleared and focus moves
 * to the email field.
 */
package com.zalvotor.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class UsernameEditorListener implements TextView.OnEditorActionListener {
	final UserRegisterActivity activity;

	UsernameEditorListener(UserRegisterActivity registerActivity) {
		activity = registerActivity;
	}

	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// handled stays true for Next, so the press is reported as consumed whether or not
		// validation passes.
		boolean handled = true;
		// Other actions than IME_ACTION_NEXT return false so the default handling runs.
		if (actionId != EditorInfo.IME_ACTION_NEXT) {
			handled = false;
		} else {
			if (TextUtils.isEmpty(activity.usernameInput.getText().toString().trim())) {
				activity.usernameInput.setError("Enter username");
				activity.usernameInput.requestFocus();
			} else {
				activity.usernameInput.setError(null);
				activity.usernameInput.clearFocus();
				activity.emailInput.requestFocus();
			}
		}
		return handled;
	}
}
