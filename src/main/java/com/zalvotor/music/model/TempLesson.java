/*
 * Wraps a single LessonStatusHolder.LessonStats value in an object of its own.
 */
package com.zalvotor.music.model;

public class TempLesson {
    public LessonStatusHolder.LessonStats lessonStats;
}
