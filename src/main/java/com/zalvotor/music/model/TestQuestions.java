/*
 * Mirrors a mock test's content as two lists: question categories and questions. Each category
 * becomes a row in the test-category table, keyed by its own id and its mock_test_id. Each
 * question becomes a row in the test-detail table, and test_question_category_id links it to a
 * category. Within a row, number gives the question's position.
 */
package com.zalvotor.music.model;

import android.content.ContentValues;


import java.util.List;
import com.zalvotor.data.provider.ZalvotorContent$dbTestCategory;
import com.zalvotor.data.provider.ZalvotorContent$dbTestDetail;

public class TestQuestions {

    public List<categories> categories;
    public List<questions> questions;

    public class categories {
        public int id;
        public int mock_test_id;
        public String name;
        public String created_at;
        public String updated_at;

        /**
         * The category's name goes to TITLE and its id to CATEGORY_ID; created_at and updated_at
         * are dropped.
         */
        public ContentValues toContentValues() {
            ContentValues tRow = new ContentValues();
            tRow.put(ZalvotorContent$dbTestCategory.Columns.TITLE.getName(), this.name);
            tRow.put(ZalvotorContent$dbTestCategory.Columns.TEST_ID.getName(), this.mock_test_id);
            tRow.put(ZalvotorContent$dbTestCategory.Columns.CATEGORY_ID.getName(), this.id);
            return tRow;
        }
    }

    public class questions {
        public int mock_test_id;
        public int test_question_category_id;
        public int number;
        public question question;

        /**
         * Flattens the outer entry and its nested question into one test-detail row.
         */
        public ContentValues toContentValues() {
            ContentValues tRow = new ContentValues();
            tRow.put(ZalvotorContent$dbTestDetail.Columns.TEST_ID.getName(), this.mock_test_id);
            tRow.put(ZalvotorContent$dbTestDetail.Columns.CATEGORY_ID.getName(), this.test_question_category_id);
            tRow.put(ZalvotorContent$dbTestDetail.Columns.QUESTION_NUMBER.getName(), this.number);
            // question must be non-null, or this throws NullPointerException before any row is
            // returned.
            tRow.put(ZalvotorContent$dbTestDetail.Columns.QUESTION_ID.getName(), this.question.id);
            tRow.put(ZalvotorContent$dbTestDetail.Columns.QUESTION_TYPE.getName(), this.question.qn_type);
            tRow.put(ZalvotorContent$dbTestDetail.Columns.QUESTION.getName(), this.question.question);
            tRow.put(ZalvotorContent$dbTestDetail.Columns.OPTION1.getName(), this.question.option1);
            tRow.put(ZalvotorContent$dbTestDetail.Columns.OPTION2.getName(), this.question.option2);
            tRow.put(ZalvotorContent$dbTestDetail.Columns.OPTION3.getName(), this.question.option3);
            tRow.put(ZalvotorContent$dbTestDetail.Columns.OPTION4.getName(), this.question.option4);
            tRow.put(ZalvotorContent$dbTestDetail.Columns.EXPLANATION.getName(), this.question.ans_description);
            tRow.put(ZalvotorContent$dbTestDetail.Columns.ANSWER.getName(), this.question.answer);
            tRow.put(ZalvotorContent$dbTestDetail.Columns.PMARKS.getName(), this.question.gain);
            // NMARKS is stored as a float here, while QuizQuestions.quiz_questions parses it from a
            // string.
            tRow.put(ZalvotorContent$dbTestDetail.Columns.NMARKS.getName(), this.question.loss);
            return tRow;
        }

        /**
         * course_id and hint are parsed but never written by toContentValues.
         */
        public class question {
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
            /**
             * Held as a float, so the value goes straight into NMARKS with no parsing step.
             */
            public float loss;
            public String hint;
        }
    }
}
