package com.zalvotor.music.model;

import java.util.List;

/**
 * Student list response along with the total lesson count.
 */
public class Students {

    public String message;
    public List<Students$students> students;
    public int totalNoOfLessons;
}
