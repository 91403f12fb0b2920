/*
 * Defines the eighteen-column test question table for the content provider, and static helpers
 * that create it, handle version changes and bind rows to a prepared insert. The Columns enum
 * supplies each name and SQL type. PROJECTION, the CREATE TABLE text, insertSql and bindValues
 * list them in the enum's declaration order, so a constant's ordinal is its cursor position under
 * PROJECTION and one less than its placeholder. Rows survive an ordinary upgrade; the table is
 * rebuilt only when the stored version is below 1.
 */
package com.zalvotor.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.zalvotor.data.provider.util.ColumnMetadata;

public final class ZalvotorContent$dbTestDetail extends ZalvotorContent {
    public static final String TABLE_NAME = "dbTestDetail";
    /**
     * The directory type describes a set of rows and the item type a single row.
     */
    public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/zalvotor-dbtestdetail";
    public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/zalvotor-dbtestdetail";
    private static final String TAG = ZalvotorContent$dbTestDetail.class.getSimpleName();
    /**
     * Appends /dbTestDetail to the base URI.
     */
    public static final Uri CONTENT_URI = Uri.parse(ZalvotorContent.CONTENT_URI + "/dbTestDetail");

    private ZalvotorContent$dbTestDetail() {
    }

    /**
     * Enum order is required because getIndex() returns the ordinal; QUESTION, ordinal 6, is
     * cursor column 6.
     */
    public static final String[] PROJECTION = {
            Columns.ID.getName(),
            Columns.TEST_ID.getName(),
            Columns.CATEGORY_ID.getName(),
            Columns.QUESTION_ID.getName(),
            Columns.QUESTION_TYPE.getName(),
            Columns.QUESTION_NUMBER.getName(),
            Columns.QUESTION.getName(),
            Columns.OPTION1.getName(),
            Columns.OPTION2.getName(),
            Columns.OPTION3.getName(),
            Columns.OPTION4.getName(),
            Columns.EXPLANATION.getName(),
            Columns.ANSWER.getName(),
            Columns.STUDENT_ANSWER.getName(),
            Columns.ANSWER_STATUS.getName(),
            Columns.PMARKS.getName(),
            Columns.NMARKS.getName(),
            Columns.STUDENT_MARKS.getName()
    };

