package com.zalvotor.data.provider;

import com.zalvotor.data.provider.util.ColumnMetadata;

/**
 * Column names and SQL types for dbTestCategory. Declaration order is the index and the
 * PROJECTION, insert and bind order.
 */
public enum ZalvotorContent$dbTestCategory$Columns implements ColumnMetadata {

    ID("_id", "integer"),

    TITLE("title", "text"),
    TEST_ID("test_id", "integer"),
    CATEGORY_ID("category_id", "integer");

    private final String columnName;
    private final String columnType;

    ZalvotorContent$dbTestCategory$Columns(String name, String type) {
        columnName = name;
        columnType = type;
    }

    @Override
    public int getIndex() {
        // E.g. CATEGORY_ID is 3.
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
