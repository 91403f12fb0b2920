package com.zalvotor.music.model;

import android.content.ContentValues;

import com.zalvotor.data.provider.ZalvotorContent$dbTestDetail$Columns;

/**
 * Places one question in a mock test, giving its category and position number.
 */
public class TestQuestions$questions {
    final TestQuestions parent;

    public TestQuestions$questions(TestQuestions questions) {
        parent = questions;
    }

    public int mock_test_id;
    public int test_question_category_id;
    public int number;
    public TestQuestions$questions$question question;

    /**
     * Flattens the nested question into a single test-detail row. question must be non-null, or
     * this throws.
     */
    public ContentValues toContentValues() {
        ContentValues tRow = new ContentValues();
        tRow.put(ZalvotorContent$dbTestDetail$Columns.TEST_ID.getName(), this.mock_test_id);
        tRow.put(ZalvotorContent$dbTestDetail$Columns.CATEGORY_ID.getName(), this.test_question_category_id);
        tRow.put(ZalvotorContent$dbTestDetail$Columns.QUESTION_NUMBER.getName(), this.number);
        tRow.put(ZalvotorContent$dbTestDetail$Columns.QUESTION_ID.getName(), this.question.id);
        tRow.put(ZalvotorContent$dbTestDetail$Columns.QUESTION_TYPE.getName(), this.question.qn_type);
        tRow.put(ZalvotorContent$dbTestDetail$Columns.QUESTION.getName(), this.question.question);
        tRow.put(ZalvotorContent$dbTestDetail$Columns.OPTION1.getName(), this.question.option1);
        tRow.put(ZalvotorContent$dbTestDetail$Columns.OPTION2.getName(), this.question.option2);
        tRow.put(ZalvotorContent$dbTestDetail$Columns.OPTION3.getName(), this.question.option3);
        tRow.put(ZalvotorContent$dbTestDetail$Columns.OPTION4.getName(), this.question.option4);
        tRow.put(ZalvotorContent$dbTestDetail$Columns.EXPLANATION.getName(), this.question.ans_description);
        tRow.put(ZalvotorContent$dbTestDetail$Columns.ANSWER.getName(), this.question.answer);
        tRow.put(ZalvotorContent$dbTestDetail$Columns.PMARKS.getName(), this.question.gain);
        // NMARKS is stored as a float here, while QuizQuestions$quiz_questions parses it from a
        // string.
        tRow.put(ZalvotorContent$dbTestDetail$Columns.NMARKS.getName(), this.question.loss);
        return tRow;
    }
}
