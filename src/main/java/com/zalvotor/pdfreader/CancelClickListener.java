/*
 * Dialog button handler that only shows a short "Installation failed" toast, using the application
 * context of the Pdfreader it was built with.
 */
package com.zalvotor.pdfreader;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(Pdfreader pdfreader) {
		this.reader = pdfreader;
	}

	final Pdfreader reader;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Context ctx = reader.context;

		Toast.makeText(ctx.getApplicationContext(), "Installation failed",
				Toast.LENGTH_SHORT).show();

	}
}
