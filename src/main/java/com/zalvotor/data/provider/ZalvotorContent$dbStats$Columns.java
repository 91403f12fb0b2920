package com.zalvotor.data.provider;

import com.zalvotor.data.provider.util.ColumnMetadata;

/**
 * Column names and SQL types for dbStats. Declaration order gives each column's index and its
 * position in PROJECTION, insertSql and bindValues.
 */
public enum ZalvotorContent$dbStats$Columns implements ColumnMetadata {

    ID("_id", "integer"),

    LESSON_ID("lesson_id", "integer"),
    COURSE_ID("course_id", "integer"),
    DISCIPLINE_ID("discipline_id", "integer"),
    IS_VIDEO_COMPLETED("is_video_completed", "integer"),
    IS_QUIZ_COMPLETED("is_quiz_completed", "integer"),
    QUIZ_MARKS("quiz_marks", "integer");

    private final String columnName;
    private final String columnType;

    ZalvotorContent$dbStats$Columns(String name, String type) {
        columnName = name;
        columnType = type;
    }

    @Override
    public int getIndex() {
        // E.g. QUIZ_MARKS is 6.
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
