/*
 * Dismisses the trial dialog it was built with whenever the view it is attached to is clicked.
 */
package com.zalvotor.music.courses;

import android.app.Dialog;
import android.view.View;

class TrialDialogCloseListener implements View.OnClickListener {

	private final Dialog trialDialog;
    final CourseMaster master;

	TrialDialogCloseListener(CourseMaster master, Dialog trialDialog)
	{
        this.master = master;
		this.trialDialog = trialDialog;
	}

	@Override
	public void onClick(View v) 
	{
		trialDialog.dismiss();
	}
}
