/*
 * Crops the bitmap shown in the cropper view on a background thread and saves it as a JPEG under
 * the app's external files directory. It then returns a result to the cropping activity and
 * finishes it. The work string carries the outcome: "Success" when written, the out-of-memory
 * marker, or null when no crop exists or writing failed.
 */
package com.zalvotor.music.student;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.edmodo.cropper.CropImageView;
import com.zalvotor.music.R;
import com.zalvotor.music.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class CropSaveTask extends AsyncTask<Uri, Void, String> {

	final CropperActivity activity;
	CropImageView cropView;
	File outputFile;

	CropSaveTask(CropperActivity activity) {
		this.activity = activity;
		cropView = (CropImageView) activity.findViewById(R.id.cropimage);
	}

	/**
	 * The Uri parameters are not read; the crop comes from the view.
	 */
	protected String cropAndSave(Uri... params) {
		String result = null;
		Bitmap cropped;
		try {
			cropped = cropView.getCroppedImage();
			if (cropped == null) {
				return result;
			}
		} catch (OutOfMemoryError e) {
			Log.e("zalvotor", "Exception: " + e);
			return CropperActivity.OUT_OF_MEMORY_EXCEPTION;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Each save gets a new name from the current time in milliseconds, so earlier pictures are
		// kept.
		File folder = new File(activity.getExternalFilesDir(null).getAbsolutePath() + File.separator + "Profile Picture");
		outputFile = new File(folder, String.valueOf(System.currentTimeMillis()) + ".jpg");
		// Quality 50 of 100. The bitmap is recycled right after, because only the compressed bytes
		// are needed.
		cropped.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
		cropped.recycle();
		System.gc();
		try {
			byte[] byteArray = bytes.toByteArray();
			try {
				Log.e("zalvotor", "while writing the image to storage path: " + outputFile.getPath());
				folder.mkdirs();
				FileOutputStream fos = new FileOutputStream(outputFile.getPath());
				try {
					fos.write(byteArray);
				} finally {
					fos.close();
				}
				result = "Success";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}catch(OutOfMemoryError e){
			result = CropperActivity.OUT_OF_MEMORY_EXCEPTION;
		}
		return result;
	}

	@Override
	protected String doInBackground(Uri... params) {
		return cropAndSave(params);
	}

	/**
	 * The result code is always RESULT_OK. The caller has to inspect the extra: the marker, the
	 * saved path, or no extra at all.
	 */
	protected void deliverResult(String url) {
		Intent data = new Intent();
		if (url != null) {
			if (url.equals(CropperActivity.OUT_OF_MEMORY_EXCEPTION)) {
				data.putExtra(Util.INTENT_KEY_FROM_IMAGE_PATH, CropperActivity.OUT_OF_MEMORY_EXCEPTION);
			} else {
				Log.e("zalvotor", url);
				try {
					data.putExtra(Util.INTENT_KEY_FROM_IMAGE_PATH, outputFile.getPath());
				} catch (Exception e) {
					Log.e("zalvotor", "Exception: " + e);
				}
			}
		}
		activity.setResult(Activity.RESULT_OK, data);
		System.gc();
		activity.finish();
	}

	@Override
	protected void onPostExecute(String result) {
		deliverResult(result);
	}

}
