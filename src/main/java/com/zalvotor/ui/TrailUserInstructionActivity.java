/*
 * Shows a one-button instruction screen. Pressing OK opens SyncTutorialActivity with the
 * show-tutorial extra set to true, so the tutorial starts at step 0 and ends on its completion
 * screen, and then closes this screen.
 */
package com.zalvotor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.zalvotor.music.util.Util;

public class TrailUserInstructionActivity extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trail_user_instruction);
		((Button)findViewById(R.id.ok_button)).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok_button:{
			Intent intent = new Intent(this, SyncTutorialActivity.class);
			intent.putExtra(Util.INTENT_KEY_SHOW_TUTORIAL, true);
			startActivity(intent);
			finish();
			break;
		}
		}
		
	}

}
