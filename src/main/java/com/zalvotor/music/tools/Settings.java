/*
 * Settings screen that shows the user's name, email, profile picture, days of subscription left
 * and a count of available external storages. Changing the photo is a chain. openGallery picks an
 * image (request 101), onActivityResult turns it into a file path through getPath and opens
 * CropperActivity (request 102), and the cropped path it returns is displayed and kept in
 * imagePath. The update button then calls postToServer, which posts imagePath with the user token
 * and leaves the reply to PhotoUploadHandler. Logout clears or deletes user data, depending on the
 * batch type, and restarts at the login screen.
 */
package com.zalvotor.music.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvotor.R;
import com.zalvotor.config.WSConfig;
import com.zalvotor.lcheck.Util;
import com.zalvotor.music.model.PresentUser;
import com.zalvotor.music.student.CropperActivity;
import com.zalvotor.music.util.RoundedTransformation;
import com.zalvotor.ui.BaseActivity;
import com.zalvotor.ui.LoginActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import de.jockels.open.Environment2;
import de.jockels.open.NoSecondaryStorageException;

import java.io.File;
import java.io.FileNotFoundException;

public class Settings extends BaseActivity implements View.OnClickListener
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);
		hideNotifications = true;
		disableRightDrawer();
		curClassName = getString(R.string.settings);
		final PresentUser user = PresentUser.getInstance(this);
		((TextView)findViewById(R.id.settings_ac_username)).setText(user.getUser().name);
		((Button)findViewById(R.id.settings_ac_edit_profile_pic)).setOnClickListener(this);
		final int miniSize = 100;
		ImageView profilePic = (ImageView) findViewById(R.id.settings_ac_ic_profile);
		// The photo URL is the media base path, then the user id, then the stored photo file name;
		// the placeholder is shown while it loads.
		String url = "https://media.example/users/photoes/" + user.getUser().id + "/" + user.getUser().profile_photo;
		Picasso.with(this).load(url).transform(new RoundedTransformation(miniSize, 0)).placeholder(R.drawable.ic_fdefault).into(profilePic);
		((TextView)findViewById(R.id.settings_ac_user_email)).setText(user.getUser().email);
		((TextView)findViewById(R.id.settings_ac_user_expire_date)).setText("Not available");
		((Button)findViewById(R.id.settings_ac_logout_btn)).setOnClickListener(this);
		((ImageButton)findViewById(R.id.settings_ac_edit_account)).setOnClickListener(this);
		((ImageView)findViewById(R.id.settings_ac_ic_settings)).setOnClickListener(this);
		
		// The days left come from the lcheck Util, not the music Util used elsewhere in this
		// class, and the number is shown in blue between grey text.
		int expiryPendingdays = Util.getExpiryPendingdays(getApplicationContext());
		((TextView)findViewById(R.id.settings_ac_days_remaining)).setText(Html.fromHtml(
				"<font color=#C6C8CA>Your subscription expires in </font><font color=#528cf7>"
				+ expiryPendingdays + "</font><font color=#C6C8CA> days </font>"));
		
		((Button)findViewById(R.id.settings_ac_update_btn)).setOnClickListener(this);
		
		updateSdCardLabel();
	}

	// shows how many external storages are available
	private void updateSdCardLabel()
	{
		TextView sdCardLabel = (TextView) findViewById(R.id.settings_ac_sdcard_location);
		// Primary and secondary storage are counted separately, so the label reads 0, 1 or 2, for
		// example "SD Card (2)" when both are available.
		int labels = 0;
		if(Environment2.getPrimaryExternalStorage().isAvailable())
		{
			Log.e("lessons", "prinary sdcard dir: " + Environment2.getPrimaryExternalStorage().getFile().getPath());
			labels++;
		}
		
		if(Environment2.isSecondaryExternalStorageAvailable())
		{
			try
			{
				Log.e("lessons", "secondary sdcard dir: " + Environment2.getSecondaryExternalStorageDirectory().getPath());
			}
			catch (NoSecondaryStorageException e)
			{
				Log.e("lessons", "secondary sdcard dir failed");
				e.printStackTrace();
			}
			// The count rises even when reading the secondary directory throws, because the
			// exception only changes the log line.
			labels++;
		}

		sdCardLabel.setText("SD Card (" + labels + ")");
	}

	public void openGallery() 
	{
		Log.e("lessons", "in open gallery api");
		try
		{
			Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Request code 101 sends the picked image back to the first case of onActivityResult.
			startActivityForResult(i, 101);
		}
		catch (ActivityNotFoundException e)
		{
			// When no app handles ACTION_PICK the failure is only logged, and the user sees
			// nothing.
			Log.e("ggg", "Device doesn't support this action!");
		}
		catch(Exception e)
		{
			Log.e("lessons", "exception on open gallery");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		Log.e("Lessons", "in on activity result");
		// A cancelled or failed result for either request is only logged, so imagePath keeps its
		// earlier value.
		if (resultCode == Activity.RESULT_OK) 
		{
			Log.e("Lessons", "on on activity result");
			switch (requestCode) 
			{
				case 101: // answer from selecting a image for upload
					// getPath turns the picked content Uri into a file path; null means no path
					// could be found.
					String selectedImagePath = getPath(data.getData());
					Log.e("lessons", "selected image path: " + selectedImagePath);
					if(selectedImagePath != null)
					{
						File f = new File(selectedImagePath);
						// Cropping needs a real file on disk, so a path that exists only on paper
						// is rejected in the same way as a null one.
						if(f.exists())
							startCrop(selectedImagePath);
						//the file does not exist on the device, so it cannot be cropped
						else
							Toast.makeText(getApplicationContext(), "File is not accessible, please select another picture.", Toast.LENGTH_SHORT).show();
					}
					else
						Toast.makeText(getApplicationContext(), "File is not accessible, please select another picture.", Toast.LENGTH_SHORT).show();
					break;
	
				case 102: // answer from cropping a selected image
					ImageView img = (ImageView)findViewById(R.id.settings_ac_ic_profile);
					// The cropper returns its file path under the same key that carried the source
					// path, or the text "OutOfMemory", which is answered by asking for a smaller
					// image.
					final String path = data.getStringExtra(com.zalvotor.music.util.Util.INTENT_KEY_FROM_IMAGE_PATH);
					if(path == null)
						Toast.makeText(getApplicationContext(), "Unable to access selected image location, please select an accessible image", Toast.LENGTH_SHORT).show();
					else if(path.equals("OutOfMemory") )
						Toast.makeText(this, "Please choose a lower memory size image.", Toast.LENGTH_SHORT).show();
					else
					{
						// Only this branch sets imagePath, so an upload carries a photo only after
						// a successful crop.
						img.setImageBitmap(BitmapFactory.decodeFile(path));
						imagePath = path;
					}
					break;
			}
		} 
		else
			Log.e("lessons", "result not ok");
	}
	
	//called after a profile picture is selected from gallery
	private void startCrop(String selectedImagePath) 
	{
		Log.e("Lessons", "calling crop image");
		Intent cropIntent = new Intent(Settings.this, CropperActivity.class);
		cropIntent.putExtra(com.zalvotor.music.util.Util.INTENT_KEY_FROM_IMAGE_PATH, selectedImagePath);
		// Request code 102 brings the cropper's result back to the second case of
		// onActivityResult.
		startActivityForResult(cropIntent, 102);
	}
	
	String imagePath; //path of the cropped profile picture to upload

	public String getPath(Uri uri) 
	{
		String selectedImagePath = null;
		if (uri != null) 
		{
			String[] projection = { MediaStore.Images.Media.DATA };
			// managedQuery ties the cursor to this activity's lifecycle, which is why it is not
			// closed here; only the first row is read.
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			if (cursor != null) 
			{
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				selectedImagePath = cursor.getString(column_index);
			} 
			else 
				selectedImagePath = uri.getPath();
		}
		return selectedImagePath;
	}

	public void postToServer() 
	{
		PresentUser user = PresentUser.getInstance(this);
		RequestParams params = new RequestParams();
		// The token is always sent, but the photo only when a cropped path exists, so pressing
		// update without a crop posts the token alone.
		params.put("lr_token", user.getUser().token);
		
		Log.e("lessons", "profile picture path before sending to server: " + imagePath);
		
		if(imagePath != null)
			try {
				params.put("profile_photo", new File(imagePath));
			} catch (FileNotFoundException e)
			{
				// A file that has gone missing is only printed, and the request is still sent
				// without the photo.
				e.printStackTrace();
			}

		PhotoUploadHandler handler = new PhotoUploadHandler(this, user);
		new AsyncHttpClient().post(WSConfig.API_URL + "updatePhoto.json", params, handler); 
		// The post is asynchronous and its callbacks arrive later on the UI thread, so the
		// handler's hideProgress runs after this progress is shown.
		showProgress("Posting profile to server...");
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.settings_ac_logout_btn:
				// Paid users have their logout data updated while trial users have their data
				// deleted entirely; any other batch type stays on this screen.
				if(PresentUser.getInstance(getApplicationContext()).getUser().user_batch_type == com.zalvotor.music.util.Util.USER_BATCH_TYPE_PAID)
				{
					presentUser.updateLogoutUserData(this);
					Intent goHome = new Intent(getApplicationContext(), LoginActivity.class);
					// NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back
					// from the login screen cannot return here.
					goHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(goHome);
				}
				else if(PresentUser.getInstance(getApplicationContext()).getUser().user_batch_type == com.zalvotor.music.util.Util.USER_BATCH_TYPE_TRIAL)
				{
					//complete deletion of userdata
					PresentUser.getInstance(getApplicationContext()).deleteUserData(getApplicationContext());
					Intent goHome = new Intent(getApplicationContext(), LoginActivity.class);
					goHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(goHome);
				}
				break;
			case R.id.settings_ac_update_btn:
				postToServer();
				break;
			case R.id.settings_ac_edit_profile_pic:
				openGallery();
				break;
			case R.id.settings_ac_edit_account:
				// Only a toast is shown and focus moves to the user name field; no editing takes
				// place.
				Toast.makeText(this, "You can edit soon please wait...", Toast.LENGTH_SHORT).show();
				((TextView)findViewById(R.id.settings_ac_username)).requestFocus();
				break;
			default: break;
		}
	}
}
