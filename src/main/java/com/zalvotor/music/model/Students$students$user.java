package com.zalvotor.music.model;

/**
 * Basic profile fields for one student in the list.
 */
public class Students$students$user {
    final Students$students parent;

    public Students$students$user(Students$students students) {
        parent = students;
    }

    public int id;
    public String name;
    public String profile_photo_file_name;
    public String created_at;
}
