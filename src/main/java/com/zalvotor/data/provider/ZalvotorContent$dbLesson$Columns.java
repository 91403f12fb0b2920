package com.zalvotor.data.provider;

import com.zalvotor.data.provider.util.ColumnMetadata;

/**
 * Column names and SQL types for dbLesson. Declaration order fixes each column's index and its
 * slot in PROJECTION, insertSql and bindValues, so reorder them together.
 */
public enum ZalvotorContent$dbLesson$Columns implements ColumnMetadata {

    ID("_id", "integer"),

    TITLE("title", "text"),
    RESOURCE_TYPE("resource_type", "text"),
    RESOURCE_URL("resource_url", "text"),
    SUP_RESOURCE_URL("sup_resource_url", "text"),
    IMG_URL("img_url", "text"),
    LECTURE_NUMBER("lecture_number", "integer"),
    LESSON_ID("lesson_id", "integer"),
    SECTION_ID("section_id", "integer"),
    COURSE_ID("course_id", "integer"),
    IS_COMPLETED("is_completed", "integer"),
    IS_QUIZ_COMPLETED("is_quiz_completed", "integer");

    private final String columnName;
    private final String columnType;

    ZalvotorContent$dbLesson$Columns(String name, String type) {
        columnName = name;
        columnType = type;
    }

    @Override
    public int getIndex() {
        // Same as declaration position, e.g. LESSON_ID is 7.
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
