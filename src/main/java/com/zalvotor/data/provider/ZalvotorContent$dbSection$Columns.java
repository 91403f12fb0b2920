package com.zalvotor.data.provider;

import com.zalvotor.data.provider.util.ColumnMetadata;

/**
 * Column names and SQL types for dbSection. Declaration order is the index and the order used by
 * PROJECTION, insertSql and bindValues.
 */
public enum ZalvotorContent$dbSection$Columns implements ColumnMetadata {

    ID("_id", "integer"),

    TITLE("title", "text"),
    SECTION_NUMBER("section_number", "integer"),
    SECTION_ID("section_id", "integer"),
    COURSE_ID("course_id", "integer");

    private final String columnName;
    private final String columnType;

    ZalvotorContent$dbSection$Columns(String name, String type) {
        columnName = name;
        columnType = type;
    }

    @Override
    public int getIndex() {
        // E.g. SECTION_ID is 3.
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
