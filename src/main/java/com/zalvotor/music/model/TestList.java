package com.zalvotor.music.model;

import java.util.List;

/**
 * Response listing the available mock tests.
 */
public class TestList {

    public List<TestList$mock_tests> mock_tests;
}
