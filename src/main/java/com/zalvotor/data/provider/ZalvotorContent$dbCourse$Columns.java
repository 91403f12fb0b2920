package com.zalvotor.data.provider;

import com.zalvotor.data.provider.util.ColumnMetadata;

/**
 * Column names and SQL types for dbCourse. Declaration order sets each column's index and its
 * position in PROJECTION, insertSql and bindValues.
 */
public enum ZalvotorContent$dbCourse$Columns implements ColumnMetadata {

    ID("_id", "integer"),

    TITLE("title", "text"),
    IMG_URL("img_url", "text"),
    COURSE_ID("course_id", "integer"),

    SYNC_TIMESTAMP("sync_timestamp", "integer"),
    CREATED_AT("created_at", "integer"),
    COURSE_TYPE("course_type", "text"),
    LESSON_COUNT("lesson_count", "integer"),
    TEACHER_NAME("teacher_name", "text"),
    TEACHER_PHOTO("teacher_photo", "text");

    private final String columnName;
    private final String columnType;

    ZalvotorContent$dbCourse$Columns(String name, String type) {
        columnName = name;
        columnType = type;
    }

    @Override
    public int getIndex() {
        // Index equals declaration position, e.g. COURSE_ID is 3.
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
