/*
 * Handles the keyboard's Done action on the password field of UserRegisterActivity. It first
 * requires a non-blank email, then a non-blank password of at least six characters after trimming,
 * and marks and focuses the first field that fails. When all checks pass it clears the error and
 * hides the soft keyboard through the activity's static input manager.
 */
package com.zalvotor.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PasswordEditorListener implements TextView.OnEditorActionListener {
	final UserRegisterActivity activity;

	PasswordEditorListener(UserRegisterActivity registerActivity) {
		activity = registerActivity;
	}

	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean handled = true;
		// IME_ACTION_DONE is the action of the last field.
		if (actionId != EditorInfo.IME_ACTION_DONE) {
			handled = false;
		} else {
			if (TextUtils.isEmpty(activity.emailInput.getText().toString().trim())) {
				activity.emailInput.setError("Enter email");
				activity.emailInput.requestFocus();
			} else if (TextUtils.isEmpty(activity.passwordInput.getText().toString().trim())) {
				activity.passwordInput.setError("Enter password");
				activity.passwordInput.requestFocus();
			} else {
				// Length is taken on the trimmed text, so " abcde " becomes "abcde" with 5
				// characters and is rejected.
				if (activity.passwordInput.getText().toString().trim().length()<6){
				activity.passwordInput.setError("Minimun 6 character required");
				activity.passwordInput.requestFocus();
				}else {
					activity.passwordInput.setError(null);
					activity.passwordInput.clearFocus();
					UserRegisterActivity.inputMethodManager.hideSoftInputFromWindow(activity.passwordInput.getWindowToken(), 0);
				}
			}
		}
		return handled;
	}
}
