package com.zalvotor.music.model;

/**
 * One course in a student's batch, with its lesson count.
 */
public class Students$students$batch$course {
    final Students$students$batch parent;

    public Students$students$batch$course(Students$students$batch batch) {
        parent = batch;
    }

    public int id;
    public String title;
    public int lesson_count;
}
