/*
 * Opens a PDF in a separate reader app, or offers to install that app. openPdf checks whether the
 * reader's package is installed. If it is, openPdf starts the reader's activity directly with the
 * file path as data. Otherwise it shows a yes/no dialog whose buttons lead to openMarketPage or to
 * a failure toast. The stored context is used by every step and reached by both listeners through
 * their reference to this object.
 */
package com.zalvotor.pdfreader;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class Pdfreader {

	Context context = null;

	public Pdfreader(Context context) {
		this.context = context;
	}

	public void openPdf(String filePath) {

		if (isPackageInstalled("com.zalvotor.zalvotorPdfReader")) {
			Uri uri = Uri.parse(filePath);
			Intent intent = new Intent(Intent.ACTION_VIEW, null);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setComponent(new ComponentName("com.zalvotor.zalvotorPdfReader",
					"com.zalvotor.zalvotorPdfReader.MuPDFActivity"));
	        intent.setData(uri);
	        // NEW_TASK lets the start work even when the stored context is not an activity.
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(intent);
		} else {
			showInstallDialog();
		}
	}

	private void showInstallDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle("Zalvotor PDF Reader");
		alertDialog.setMessage("Zalvotor PDF reader has to be installed to open PDF files. Do you want to install now?");
		alertDialog.setPositiveButton("YES", new InstallClickListener(this));
		alertDialog.setNegativeButton("NO", new CancelClickListener(this));
		alertDialog.show();
    }

	private boolean isPackageInstalled(String packageName) {
		PackageManager pm = context.getPackageManager();
		try {
			// Only whether the lookup succeeds matters; the returned package info is discarded.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}

	final void openMarketPage() {
		Intent playIntent = new Intent(Intent.ACTION_VIEW)
				.setData(Uri.parse("market://details?id=com.zalvotor.zalvotorPdfReader"));
		context.startActivity(playIntent);
	}
}
