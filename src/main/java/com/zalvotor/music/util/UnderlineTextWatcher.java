/*
 * Hands every finished edit to the UnderlineTextView it was built with by calling applyUnderline.
 * The two earlier callbacks do nothing, so the view sees only the final text.
 */
package com.zalvotor.music.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Underlines the view's text again after every change.
 */
class UnderlineTextWatcher implements TextWatcher {
	final UnderlineTextView view;

	UnderlineTextWatcher(UnderlineTextView view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		view.applyUnderline();
	}
}
