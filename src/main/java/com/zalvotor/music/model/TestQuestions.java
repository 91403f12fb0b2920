package com.zalvotor.music.model;

import java.util.List;

/**
 * Mock test content: the categories plus the numbered questions.
 */
public class TestQuestions {

    public List<TestQuestions$categories> categories;
    public List<TestQuestions$questions> questions;
}
