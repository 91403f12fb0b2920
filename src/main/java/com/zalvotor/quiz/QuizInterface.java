/*
 * Bridge exposed to the quiz page's JavaScript, reading the intent that launched its
 * QuizPlayerActivity. Through it the page gets lesson details as a JSON string, starts the next
 * lesson, triggers a score upload and closes the quiz.
 */
package com.zalvotor.quiz;

import android.content.Context;
import android.content.Intent;

import com.zalvotor.music.courses.NewLessonActivity;
import com.zalvotor.music.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

final class QuizInterface {

	final QuizPlayerActivity activity;

	QuizInterface(final QuizPlayerActivity activity) {
		this.activity = activity;
	}

	@android.webkit.JavascriptInterface
	public String getQuizInfo() {

		JSONObject jsonObject = new JSONObject();

		Intent i = activity.getIntent();
		try {
			// Missing extras default to -1 for the lesson id and 0 for the completion flag.
			jsonObject.put(Util.LESSON_ID, i.getIntExtra(Util.LESSON_ID, -1));
			jsonObject.put(Util.LESSON_NAME,
					i.getStringExtra(Util.LESSON_NAME));
			jsonObject.put(Util.INTENT_KEY_QUIZ_COMPLETED,
					i.getIntExtra(Util.INTENT_KEY_QUIZ_COMPLETED, 0));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject.toString();
	}

	@android.webkit.JavascriptInterface
	public void nextLesson() {

		Context c = activity.getActivity();
		Intent intent = new Intent(c, NewLessonActivity.class);
		// The next lesson's id is read from its own extra and passed on under the plain lesson id
		// key, with -1 if absent.
		intent.putExtra(Util.LESSON_ID, activity.getIntent().getIntExtra(Util.INTENT_KEY_NEXT_LESSON_ID, -1));
		intent.putExtra(Util.COURSE_NAME, activity.getIntent().getStringExtra(Util.COURSE_NAME));
		c.startActivity(intent);
	}

	@android.webkit.JavascriptInterface
	public void uploadResult() {

		int lesson_id = activity.getIntent()
				.getIntExtra(Util.LESSON_ID, -1);
		String quiz_id = null;
		String resultSet = null;
		activity.saveQuizScore(lesson_id, quiz_id, resultSet);
	}

	@android.webkit.JavascriptInterface
	public void finishQuiz() {
		activity.finish();
	}
}
