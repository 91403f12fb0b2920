package com.zalvotor.music.model;

/**
 * One batch the user is enrolled in, with its discipline.
 */
public class User$enrolledBatches {
    final User parent;

    public User$enrolledBatches(User user) {
        parent = user;
    }

    public int id;
    public int discipline_id;
}
