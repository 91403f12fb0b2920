package com.zalvotor.music.model;

/**
 * One answered question in a test result. marks stays a string.
 */
public class TestResult$Results {
    final TestResult parent;

    public TestResult$Results(TestResult result) {
        parent = result;
    }

    public int id;
    public int mock_test_id;
    public int user_id;
    public int question_id;
    public String answer;
    public String marks;
    public String created_at;
    public String updated_at;
    public TestResult$Results$Question question;
}
