package com.zalvotor.data.provider;

import com.zalvotor.data.provider.util.ColumnMetadata;

/**
 * Column names and SQL types for dbQuiz. Declaration order sets each column's index and its place
 * in PROJECTION, insertSql and bindValues, so any reorder must change all four.
 */
public enum ZalvotorContent$dbQuiz$Columns implements ColumnMetadata {

    ID("_id", "integer"),

    QUESTION_ID("question_id", "integer"),
    DIRECTION("direction", "text"),
    QUESTION("question", "text"),
    ANSWER("answer", "integer"),
    OPTION1("option1", "text"),
    OPTION2("option2", "text"),
    OPTION3("option3", "text"),
    OPTION4("option4", "text"),
    PMARKS("pmarks", "integer"),
    NMARKS("nmarks", "integer"),
    ANS_DESCRIPTION("ans_description", "text"),
    COURSE_ID("course_id", "integer"),
    SECTION_ID("section_id", "integer"),
    LESSON_ID("lesson_id", "integer"),
    QN_TYPE("qn_type", "integer"),
    STUDENT_ANSWER("student_answer", "integer"),
    STUDENT_MARKS("student_marks", "integer");

    private final String columnName;
    private final String columnType;

    ZalvotorContent$dbQuiz$Columns(String name, String type) {
        columnName = name;
        columnType = type;
    }

    @Override
    public int getIndex() {
        // Declaration position, e.g. PMARKS is 9 and STUDENT_MARKS is 17.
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
