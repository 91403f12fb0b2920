package com.zalvotor.music.courses;

import com.zalvotor.ui.BaseActivity;

/**
 * The lesson screen.
 */
public class NewLessonActivity extends BaseActivity {

	/**
	 * The ids of the open course's lessons in lecture order, filled by LessonListActivity.
	 */
	public static class UserLessonLookup {
		private static UserLessonLookup instance = null;
		public final int[] lessonIds;

		private UserLessonLookup(int count) {
			lessonIds = new int[count];
		}

		public static UserLessonLookup getInstance(int count) {
			if (instance == null) {
				instance = new UserLessonLookup(count);
			}
			return instance;
		}

		public static void clearInstance() {
			instance = null;
		}
	}
}
