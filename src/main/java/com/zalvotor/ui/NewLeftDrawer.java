/*
 * Fills in the navigation drawer inside a hosting BaseActivity, and every view it uses is looked
 * up by id in that activity's layout. The constructor loads the rounded avatar with Picasso, sets
 * the user's name, sizes the drawer to 80% of the screen width and wires the click handlers. It
 * then fills in lesson progress from the shared StatsDB and the number of days left until expiry.
 * onClick shares an invite text through a chooser, or opens Settings or CourseMaster in a cleared
 * task; when the host already is that screen, it only closes the drawer.
 */
package com.zalvotor.ui;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout.LayoutParams;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvotor.music.courses.CourseMaster;
import com.zalvotor.music.model.PresentUser;
import com.zalvotor.music.tools.Settings;
import com.zalvotor.music.util.RoundedTransformation;
import com.zalvotor.music.util.Util;
import com.squareup.picasso.Picasso;

public class NewLeftDrawer implements OnClickListener {
	public LinearLayout mLeftDrawer;
	public BaseActivity baseActivity;

	PresentUser presentUser;

	/**
	 * 80% of the screen width truncated to an int, so 1080 pixels gives 864; the drawer's layout
	 * width is computed the same way below.
	 */
	public int leftDrawerWidth;

	public NewLeftDrawer(BaseActivity activity) {
		baseActivity = activity;

		presentUser = PresentUser.getInstance(baseActivity);

		mLeftDrawer = (LinearLayout) baseActivity.findViewById(R.id.left_drawer);

		leftDrawerWidth = (int) (Util.getScreenWidth(baseActivity
				.getApplicationContext())*0.8);

		ImageView settings = (ImageView) baseActivity
				.findViewById(R.id.drawer_settings);
		settings.setOnClickListener(this);

		ImageView avatar = (ImageView) baseActivity.findViewById(R.id.drawer_avatar);
		// The avatar URL is built from the user's id and profile photo name; the placeholder shows
		// until the image loads.
		Picasso.with(baseActivity)
				.load("https://photos.example/users/photoes/"
						+ presentUser.getUser().id + "/"
						+ presentUser.getUser().profile_photo)
				.transform(new RoundedTransformation(100, 0))
				.placeholder(R.drawable.ic_fdefault).into(avatar);

		Button inviteFriends = (Button) baseActivity
				.findViewById(R.id.drawer_invite);
		inviteFriends.setOnClickListener(this);

		TextView user_name = (TextView) baseActivity
				.findViewById(R.id.drawer_user_name);
		user_name.setText(presentUser.getUser().name);

		// The cast assumes the drawer's parent is a DrawerLayout; with any other parent type this
		// line throws ClassCastException.
		LayoutParams layoutParams = (LayoutParams) mLeftDrawer
				.getLayoutParams();
		layoutParams.width = (int) (Util.getScreenWidth(baseActivity.getApplicationContext())*0.8);
		mLeftDrawer.setLayoutParams(layoutParams);

		Button homeCourses = (Button) baseActivity
				.findViewById(R.id.drawer_my_courses);
		homeCourses.setOnClickListener(this);

		updateStudentStats();

		showExpiryPendingDays();
	}

	/**
	 * Reads the counts from the shared StatsDB and is public so the host can refresh them after
	 * they change. With 12 of 40 lessons done it shows "Lessons: 12/40" and a bar at 12 of a
	 * maximum of 40.
	 */
	public void updateStudentStats() {
		StatsDB stats = StatsDB.getInstance();

		ProgressBar syllabusProgress = (ProgressBar) baseActivity
				.findViewById(R.id.drawer_progress);
		TextView progressText = (TextView) baseActivity
				.findViewById(R.id.drawer_lessons_text);
		progressText.setText("Lessons: " + stats.getCompletedLessons() + "/"
				+ stats.getTotalLessons());

		syllabusProgress.setMax(stats.getTotalLessons());
		syllabusProgress.setProgress(stats.getCompletedLessons());
	}

	private void showExpiryPendingDays(){

		int pendingDays = com.zalvotor.lcheck.Util.getExpiryPendingdays(baseActivity.getApplicationContext());
		TextView textView = (TextView)baseActivity.findViewById(R.id.drawer_days_left);
		// Concatenating with an empty string selects the text overload; passing the int alone
		// would be taken as a string resource id.
		textView.setText( pendingDays+"" );
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.drawer_invite:
				// Closes the drawer before the share chooser appears.
				baseActivity.mDrawerLayout.closeDrawer(mLeftDrawer);
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "Smart app for CAT");
				intent.putExtra(Intent.EXTRA_TEXT, "Hi, Try this amazing app from Exam Academy for CAT preparation - https://play.google.com/store/apps/details?id=com.example.prep");
				baseActivity.startActivity(Intent.createChooser(intent, "Invite Friends"));
				break;
			// Settings and My courses start their screen as the root of a fresh task, which clears
			// the existing task, unless curClassName already names that screen (compared
			// case-insensitively), in which case the drawer just closes.
			case R.id.drawer_settings:
				if (!baseActivity.curClassName
						.equalsIgnoreCase(baseActivity.getString(R.string.settings))) {
					Intent settingsIntent = new Intent(
							baseActivity.getApplicationContext(), Settings.class);
					settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					baseActivity.startActivity(settingsIntent);
					baseActivity.overridePendingTransition(R.anim.slide_up_in,
							R.anim.slide_up_out);

				} else {
					baseActivity.mDrawerLayout.closeDrawer(mLeftDrawer);
				}
				break;
			case R.id.drawer_my_courses:

				if (!baseActivity.curClassName
						.equalsIgnoreCase(baseActivity.getString(R.string.courseMaster))) {
					Intent coursesIntent = new Intent(
							baseActivity.getApplicationContext(),
							CourseMaster.class);
					coursesIntent.putExtra(Util.COURSE_MASTER_INTENT, Util.SHOW_COURSES);
					coursesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					baseActivity.startActivity(coursesIntent);
					baseActivity.overridePendingTransition(R.anim.slide_up_in,
							R.anim.slide_up_out);
				} else {
					baseActivity.mDrawerLayout.closeDrawer(mLeftDrawer);
				}
				break;
		}
	}
}
