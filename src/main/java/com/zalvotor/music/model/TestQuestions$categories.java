package com.zalvotor.music.model;

import android.content.ContentValues;

import com.zalvotor.data.provider.ZalvotorContent$dbTestCategory$Columns;

/**
 * One question category within a mock test.
 */
public class TestQuestions$categories {
    final TestQuestions parent;

    public TestQuestions$categories(TestQuestions questions) {
        parent = questions;
    }

    public int id;
    public int mock_test_id;
    public String name;
    public String created_at;
    public String updated_at;

    /**
     * The server id goes to CATEGORY_ID, and mock_test_id links the category to its test.
     */
    public ContentValues toContentValues() {
        ContentValues tRow = new ContentValues();
        tRow.put(ZalvotorContent$dbTestCategory$Columns.TITLE.getName(), this.name);
        tRow.put(ZalvotorContent$dbTestCategory$Columns.TEST_ID.getName(), this.mock_test_id);
        tRow.put(ZalvotorContent$dbTestCategory$Columns.CATEGORY_ID.getName(), this.id);
        return tRow;
    }
}
