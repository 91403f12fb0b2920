/*
 * Walks the user through four tutorial screens and then hands off to the sync screen. The field
 * step is the current screen index; onCreate starts it at 0, or jumps straight to 3 when the
 * show-tutorial extra is false. Each sync-button click advances it and redraws through showStep.
 * Screen 3 shows a hint area with a folder picker, whose result comes back through
 * onActivityResult and is saved as the root directory preference. The final sync click requires
 * that preference before it starts SyncActivity.
 */
package com.zalvotor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvotor.filebrowse.FilePicker;
import com.zalvotor.music.helpers.ZalvotorPreferences;
import com.zalvotor.music.model.PresentUser;
import com.zalvotor.music.util.Util;

public class SyncTutorialActivity extends Activity implements OnClickListener {
	/**
	 * Current screen, 0 to 3. It starts at its default of 0, and only onCreate and onClick change
	 * it.
	 */
	private int step;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sync_tutorial);
		((Button)findViewById(R.id.sync_button)).setOnClickListener(this);
		((Button)findViewById(R.id.filepicker_launch_button)).setOnClickListener(this);
		// The extra defaults to true here, so an intent without it shows the full tutorial from
		// step 0.
		if(getIntent().getBooleanExtra(Util.INTENT_KEY_SHOW_TUTORIAL, true))
			showStep(step);
		else{
			step = 3;
			showStep(step);
		}

	}
	/**
	 * Clears the stored login through PresentUser, then starts LoginActivity with CLEAR_TOP and
	 * NEW_TASK and closes this screen, so the user lands on the login screen.
	 */
	public void reInitLogin(){
		Toast.makeText(this, "Your token is expired. Login again.", Toast.LENGTH_SHORT).show();
		PresentUser.getInstance(this).updateLogoutUserData(this);
		Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	/**
	 * Redraws the shared image, title, content, button and hint views for the given screen; the
	 * parameter shadows the field. Content is built as small HTML font runs in a StringBuffer that
	 * is empty at each call, with the user's school or discipline name spliced in, and is rendered
	 * through Html.fromHtml. A null school name sends the user to login instead of drawing
	 * anything. A step outside 0 to 3 leaves the views unchanged.
	 */
	private void showStep(int step) {
		ImageView imageView = (ImageView)findViewById(R.id.sync_tutorial_imageView);
		TextView title = (TextView)findViewById(R.id.title_textView);
		TextView content = (TextView)findViewById(R.id.content_textView);
		Button actionButton = (Button)findViewById(R.id.sync_button);
		LinearLayout hintLayout = (LinearLayout) findViewById(R.id.hint_layout); 
		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content_layout);

		PresentUser presentUser = PresentUser.getInstance(this);
		if(presentUser.getUser().school_name == null){
			reInitLogin();
		}else{
			StringBuffer contentText = new StringBuffer();
			switch (step) {
			case 0:

				imageView.setImageDrawable(getResources().getDrawable(R.drawable.sync_tutorial_1));
				title.setText("Step 1");
				title.setTextColor(getResources().getColor(R.color.color_white));
				content.setText(Html.fromHtml(contentText.append("<font color=#848A96>Connect </font>").append("<font color=#69717E><b>").append(presentUser.getUser().school_name).append("</b></font>").append("<font color=#848A96> usb drive to your Laptop/PC</font>").toString()));
				actionButton.setText(getResources().getString(R.string.btn_next));
				actionButton.setBackgroundResource(R.drawable.login_button_bg);
				actionButton.setTextColor(getResources().getColor(R.color.color_black));
				hintLayout.setVisibility(View.GONE); 
				contentLayout.setGravity(Gravity.CENTER);
				break;
			case 1:
				imageView.setImageDrawable(getResources().getDrawable(R.drawable.sync_tutorial_2));
				title.setText("Step 2");
				content.setText(Html.fromHtml(contentText.append("<font color=#848A96>Connect your </font>").append("<font color=#69717E><b>Android Mobile to PC").append("</b></font>").toString()));
				actionButton.setText(getResources().getString(R.string.btn_next));
				actionButton.setBackgroundResource(R.drawable.login_button_bg);
				actionButton.setTextColor(getResources().getColor(R.color.color_black));
				hintLayout.setVisibility(View.GONE);
				contentLayout.setGravity(Gravity.CENTER);
				break;
			case 2:
				imageView.setImageDrawable(getResources().getDrawable(R.drawable.sync_tutorial_3));
				title.setText("Step 3");
				content.setText(Html.fromHtml(contentText.append("<font color=#848A96>You can copy all the other </font>").append("<font color=#69717E><b>").append(presentUser.getUser().discipline_name).append("</b></font>").append("<font color=#848A96> course modules in the similar way</font>").toString()));
				actionButton.setText(getResources().getString(R.string.btn_next));
				actionButton.setBackgroundResource(R.drawable.login_button_bg);
				actionButton.setTextColor(getResources().getColor(R.color.color_black));
				hintLayout.setVisibility(View.GONE);
				contentLayout.setGravity(Gravity.CENTER);
				break;	
			case 3:
				imageView.setImageDrawable(getResources().getDrawable(R.drawable.sync_tutorial_4));	
				hintLayout.setVisibility(View.VISIBLE); 
				contentLayout.setGravity(Gravity.LEFT);
				// Here the extra defaults to false, the opposite of onCreate. An intent without
				// the extra therefore runs screens 0 to 2 but then gets the load-data text. Only
				// an intent that explicitly set it to true gets the completion text and clears the
				// first-launch preference.
				if(getIntent().getBooleanExtra(Util.INTENT_KEY_SHOW_TUTORIAL, false)){
					title.setText("Bingo!!!");
					title.setTextColor(getResources().getColor(R.color.color_black));
					content.setText(Html.fromHtml(contentText.append("<font color=#848A96>Just click on sync</font>").toString()));
					actionButton.setText(getResources().getString(R.string.btn_sync));
					actionButton.setBackgroundResource(R.drawable.sync_button_bg);
					actionButton.setTextColor(getResources().getColor(R.color.color_wheat));
					ZalvotorPreferences.setFirstLaunchFlag(getApplicationContext(), false);
					Log.e("eduapp", "isFirseLaunch from pref: "+ZalvotorPreferences.getFirstLaunchFlag(getApplicationContext()));
				}else{
					title.setText("Load data");
					title.setTextColor(getResources().getColor(R.color.color_white));
					content.setText(Html.fromHtml(contentText.append("<font color=#828894>Please load data into </font>").append("<font color=#e68b24><b>").append(presentUser.getUser().school_name).append("</b></font>").append("<font color=#828894> folder in your SD Card. Load SD card in phone and just click sync. Then you will see all data.</font>").toString()));
					actionButton.setText(getResources().getString(R.string.btn_sync));
					actionButton.setBackgroundResource(R.drawable.sync_button_bg);
					actionButton.setTextColor(getResources().getColor(R.color.color_wheat));
				}
				
				break;

			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sync_button:{
			// On screens 0 to 2 a click only advances. For example, from step 2 a click moves to 3
			// and redraws, and the next click on 3 tries to sync, which stays blocked until a root
			// folder has been stored.
			if(step<3){
				step++;
				showStep(step);
			}
			else{
				if(ZalvotorPreferences.getRootDirPath(getApplicationContext())==null){
					Toast.makeText(this, "Please bowse and select one folder to sync.", Toast.LENGTH_SHORT).show();
				}else{
					startActivity(new Intent(this, SyncActivity.class));
					finish();
					System.gc();
				}
			}
		}
		break;
		case R.id.filepicker_launch_button:{
			((TextView)findViewById(R.id.sd_card_path_text)).setText("");
			Intent intent = new Intent(this, FilePicker.class);
			startActivityForResult(intent, 1);
		}
		break;
		}

	}

	/**
	 * Method for receiving data from FilePicker Activity
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful picker result that carries a data Uri is stored. Its string form
		// becomes the root path, the path label shows it, and the sync button's background
		// changes. Cancelled or empty results leave the previous preference as it was.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				if (data.getData() != null) {
					ZalvotorPreferences.setRootDirPath(getApplicationContext(), data.getData()+"");
					((TextView)findViewById(R.id.sd_card_path_text)).setText(data.getData()+"");
					((Button)findViewById(R.id.sync_button)).setBackgroundResource(R.drawable.sd_card_ok_button);
				}
			}
		}
	}
}
