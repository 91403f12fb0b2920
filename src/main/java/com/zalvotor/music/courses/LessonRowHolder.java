/*
 * Keeps the views of one lesson row, restyles them from the lesson's state and completion on every
 * bind, and opens the lesson screen when the row is tapped. The constructor looks up the child
 * views and registers the holder as the row's touch and click listener. bind must run before any
 * click, because it stores the cursor position that onClick reads. onTouch switches the title
 * between pressed and resting styles, and onClick turns the adapter cursor row at that position
 * into an Intent for NewLessonActivity.
 */
package com.zalvotor.music.courses;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvotor.data.provider.ZalvotorContent$dbLesson;
import com.zalvotor.data.provider.ZalvotorContent;
import com.zalvotor.music.R;
import com.zalvotor.music.helpers.Fonts;
import com.zalvotor.music.util.Util;

class LessonRowHolder implements View.OnClickListener, View.OnTouchListener {
	private View rowView;
	private TextView titleView;
	private ImageView statusIcon;
	private Context context;
	/**
	 * Cursor row this holder shows; set in bind and used by onClick to move the adapter's cursor.
	 */
	private int position;
	/**
	 * Lets onTouch restore the completed style on release; bind resets it so a previous lesson's
	 * value never carries over.
	 */
	private boolean lessonComplete = false;
	final LessonListActivity activity;

	public LessonRowHolder(final LessonListActivity parent, View row,
			Context context, Cursor cursor) {
		this.activity = parent;
		this.context = context;

		rowView = row.findViewById(R.id.containerframe);
		titleView = (TextView) row.findViewById(R.id.title);
		statusIcon = (ImageView) row.findViewById(R.id.state);

		row.setOnTouchListener(this);
		row.setOnClickListener(this);
	}

	public void bind(final Context context, int position, String title,
			final LessonListActivity.LessonInfo info) {
		this.context = context;
		this.position = position;

		// setup details
		final float scale = context.getResources().getDisplayMetrics().density;
		// Casting truncates: with density 1.5, 43 dp becomes 64 px (from 64.5) and 18 dp becomes
		// 27 px.
		final int dp43InPx = (int) (43 * scale);
		final int dp18InPx = (int) (18 * scale);
		titleView.setText(title);
		titleView.setTextColor(context.getResources().getColor(
				R.color.color_lesson_row_text));
		titleView.setPadding(dp43InPx, 0, 0, dp18InPx);
		rowView.setBackgroundColor(context.getResources().getColor(
				R.color.color_lesson_row_bg));
		titleView.setTextAppearance(context,
				R.style.water_menu_item_style_default);
		// The typeface is set after each setTextAppearance call, here and in onTouch, so Roboto
		// Medium is the final font whatever the style holds.
		titleView.setTypeface(Fonts.getRobotoMedium(context));
		lessonComplete = false;

		// only a downloaded lesson shows its status icon
		switch (info.state) {
		case STATE_LOCKED:
			this.statusIcon.setVisibility(View.INVISIBLE);

			break;

		case STATE_REQUESTED:
			this.statusIcon.setImageResource(R.drawable.lesson_queued);
			this.statusIcon.setVisibility(View.INVISIBLE);

			break;
		case STATE_UNLOCKED:
			this.statusIcon.setImageResource(R.drawable.lesson_locked);
			this.statusIcon.setVisibility(View.INVISIBLE);

			break;
		case STATE_DOWNLOAD_RUNNING:
			this.statusIcon.setImageResource(R.drawable.lesson_downloading);
			this.statusIcon.setVisibility(View.INVISIBLE);

			break;
		case STATE_DOWNLOADED:
			this.statusIcon.setImageResource(R.drawable.lesson_download_complete);
			this.statusIcon.setVisibility(View.VISIBLE);

			break;
		default:
			this.statusIcon.setVisibility(View.INVISIBLE);

			break;
		}

		// Only the value 1 counts as complete; this runs after the default styling so it overrides
		// both background and title style.
		if (info.isLessonComplete == 1) {
			rowView.setBackgroundColor(context.getResources().getColor(
					R.color.color_menu_item_selected));
			titleView.setTextAppearance(context,
					R.style.water_menu_item_style_selected);
			titleView.setTypeface(Fonts.getRobotoMedium(context));
			lessonComplete = true;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any action other than ACTION_DOWN, including move, up and cancel, drops back to the
		// resting style.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			titleView.setTextAppearance(context,
					R.style.water_menu_item_style_selected);
			titleView.setTypeface(Fonts.getRobotoMedium(this.context));
		} else {
			if (!lessonComplete) {
				titleView
						.setTextAppearance(context,
								R.style.water_menu_item_style_default);
			} else {
				titleView
						.setTextAppearance(context,
								R.style.water_menu_item_style_selected);
			}
			titleView.setTypeface(Fonts.getRobotoMedium(this.context));
		}
		// Returning false leaves the event unconsumed, so the click listener still fires.
		return false;
	}

	@Override
	public void onClick(View v) {
		Log.e("LessonListActivity", "Clicked");
		final Cursor cursor = activity.adapter.getCursor();
		// Fails when position is outside the cursor's rows, and the click is then ignored.
		if (!cursor.moveToPosition(position)) {
			Log.e("LessonListActivity",
					"Get Lesson detail from cursor failed");
			return;
		}
		Log.e("zzz",
				" #2 course name = "
						+ activity.getIntent().getStringExtra(
								Util.COURSE_NAME));
		final int lessonId = cursor
				.getInt(ZalvotorContent$dbLesson.Columns.LESSON_ID
						.getIndex());
		final Intent intent = new Intent(context, NewLessonActivity.class);
		intent.putExtra(Util.LESSON_ID, lessonId);
		// The course name passes through from the list screen's own Intent; it is null if that
		// Intent lacks the extra.
		intent.putExtra(Util.COURSE_NAME,
				activity.getIntent().getStringExtra(Util.COURSE_NAME));
		context.startActivity(intent);
	}
}
