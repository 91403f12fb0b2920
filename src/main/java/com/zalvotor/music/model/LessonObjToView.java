/*
 * Bare holder for a lesson's title, id and quiz-completed flag.
 */
package com.zalvotor.music.model;

public class LessonObjToView {

    public String title;
    public int isQuizCompleted, lessonId;

}
