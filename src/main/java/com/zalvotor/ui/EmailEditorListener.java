/*
 * Checks the email field of UserRegisterActivity when the keyboard's Next action fires. A blank
 * value or one rejected by Util.isValidEmail gets an inline error and keeps focus; any other value
 * has its error cleared and focus moves on to the password field.
 */
package com.zalvotor.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zalvotor.music.util.Util;

class EmailEditorListener implements TextView.OnEditorActionListener {
	final UserRegisterActivity activity;

	EmailEditorListener(UserRegisterActivity registerActivity) {
		activity = registerActivity;
	}

	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean handled = true;
		// Only IME_ACTION_NEXT is handled; returning false passes other actions on.
		if (actionId != EditorInfo.IME_ACTION_NEXT) {
			handled = false;
		} else {
			// The text is trimmed before the check, so input of only spaces counts as empty.
			if (TextUtils.isEmpty(activity.emailInput.getText().toString().trim())) {
				activity.emailInput.setError("Enter email");
				activity.emailInput.requestFocus();
			} else if (!Util.isValidEmail(activity.emailInput.getText().toString().trim())) {
				activity.emailInput.setError("Invalid email");
				activity.emailInput.requestFocus();
			} else {
				activity.emailInput.setError(null);
				activity.emailInput.clearFocus();
				activity.passwordInput.requestFocus();
			}
		}
		return handled;
	}
}