    /**
     * student_answer, answer_status and student_marks default to 0 only for inserts that leave
     * them out; insertSql lists all eighteen columns, so its rows use the bound values. _id is
     * declared integer and is the sole primary key, so it serves as the rowid and a repeated _id
     * fails.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + Columns.ID.getName() + " " + Columns.ID.getType() + ", "
                + Columns.TEST_ID.getName() + " " + Columns.TEST_ID.getType() + ", "
                + Columns.CATEGORY_ID.getName() + " " + Columns.CATEGORY_ID.getType() + ", "
                + Columns.QUESTION_ID.getName() + " " + Columns.QUESTION_ID.getType() + ", "
                + Columns.QUESTION_TYPE.getName() + " " + Columns.QUESTION_TYPE.getType() + ", "
                + Columns.QUESTION_NUMBER.getName() + " " + Columns.QUESTION_NUMBER.getType() + ", "
                + Columns.QUESTION.getName() + " " + Columns.QUESTION.getType() + ", "
                + Columns.OPTION1.getName() + " " + Columns.OPTION1.getType() + ", "
                + Columns.OPTION2.getName() + " " + Columns.OPTION2.getType() + ", "
                + Columns.OPTION3.getName() + " " + Columns.OPTION3.getType() + ", "
                + Columns.OPTION4.getName() + " " + Columns.OPTION4.getType() + ", "
                + Columns.EXPLANATION.getName() + " " + Columns.EXPLANATION.getType() + ", "
                + Columns.ANSWER.getName() + " " + Columns.ANSWER.getType() + ", "
                + Columns.STUDENT_ANSWER.getName() + " " + Columns.STUDENT_ANSWER.getType() + " DEFAULT 0, "
                + Columns.ANSWER_STATUS.getName() + " " + Columns.ANSWER_STATUS.getType() + " DEFAULT 0, "
                + Columns.PMARKS.getName() + " " + Columns.PMARKS.getType() + ", "
                + Columns.NMARKS.getName() + " " + Columns.NMARKS.getType() + ", "
                + Columns.STUDENT_MARKS.getName() + " " + Columns.STUDENT_MARKS.getType() + " DEFAULT 0, "
                + "PRIMARY KEY (" + Columns.ID.getName() + "));");
    }

    /**
     * An oldVersion below 1 drops and recreates the table, losing stored questions and answers.
     * Otherwise a lower oldVersion is raised to newVersion, so only an oldVersion above newVersion
     * throws. Example: 0 to 3 rebuilds, 2 to 3 keeps the table, and 4 to 3 throws
     * IllegalStateException.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 1) {
            Log.i(TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
            createTable(db);
        } else {
            if (oldVersion < newVersion) {
                oldVersion = newVersion;
            }
            if (oldVersion != newVersion) {
                throw new IllegalStateException("Error upgrading the database to version " + newVersion);
            }
        }
    }

    /**
     * The eighteen placeholders are filled by position, so this column order must match the bind
     * indexes in bindValues.
     */
    static String insertSql() {
        return "INSERT INTO " + TABLE_NAME + " ( "
                + Columns.ID.getName() + ", "
                + Columns.TEST_ID.getName() + ", "
                + Columns.CATEGORY_ID.getName() + ", "
                + Columns.QUESTION_ID.getName() + ", "
                + Columns.QUESTION_TYPE.getName() + ", "
                + Columns.QUESTION_NUMBER.getName() + ", "
                + Columns.QUESTION.getName() + ", "
                + Columns.OPTION1.getName() + ", "
                + Columns.OPTION2.getName() + ", "
                + Columns.OPTION3.getName() + ", "
                + Columns.OPTION4.getName() + ", "
                + Columns.EXPLANATION.getName() + ", "
                + Columns.ANSWER.getName() + ", "
                + Columns.STUDENT_ANSWER.getName() + ", "
                + Columns.ANSWER_STATUS.getName() + ", "
                + Columns.PMARKS.getName() + ", "
                + Columns.NMARKS.getName() + ", "
                + Columns.STUDENT_MARKS.getName()
                + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    /**
     * The six text columns (question, the four options and explanation) become empty strings when
     * missing or null. The twelve integer columns have no fallback: a missing or unconvertible
     * entry makes getAsLong return null, and unboxing it throws NullPointerException. So
     * student_answer, answer_status and student_marks must be given even though the table defaults
     * them.
     */
    static void bindValues(SQLiteStatement st, ContentValues values) {
        st.bindLong(1, values.getAsLong(Columns.ID.getName()));
        st.bindLong(2, values.getAsLong(Columns.TEST_ID.getName()));
        st.bindLong(3, values.getAsLong(Columns.CATEGORY_ID.getName()));
        st.bindLong(4, values.getAsLong(Columns.QUESTION_ID.getName()));
        st.bindLong(5, values.getAsLong(Columns.QUESTION_TYPE.getName()));
        st.bindLong(6, values.getAsLong(Columns.QUESTION_NUMBER.getName()));
        String sQuestion = values.getAsString(Columns.QUESTION.getName());
        st.bindString(7, sQuestion == null ? "" : sQuestion);
        String sOption1 = values.getAsString(Columns.OPTION1.getName());
        st.bindString(8, sOption1 == null ? "" : sOption1);
        String sOption2 = values.getAsString(Columns.OPTION2.getName());
        st.bindString(9, sOption2 == null ? "" : sOption2);
        String sOption3 = values.getAsString(Columns.OPTION3.getName());
        st.bindString(10, sOption3 == null ? "" : sOption3);
        String sOption4 = values.getAsString(Columns.OPTION4.getName());
        st.bindString(11, sOption4 == null ? "" : sOption4);
        String sExplanation = values.getAsString(Columns.EXPLANATION.getName());
        st.bindString(12, sExplanation == null ? "" : sExplanation);
        st.bindLong(13, values.getAsLong(Columns.ANSWER.getName()));
        st.bindLong(14, values.getAsLong(Columns.STUDENT_ANSWER.getName()));
        st.bindLong(15, values.getAsLong(Columns.ANSWER_STATUS.getName()));
        st.bindLong(16, values.getAsLong(Columns.PMARKS.getName()));
        st.bindLong(17, values.getAsLong(Columns.NMARKS.getName()));
        st.bindLong(18, values.getAsLong(Columns.STUDENT_MARKS.getName()));
    }

    /**
     * Declaration order is the column order everywhere in this class; inserting a constant
     * mid-list shifts every later ordinal and placeholder.
     */
    public enum Columns implements ColumnMetadata {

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

        /**
         * The name is used in SQL text and projections; the type is the raw SQL type text spliced
         * into CREATE TABLE.
         */
        private final String columnName;
        private final String columnType;

        Columns(String name, String type) {
            columnName = name;
            columnType = type;
        }

        @Override
        public int getIndex() {
            // Example: ANSWER returns 12 and is bound at placeholder 13.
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
}
