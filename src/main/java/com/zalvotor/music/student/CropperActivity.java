/*
 * Shows the image whose path arrives in the intent extra, fixed to a square crop. It returns to
 * the caller through the same extra key. On save it checks storage before starting the background
 * save task, which finishes the activity. Out-of-memory while decoding returns the marker string
 * instead of a path, and cancel returns an intent with no extra.
 */
package com.zalvotor.music.student;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.edmodo.cropper.CropImageView;
import com.zalvotor.music.R;
import com.zalvotor.music.task.FileManagerTask;
import com.zalvotor.music.util.ZalvotorErrorDialog;
import com.zalvotor.music.util.Util;

public class CropperActivity extends Activity implements View.OnClickListener, ZalvotorErrorDialog.ErrorListener {

	/**
	 * Sent back under the image path key instead of a path, so callers must compare against this
	 * before using the value as a file.
	 */
	public static final String OUT_OF_MEMORY_EXCEPTION = "OutOfMemory";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.crop_image);

		String currentImagePath = null;
		// A missing extras bundle leaves the path null.
		currentImagePath = (getIntent().getExtras() == null) ? null : (getIntent().getExtras().getString(Util.INTENT_KEY_FROM_IMAGE_PATH));

		CropImageView cropImageView = (CropImageView) findViewById(R.id.cropimage);
		// Decoding loads the full-size image, so memory is collected first and OutOfMemoryError is
		// caught.
		System.gc();
		Bitmap bitmapImage = null;
		try {
			bitmapImage = BitmapFactory.decodeFile(currentImagePath);
		} catch (OutOfMemoryError e) {
			Intent data = new Intent();
			data.putExtra(Util.INTENT_KEY_FROM_IMAGE_PATH, OUT_OF_MEMORY_EXCEPTION);
			setResult(RESULT_OK, data);
			finish();
			return;
		}
		if (bitmapImage == null) {
			Intent data = new Intent();
			setResult(RESULT_OK, data);
			finish();
		}
		cropImageView.setImageBitmap(bitmapImage);
		// A 10:10 ratio with the fixed flag keeps the crop square.
		cropImageView.setAspectRatio(10, 10);
		cropImageView.setFixedAspectRatio(true);
		Button save = (Button) findViewById(R.id.SaveButton);
		Button cancel = (Button) findViewById(R.id.CancelButton);
		save.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onPositive(int requestCode) {
		// Request code 5 is the one used by the out-of-space dialog shown on save.
		if (requestCode == 5) {
			ZalvotorErrorDialog.reset();
		}
	}

	@Override
	public void onNegative(int requestCode) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.SaveButton:
			System.gc();
			// The storage check uses the external files directory; when it is unavailable the user
			// is told instead of saving.
			if (!FileManagerTask.getInstance(this).isSDProper(this)) {
				ZalvotorErrorDialog.show(this, this, getResources().getDrawable(R.drawable.error_icon), getString(R.string.outofSpaceTitle),
						getString(R.string.outofSpaceMessage), getString(R.string.common_got_it), 5);
			} else {
				// Execute passes no Uris; the task reads the crop straight from the view.
				new CropSaveTask(CropperActivity.this).execute();
			}
			break;

		case R.id.CancelButton:
			// Cancel returns RESULT_OK like success, but with no path extra.
			Intent data = new Intent();
			setResult(RESULT_OK, data);
			finish();
			break;
		}
	}
}
