package com.zalvotor.data.provider;

import com.zalvotor.data.provider.util.ColumnMetadata;

/**
 * Column names and SQL types for dbTestDetail. Declaration order fixes each column's index and its
 * slot in PROJECTION, insertSql and bindValues, so all four move together.
 */
public enum ZalvotorContent$dbTestDetail$Columns implements ColumnMetadata {

    ID("_id", "integer"),

    TEST_ID("test_id", "integer"),
    CATEGORY_ID("category_id", "integer"),
    QUESTION_ID("question_id", "integer"),
    QUESTION_TYPE("question_type", "integer"),
    QUESTION_NUMBER("question_number", "integer"),
    QUESTION("question", "text"),
    OPTION1("option1", "text"),
    OPTION2("option2", "text"),
    OPTION3("option3", "text"),
    OPTION4("option4", "text"),
    EXPLANATION("explanation", "text"),
    ANSWER("answer", "integer"),
    STUDENT_ANSWER("student_answer", "integer"),
    ANSWER_STATUS("answer_status", "integer"),
    PMARKS("pmarks", "integer"),
    NMARKS("nmarks", "integer"),
    STUDENT_MARKS("student_marks", "integer");

    private final String columnName;
    private final String columnType;

    ZalvotorContent$dbTestDetail$Columns(String name, String type) {
        columnName = name;
        columnType = type;
    }

    @Override
    public int getIndex() {
        // Declaration position, e.g. ANSWER is 12 and STUDENT_MARKS is 17.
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
