/*
 * Defines the quiz question table for the content provider: its name, URI and MIME types, an
 * eighteen-column list, and static helpers that create the table, handle version changes and bind
 * rows to a prepared insert. All column names and SQL types come from the Columns enum.
 * PROJECTION, the CREATE TABLE text, insertSql and bindValues list them in the same declaration
 * order, so a constant's ordinal is its cursor position under PROJECTION and one less than its
 * placeholder. Rows survive an ordinary version upgrade; the table is dropped and rebuilt only
 * when the stored version is below 1.
 */
package com.zalvotor.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.zalvotor.data.provider.util.ColumnMetadata;

public final class ZalvotorContent$dbQuiz extends ZalvotorContent {
    public static final String TABLE_NAME = "dbQuiz";
    /**
     * The directory type describes a set of rows and the item type a single row.
     */
    public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/zalvotor-dbquiz";
    public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/zalvotor-dbquiz";
    private static final String TAG = ZalvotorContent$dbQuiz.class.getSimpleName();
    /**
     * Appends /dbQuiz to the base URI.
     */
    public static final Uri CONTENT_URI = Uri.parse(ZalvotorContent.CONTENT_URI + "/dbQuiz");

    private ZalvotorContent$dbQuiz() {
    }

    /**
     * Must keep enum order because getIndex() returns the ordinal; QN_TYPE, ordinal 15, is cursor
     * column 15.
     */
    public static final String[] PROJECTION = {
            Columns.ID.getName(),
            Columns.QUESTION_ID.getName(),
            Columns.DIRECTION.getName(),
            Columns.QUESTION.getName(),
            Columns.ANSWER.getName(),
            Columns.OPTION1.getName(),
            Columns.OPTION2.getName(),
            Columns.OPTION3.getName(),
            Columns.OPTION4.getName(),
            Columns.PMARKS.getName(),
            Columns.NMARKS.getName(),
            Columns.ANS_DESCRIPTION.getName(),
            Columns.COURSE_ID.getName(),
            Columns.SECTION_ID.getName(),
            Columns.LESSON_ID.getName(),
            Columns.QN_TYPE.getName(),
            Columns.STUDENT_ANSWER.getName(),
            Columns.STUDENT_MARKS.getName()
    };

