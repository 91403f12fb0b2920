/*
 * Plain value object for one lesson in a list, set once by the constructor: its id, Util.State,
 * uri, title, string course id and name, completion percentage and completed flag.
 */
package com.zalvotor.music.model;

import com.zalvotor.music.util.Util;

public class Lesson {

    public int id;
    public Util.State state;
    public boolean isCompleted;
    public String uri, title, courseId, courseName;
    public int completionPercentage;

    public Lesson(int id, Util.State state, String uri, String title, String courseId, String courseName, int completionPercentage, boolean isCompleted) {

        this.id = id;
        this.state = state;
        this.uri = uri;
        this.title = title;
        this.courseId = courseId;
        this.courseName = courseName;
        this.completionPercentage = completionPercentage;
        this.isCompleted = isCompleted;
    }
}
