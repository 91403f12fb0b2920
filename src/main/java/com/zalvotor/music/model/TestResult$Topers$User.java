package com.zalvotor.music.model;

/**
 * Name and photo of a test topper.
 */
public class TestResult$Topers$User {
    final TestResult$Topers parent;

    public TestResult$Topers$User(TestResult$Topers topers) {
        parent = topers;
    }

    public int id;
    public String name;
    public String profile_photo_file_name;
}
