package com.zalvotor.music.model;

/**
 * One student entry: batch id, lesson count, user and batch.
 */
public class Students$students {
    final Students parent;

    public Students$students(Students students) {
        parent = students;
    }

    public int batch_id;
    public int lesson_count;
    public Students$students$user user;
    public Students$students$batch batch;
}
