package com.zalvotor.music.model;

/**
 * Question as returned inside a test result. loss stays a string here, unlike the float in
 * TestQuestions$questions$question.
 */
public class TestResult$Results$Question {
    final TestResult$Results parent;

    public TestResult$Results$Question(TestResult$Results results) {
        parent = results;
    }

    public int id;
    public String question;
    public int qn_type;
    public String option1;
    public String option2;
    public String option3;
    public String option4;
    public String answer;
    public String ans_description;
    public String created_at;
    public String updated_at;
    public int discipline_id;
    public int course_id;
    public int gain;
    public String loss;
    public int courseType;
    public String hint;
    public int section_id;
}
