/*
 * Receives the outcome of the profile photo upload that Settings.postToServer starts. On success,
 * for student users only, it parses the JSON reply as a User, stores the returned photo name and
 * reloads the rounded picture on the Settings screen. On either outcome it hides the progress that
 * postToServer showed and shows a toast.
 */
package com.zalvotor.music.tools;

import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalvotor.R;
import com.zalvotor.music.model.PresentUser;
import com.zalvotor.music.model.User;
import com.zalvotor.music.util.RoundedTransformation;
import com.zalvotor.music.util.Util;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;

class PhotoUploadHandler extends AsyncHttpResponseHandler 
{
	/**
	 * The activity whose views, progress indicator and context every callback uses once the
	 * request returns.
	 */
	final Settings settings;
	private final PresentUser user;

	PhotoUploadHandler(Settings settings, PresentUser user) 
	{
		this.settings = settings;
		this.user = user;
	}

	@Override
	public void onProgress(int step, int totalSize)
	{
	}

	@Override  
	public void onSuccess(String response) 
	{  
		ImageView img = (ImageView)settings.findViewById(R.id.settings_ac_ic_profile);
		if (user.getUser().user_type == Util.STUDENT)
		{
			Gson gson = new Gson();
			// The reply must be a JSON User object, and only its profile_photo value is used from
			// it.
			User responseUser = gson.fromJson(response, User.class);
			user.updateUserProfilePic(settings, responseUser.profile_photo);
			final int miniSize = 100;
			// Read after updateUserProfilePic, so the URL reflects whatever photo name that call
			// leaves on the user.
			String url = "https://media.example/users/photoes/" + user.getUser().id + "/" + user.getUser().profile_photo;
			Picasso.with(settings).load(url).transform(new RoundedTransformation(miniSize, 0)).placeholder(R.drawable.ic_fdefault).into(img);
		}
		
		settings.hideProgress();
		
		Toast.makeText(settings, "Posting success...", Toast.LENGTH_SHORT).show();
		System.gc();
	}

	@Override
	public void onFailure(Throwable e, String response) 
	{
		settings.hideProgress();
		Toast.makeText(settings, "Server uploading failed, please try again..", Toast.LENGTH_LONG).show();
		Log.e("lessons", "uploades failure");
	}

}
