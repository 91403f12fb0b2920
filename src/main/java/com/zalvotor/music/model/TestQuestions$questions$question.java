package com.zalvotor.music.model;

/**
 * Question body inside a test entry. Unlike the quiz model, loss is a float here.
 */
public class TestQuestions$questions$question {
    final TestQuestions$questions parent;

    public TestQuestions$questions$question(TestQuestions$questions questions) {
        parent = questions;
    }

    public int id;
    public int course_id;
    public int qn_type;
    public String question;
    public String option1;
    public String option2;
    public String option3;
    public String option4;
    public String answer;
    public String ans_description;
    public int gain;
    public float loss;
    public String hint;
}
