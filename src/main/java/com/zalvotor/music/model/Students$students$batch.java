package com.zalvotor.music.model;

import java.util.List;

/**
 * A student's batch and the courses it contains.
 */
public class Students$students$batch {
    final Students$students parent;

    public Students$students$batch(Students$students students) {
        parent = students;
    }

    public int id;
    public List<Students$students$batch$course> courses;
}
