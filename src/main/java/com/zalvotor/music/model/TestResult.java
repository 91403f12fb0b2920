package com.zalvotor.music.model;

import java.util.List;

/**
 * Result of a submitted mock test, with per-question results and toppers.
 */
public class TestResult {

    public float secured_marks;
    public int total_marks;
    public int mock_test_duration;
    public String discipline_name;
    public String mock_test_title;

    public List<TestResult$Results> results;
    public List<TestResult$Topers> topers;
}
