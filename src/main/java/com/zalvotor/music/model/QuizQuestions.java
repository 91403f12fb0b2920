package com.zalvotor.music.model;

import java.util.List;

/**
 * Top-level quiz question response: a message plus the question list.
 */
public class QuizQuestions {

    public String message;

    public List<QuizQuestions$quiz_questions> quiz_questions;
}
