/*
 * Holds a list of per-course progress rows. Each row pairs a course id and title with its total
 * and completed lesson counts and an int modification stamp.
 */
package com.zalvotor.music.model;

import java.util.List;

public class CourseListStats {

    public List<CoursesStats> coursesStats;

    public class CoursesStats {
        public int id;
        public String title;
        public int totalNoOfLessons;
        public int completedLessons;
        public int modified_at;

        public CoursesStats(int id, String title, int totalNoOfLessons, int completedLessons, int modified_at) {
            this.id = id;
            this.title = title;
            this.totalNoOfLessons = totalNoOfLessons;
            this.completedLessons = completedLessons;
            this.modified_at = modified_at;
        }
    }

}
