package com.zalvotor.music.model;

/**
 * One topper entry, holding score and user.
 */
public class TestResult$Topers {
    final TestResult parent;

    public TestResult$Topers(TestResult result) {
        parent = result;
    }

    public int id;
    public int mock_test_id;
    public int user_id;
    public float score;
    public String created_at;
    public String updated_at;
    public TestResult$Topers$User user;
}
