/*
 * Mirrors the result of a submitted mock test: secured and total marks, duration, test and
 * discipline names, and two lists. The first gives one entry per answered question, with the full
 * question nested. The second lists top scorers, each with a small user summary.
 */
package com.zalvotor.music.model;

import java.util.List;

public class TestResult {

    public float secured_marks;
    public int total_marks;
    public int mock_test_duration;
    public String discipline_name;
    public String mock_test_title;

    public List<Results> results;
    public List<Topers> topers;

    public class Results {
        public int id;
        public int mock_test_id;
        public int user_id;
        public int question_id;
        public String answer;
        /**
         * marks stays a string here, while secured_marks at the top level is a float.
         */
        public String marks;
        public String created_at;
        public String updated_at;
        public Question question;

        /**
         * Question as returned inside a test result. loss stays a string here, unlike the float in
         * TestQuestions.questions.question.
         */
        public class Question {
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
    }

    /**
     * One top scorer: a float score plus the scorer's id, name and photo file name.
     */
    public class Topers {
        public int id;
        public int mock_test_id;
        public int user_id;
        public float score;
        public String created_at;
        public String updated_at;
        public User user;

        /**
         * This nested User holds only id, name and photo file name, and is a different type from
         * the model User class.
         */
        public class User {
            public int id;
            public String name;
            public String profile_photo_file_name;
        }
    }
}
