/*
 * ErrorDialogFragmentBuilder collects a title and a message as string resource ids in a Bundle.
 * Its show() sets that Bundle as the new fragment's arguments and hands the fragment to the
 * activity's support fragment manager under the tag errorDialog. onCreateDialog later reads the
 * two ids back to build an AlertDialog.
 */
package com.zalvotor.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

/**
 * Error dialog with a title, a message and an OK button; it is shown again after a restart.
 */
public class ErrorDialogFragment extends DialogFragment {

	private static final String ARG_TITLE = "title";
	private static final String ARG_MESSAGE = "message";

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Both ids come from the arguments, which the framework restores when it recreates the
		// fragment. A null listener on the OK button leaves only the dialog's own dismissal.
		return new AlertDialog.Builder(getActivity()).setTitle(getArguments().getInt(ARG_TITLE))
				.setMessage(getArguments().getInt(ARG_MESSAGE)).setPositiveButton(android.R.string.ok, null).create();
	}

	public static class ErrorDialogFragmentBuilder {
		private final FragmentActivity activity;
		private final Bundle args = new Bundle();

		public ErrorDialogFragmentBuilder(FragmentActivity activity) {
			this.activity = activity;
		}

		public ErrorDialogFragmentBuilder setTitle(int titleResId) {
			args.putInt(ARG_TITLE, titleResId);
			return this;
		}

		public ErrorDialogFragmentBuilder setMessage(int messageResId) {
			args.putInt(ARG_MESSAGE, messageResId);
			return this;
		}

		public void show() {
			ErrorDialogFragment fragment = new ErrorDialogFragment();
			fragment.setArguments(args);
			fragment.show(activity.getSupportFragmentManager(), "errorDialog");
		}
	}
}
