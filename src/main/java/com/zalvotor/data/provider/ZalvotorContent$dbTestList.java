/*
 * Defines the eleven-column test list table for the content provider, and static helpers that
 * create it, handle version changes and bind rows to a prepared insert. Column names and SQL types
 * come from the Columns enum. PROJECTION, the DDL, insertSql and bindValues all follow the enum's
 * declaration order, so a constant's ordinal is its cursor position under PROJECTION and one less
 * than its placeholder. An ordinary upgrade keeps stored rows; only a stored version below 1
 * rebuilds the table.
 */
package com.zalvotor.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.zalvotor.data.provider.util.ColumnMetadata;

public final class ZalvotorContent$dbTestList extends ZalvotorContent {
    public static final String TABLE_NAME = "dbTestList";
    public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/zalvotor-dbtestlist";
    public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/zalvotor-dbtestlist";
    private static final String TAG = ZalvotorContent$dbTestList.class.getSimpleName();
    /**
     * Appends /dbTestList to the base URI.
     */
    public static final Uri CONTENT_URI = Uri.parse(ZalvotorContent.CONTENT_URI + "/dbTestList");

    private ZalvotorContent$dbTestList() {
    }

    /**
     * Kept in enum order so getIndex() works as a cursor index; DURATION, ordinal 4, is cursor
     * column 4.
     */
    public static final String[] PROJECTION = {
            Columns.ID.getName(),
            Columns.TITLE.getName(),
            Columns.TEST_ID.getName(),
            Columns.QUESTION_COUNT.getName(),
            Columns.DURATION.getName(),
            Columns.TOTAL_MARKS.getName(),
            Columns.RETAKE_COUNT.getName(),
            Columns.LAST_MODIFIED.getName(),
            Columns.STATE_POSTING.getName(),
            Columns.START_TIME.getName(),
            Columns.STUDENT_MARKS.getName()
    };

    /**
     * start_time and student_marks default to 0 only when an insert omits them; insertSql names
     * all eleven columns, so rows written through it take the bound values. _id is declared
     * integer and is the sole primary key, so SQLite uses it as the rowid and a duplicate _id
     * fails.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + Columns.ID.getName() + " " + Columns.ID.getType() + ", "
                + Columns.TITLE.getName() + " " + Columns.TITLE.getType() + ", "
                + Columns.TEST_ID.getName() + " " + Columns.TEST_ID.getType() + ", "
                + Columns.QUESTION_COUNT.getName() + " " + Columns.QUESTION_COUNT.getType() + ", "
                + Columns.DURATION.getName() + " " + Columns.DURATION.getType() + ", "
                + Columns.TOTAL_MARKS.getName() + " " + Columns.TOTAL_MARKS.getType() + ", "
                + Columns.RETAKE_COUNT.getName() + " " + Columns.RETAKE_COUNT.getType() + ", "
                + Columns.LAST_MODIFIED.getName() + " " + Columns.LAST_MODIFIED.getType() + ", "
                + Columns.STATE_POSTING.getName() + " " + Columns.STATE_POSTING.getType() + ", "
                + Columns.START_TIME.getName() + " " + Columns.START_TIME.getType() + " DEFAULT 0, "
                + Columns.STUDENT_MARKS.getName() + " " + Columns.STUDENT_MARKS.getType() + " DEFAULT 0, "
                + "PRIMARY KEY (" + Columns.ID.getName() + "));");
    }

    /**
     * An oldVersion below 1 drops and recreates the table. Any other lower oldVersion is set to
     * newVersion, so the check throws only on a downgrade. Example: 0 to 2 rebuilds, 1 to 2 keeps
     * the rows, and 3 to 2 throws IllegalStateException.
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

    static String insertSql() {
        return "INSERT INTO " + TABLE_NAME + " ( "
                + Columns.ID.getName() + ", "
                + Columns.TITLE.getName() + ", "
                + Columns.TEST_ID.getName() + ", "
                + Columns.QUESTION_COUNT.getName() + ", "
                + Columns.DURATION.getName() + ", "
                + Columns.TOTAL_MARKS.getName() + ", "
                + Columns.RETAKE_COUNT.getName() + ", "
                + Columns.LAST_MODIFIED.getName() + ", "
                + Columns.STATE_POSTING.getName() + ", "
                + Columns.START_TIME.getName() + ", "
                + Columns.STUDENT_MARKS.getName()
                + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    /**
     * Only title has a fallback: an empty string for a missing or null value. The ten integer
     * values, including start_time and student_marks, must all be present and convertible, since
     * getAsLong otherwise returns null and unboxing it throws NullPointerException.
     */
    static void bindValues(SQLiteStatement st, ContentValues values) {
        st.bindLong(1, values.getAsLong(Columns.ID.getName()));
        String sTitle = values.getAsString(Columns.TITLE.getName());
        st.bindString(2, sTitle == null ? "" : sTitle);
        st.bindLong(3, values.getAsLong(Columns.TEST_ID.getName()));
        st.bindLong(4, values.getAsLong(Columns.QUESTION_COUNT.getName()));
        st.bindLong(5, values.getAsLong(Columns.DURATION.getName()));
        st.bindLong(6, values.getAsLong(Columns.TOTAL_MARKS.getName()));
        st.bindLong(7, values.getAsLong(Columns.RETAKE_COUNT.getName()));
        st.bindLong(8, values.getAsLong(Columns.LAST_MODIFIED.getName()));
        st.bindLong(9, values.getAsLong(Columns.STATE_POSTING.getName()));
        st.bindLong(10, values.getAsLong(Columns.START_TIME.getName()));
        st.bindLong(11, values.getAsLong(Columns.STUDENT_MARKS.getName()));
    }

    /**
     * Reordering constants shifts ordinals and bind numbers, so every column list in this class
     * must follow.
     */
    public enum Columns implements ColumnMetadata {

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

        Columns(String name, String type) {
            columnName = name;
            columnType = type;
        }

        @Override
        public int getIndex() {
            // Example: START_TIME returns 9 and binds at placeholder 10.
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
