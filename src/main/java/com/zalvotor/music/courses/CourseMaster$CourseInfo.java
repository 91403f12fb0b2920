package com.zalvotor.music.courses;

/**
 * Cached per-course totals, keyed by course id in CoursesStatsLookup.
 */
public class CourseMaster$CourseInfo {
	public String title;
	public int totalNoOfLessons;
	public int completedLessons;
	public int modified_at;

	public CourseMaster$CourseInfo(String for_title, int for_totalNoOfLessons,
			int for_completedLessons, int for_modified_at) {
		this.title = for_title;
		this.totalNoOfLessons = for_totalNoOfLessons;
		this.completedLessons = for_completedLessons;
		this.modified_at = for_modified_at;
	}
}
