package com.zalvotor.data.provider;

import com.zalvotor.data.provider.util.ColumnMetadata;

/**
 * Column names and SQL types for dbTestList. Declaration order gives the index and the order in
 * PROJECTION, insertSql and bindValues.
 */
public enum ZalvotorContent$dbTestList$Columns implements ColumnMetadata {

    ID("_id", "integer"),

    TITLE("title", "text"),
    TEST_ID("test_id", "integer"),
    QUESTION_COUNT("question_count", "integer"),
    DURATION("duration", "integer"),
    TOTAL_MARKS("total_marks", "integer"),
    RETAKE_COUNT("retake_count", "integer"),
    LAST_MODIFIED("last_modified", "integer"),
    STATE_POSTING("state_posting", "integer"),
    START_TIME("start_time", "integer"),
    STUDENT_MARKS("student_marks", "integer");

    private final String columnName;
    private final String columnType;

    ZalvotorContent$dbTestList$Columns(String name, String type) {
        columnName = name;
        columnType = type;
    }

    @Override
    public int getIndex() {
        // Declaration position, e.g. START_TIME is 9.
        return ordinal();
    }

    @Override
    public String getName() {
        return columnName;
    }

    @Override
    public String getType() {
        return columnType;
    }

}
