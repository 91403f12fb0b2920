/*
 * Dialog button handler for the install choice: it shows a short "please wait" toast, then asks
 * the owning Pdfreader to open the store listing.
 */
package com.zalvotor.pdfreader;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

class InstallClickListener implements DialogInterface.OnClickListener {
	InstallClickListener(Pdfreader pdfreader) {
		this.reader = pdfreader;
	}

	final Pdfreader reader;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Context ctx = reader.context;
		Toast.makeText(ctx.getApplicationContext(), "Installing..Please wait",
				Toast.LENGTH_SHORT).show();
		reader.openMarketPage();
	}
}
