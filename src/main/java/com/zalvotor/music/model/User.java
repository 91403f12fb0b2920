package com.zalvotor.music.model;

import java.util.Date;
import java.util.List;

/**
 * Signed-in user. PresentUser stores it as Gson JSON in preferences, so renaming a field drops its
 * saved value.
 */
public class User {
    public String token;
    public String name;
    public String email;
    public String profile_photo;
    public int id;
    public int school_id;
    public String school_name;
    public int user_type;
    /**
     * A value of 1 makes logout wipe preferences and all course tables.
     */
    public int user_batch_type;
    public double completionPercent;
    public int noOfBranches;
    public int noOfPendingRequests;
    public String discipline_name;
    public Date lastSeen;

    /**
     * The total number of lessons this user has completed
     */
    public int completedLessons;

    /**
     * The total number of lessons in the course that they are doing
     */
    public int totalNoOfLessons;

    /**
     * Account expiry time, in the same unit as cur_time
     */
    public long expiry_time;


    /**
     * Current time in seconds since Jan 1, 1970
     */
    public long cur_time;

    public float active_from;

    /*
     * is user logged in.
     */
    public boolean isUserLoggedIn = false;


    public List<enrolledBatches> enrolledBatches;

    /**
     * One batch the user is enrolled in, with its discipline.
     */
    public class enrolledBatches {
        public int id;
        public int discipline_id;
    }
}