    /**
     * answer, student_answer and student_marks default to 0 only for inserts that omit them;
     * insertSql lists every column, so its rows carry the bound values. _id is declared integer
     * and is the sole primary key, so it acts as the rowid and a duplicate _id fails.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + Columns.ID.getName() + " " + Columns.ID.getType() + ", "
                + Columns.QUESTION_ID.getName() + " " + Columns.QUESTION_ID.getType() + ", "
                + Columns.DIRECTION.getName() + " " + Columns.DIRECTION.getType() + ", "
                + Columns.QUESTION.getName() + " " + Columns.QUESTION.getType() + ", "
                + Columns.ANSWER.getName() + " " + Columns.ANSWER.getType() + " DEFAULT 0, "
                + Columns.OPTION1.getName() + " " + Columns.OPTION1.getType() + ", "
                + Columns.OPTION2.getName() + " " + Columns.OPTION2.getType() + ", "
                + Columns.OPTION3.getName() + " " + Columns.OPTION3.getType() + ", "
                + Columns.OPTION4.getName() + " " + Columns.OPTION4.getType() + ", "
                + Columns.PMARKS.getName() + " " + Columns.PMARKS.getType() + ", "
                + Columns.NMARKS.getName() + " " + Columns.NMARKS.getType() + ", "
                + Columns.ANS_DESCRIPTION.getName() + " " + Columns.ANS_DESCRIPTION.getType() + ", "
                + Columns.COURSE_ID.getName() + " " + Columns.COURSE_ID.getType() + ", "
                + Columns.SECTION_ID.getName() + " " + Columns.SECTION_ID.getType() + ", "
                + Columns.LESSON_ID.getName() + " " + Columns.LESSON_ID.getType() + ", "
                + Columns.QN_TYPE.getName() + " " + Columns.QN_TYPE.getType() + ", "
                + Columns.STUDENT_ANSWER.getName() + " " + Columns.STUDENT_ANSWER.getType() + " DEFAULT 0, "
                + Columns.STUDENT_MARKS.getName() + " " + Columns.STUDENT_MARKS.getType() + " DEFAULT 0, "
                + "PRIMARY KEY (" + Columns.ID.getName() + "));");
    }

    /**
     * An oldVersion below 1 drops and recreates the table, losing stored questions. Any other
     * lower oldVersion is set to newVersion, so the inequality check throws only when oldVersion
     * is above newVersion. Example: 0 to 4 rebuilds, 2 to 4 leaves the table untouched, and 5 to 4
     * throws IllegalStateException.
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
     * The eighteen placeholders are matched by position to the bind indexes in bindValues. A
     * column added here without a matching bind shifts every later value.
     */
    static String insertSql() {
        return "INSERT INTO " + TABLE_NAME + " ( "
                + Columns.ID.getName() + ", "
                + Columns.QUESTION_ID.getName() + ", "
                + Columns.DIRECTION.getName() + ", "
                + Columns.QUESTION.getName() + ", "
                + Columns.ANSWER.getName() + ", "
                + Columns.OPTION1.getName() + ", "
                + Columns.OPTION2.getName() + ", "
                + Columns.OPTION3.getName() + ", "
                + Columns.OPTION4.getName() + ", "
                + Columns.PMARKS.getName() + ", "
                + Columns.NMARKS.getName() + ", "
                + Columns.ANS_DESCRIPTION.getName() + ", "
                + Columns.COURSE_ID.getName() + ", "
                + Columns.SECTION_ID.getName() + ", "
                + Columns.LESSON_ID.getName() + ", "
                + Columns.QN_TYPE.getName() + ", "
                + Columns.STUDENT_ANSWER.getName() + ", "
                + Columns.STUDENT_MARKS.getName()
                + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    /**
     * The seven text columns (direction, question, the four options and ans_description) fall back
     * to an empty string when missing or null. The eleven integer columns have no fallback: a
     * missing or unconvertible entry makes getAsLong return null, and unboxing it throws
     * NullPointerException. So answer, student_answer and student_marks must be supplied even
     * though the table gives them defaults.
     */
    static void bindValues(SQLiteStatement st, ContentValues values) {
        st.bindLong(1, values.getAsLong(Columns.ID.getName()));
        st.bindLong(2, values.getAsLong(Columns.QUESTION_ID.getName()));
        String sDirection = values.getAsString(Columns.DIRECTION.getName());
        st.bindString(3, sDirection == null ? "" : sDirection);
        String sQuestion = values.getAsString(Columns.QUESTION.getName());
        st.bindString(4, sQuestion == null ? "" : sQuestion);
        st.bindLong(5, values.getAsLong(Columns.ANSWER.getName()));
        String sOption1 = values.getAsString(Columns.OPTION1.getName());
        st.bindString(6, sOption1 == null ? "" : sOption1);
        String sOption2 = values.getAsString(Columns.OPTION2.getName());
        st.bindString(7, sOption2 == null ? "" : sOption2);
        String sOption3 = values.getAsString(Columns.OPTION3.getName());
        st.bindString(8, sOption3 == null ? "" : sOption3);
        String sOption4 = values.getAsString(Columns.OPTION4.getName());
        st.bindString(9, sOption4 == null ? "" : sOption4);
        st.bindLong(10, values.getAsLong(Columns.PMARKS.getName()));
        st.bindLong(11, values.getAsLong(Columns.NMARKS.getName()));
        String sAns_description = values.getAsString(Columns.ANS_DESCRIPTION.getName());
        st.bindString(12, sAns_description == null ? "" : sAns_description);
        st.bindLong(13, values.getAsLong(Columns.COURSE_ID.getName()));
        st.bindLong(14, values.getAsLong(Columns.SECTION_ID.getName()));
        st.bindLong(15, values.getAsLong(Columns.LESSON_ID.getName()));
        st.bindLong(16, values.getAsLong(Columns.QN_TYPE.getName()));
        st.bindLong(17, values.getAsLong(Columns.STUDENT_ANSWER.getName()));
        st.bindLong(18, values.getAsLong(Columns.STUDENT_MARKS.getName()));
    }

    /**
     * Declaration order is the column order for PROJECTION, the DDL, insertSql and bindValues.
     * Adding a constant in the middle shifts every later ordinal and placeholder.
     */
    public enum Columns implements ColumnMetadata {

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

        /**
         * The name is used in SQL text and projections; the type is the raw SQL type spliced into
         * CREATE TABLE.
         */
        private final String columnName;
        private final String columnType;

        Columns(String name, String type) {
            columnName = name;
            columnType = type;
        }

        @Override
        public int getIndex() {
            // Example: ANSWER returns 4 and is bound at placeholder 5.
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
