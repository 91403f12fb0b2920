package com.zalvotor.music.courses;

import android.util.SparseArray;

import com.zalvotor.music.model.CourseListStats;

/**
 * Shared per-course stats keyed by course id, plus overall lesson and completion totals.
 */
public class CourseMaster$CoursesStatsLookup {

	private static CourseMaster$CoursesStatsLookup instance = null;
	public SparseArray<CourseMaster$CourseInfo> coursesStatsLookup;
	public int overallLessons;
	public int overallCompleted;

	private CourseMaster$CoursesStatsLookup() {
		coursesStatsLookup = new SparseArray<CourseMaster$CourseInfo>();
	}

	/**
	 * Created lazily on first use, without locking.
	 */
	public static CourseMaster$CoursesStatsLookup getInstance() {
		if (instance == null) {
			instance = new CourseMaster$CoursesStatsLookup();
		}
		return instance;
	}

	public void fillCoursesStats(CourseListStats courseListStats) {
		// Cleared first so courses missing from the new list disappear.
		coursesStatsLookup.clear();
		int size = courseListStats.coursesStats.size();
		for (int i = 0; i < size; i++) {
			CourseListStats.CoursesStats coursesStats = courseListStats.coursesStats.get(i);
			CourseMaster$CourseInfo ci = new CourseMaster$CourseInfo(coursesStats.title,
					coursesStats.totalNoOfLessons,
					coursesStats.completedLessons, coursesStats.modified_at);
			// When course ids repeat, the later entry replaces the earlier one.
			coursesStatsLookup.append(coursesStats.id, ci);
		}
	}

	/**
	 * Unknown ids are ignored. When an id is found, the course count and the overall completed
	 * count rise together, while lesson totals stay unchanged.
	 */
	public void incrementCount(int id) {
		CourseMaster$CourseInfo ci = coursesStatsLookup.get(id);
		if (ci != null) {
			ci.completedLessons++;
			this.overallCompleted++;
			coursesStatsLookup.put(id, ci);
		}
	}

	/**
	 * The result is truncated, so 7 of 16 gives 43. With 0 of 0 the division yields NaN, which the
	 * int cast turns into 0.
	 */
	public int getOverallPercentage() {
		return (int) ((double) overallCompleted / overallLessons * 100.0);
	}
}
