package com.zalvotor.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

/**
 * Static contract for the dbTestList table; it cannot be instantiated.
 */
public final class ZalvotorContent$dbTestList extends ZalvotorContent {
    public static final String TABLE_NAME = "dbTestList";
    public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/zalvotor-dbtestlist";
    public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/zalvotor-dbtestlist";
    private static final String TAG = ZalvotorContent$dbTestList.class.getSimpleName();
    public static final Uri CONTENT_URI = Uri.parse(ZalvotorContent.CONTENT_URI + "/dbTestList");

    private ZalvotorContent$dbTestList() {
    }

    /**
     * Enum order, so each cursor column sits at its getIndex() position.
     */
    public static final String[] PROJECTION = {
            ZalvotorContent$dbTestList$Columns.ID.getName(),
            ZalvotorContent$dbTestList$Columns.TITLE.getName(),
            ZalvotorContent$dbTestList$Columns.TEST_ID.getName(),
            ZalvotorContent$dbTestList$Columns.QUESTION_COUNT.getName(),
            ZalvotorContent$dbTestList$Columns.DURATION.getName(),
            ZalvotorContent$dbTestList$Columns.TOTAL_MARKS.getName(),
            ZalvotorContent$dbTestList$Columns.RETAKE_COUNT.getName(),
            ZalvotorContent$dbTestList$Columns.LAST_MODIFIED.getName(),
            ZalvotorContent$dbTestList$Columns.STATE_POSTING.getName(),
            ZalvotorContent$dbTestList$Columns.START_TIME.getName(),
            ZalvotorContent$dbTestList$Columns.STUDENT_MARKS.getName()
    };

    /**
     * _id is the single INTEGER primary key and so the rowid, and duplicates are rejected.
     * start_time and student_marks default to 0 only when an insert leaves them out, which
     * insertSql does not.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + ZalvotorContent$dbTestList$Columns.ID.getName() + " " + ZalvotorContent$dbTestList$Columns.ID.getType() + ", "
                + ZalvotorContent$dbTestList$Columns.TITLE.getName() + " " + ZalvotorContent$dbTestList$Columns.TITLE.getType() + ", "
                + ZalvotorContent$dbTestList$Columns.TEST_ID.getName() + " " + ZalvotorContent$dbTestList$Columns.TEST_ID.getType() + ", "
                + ZalvotorContent$dbTestList$Columns.QUESTION_COUNT.getName() + " " + ZalvotorContent$dbTestList$Columns.QUESTION_COUNT.getType() + ", "
                + ZalvotorContent$dbTestList$Columns.DURATION.getName() + " " + ZalvotorContent$dbTestList$Columns.DURATION.getType() + ", "
                + ZalvotorContent$dbTestList$Columns.TOTAL_MARKS.getName() + " " + ZalvotorContent$dbTestList$Columns.TOTAL_MARKS.getType() + ", "
                + ZalvotorContent$dbTestList$Columns.RETAKE_COUNT.getName() + " " + ZalvotorContent$dbTestList$Columns.RETAKE_COUNT.getType() + ", "
                + ZalvotorContent$dbTestList$Columns.LAST_MODIFIED.getName() + " " + ZalvotorContent$dbTestList$Columns.LAST_MODIFIED.getType() + ", "
                + ZalvotorContent$dbTestList$Columns.STATE_POSTING.getName() + " " + ZalvotorContent$dbTestList$Columns.STATE_POSTING.getType() + ", "
                + ZalvotorContent$dbTestList$Columns.START_TIME.getName() + " " + ZalvotorContent$dbTestList$Columns.START_TIME.getType() + " DEFAULT 0, "
                + ZalvotorContent$dbTestList$Columns.STUDENT_MARKS.getName() + " " + ZalvotorContent$dbTestList$Columns.STUDENT_MARKS.getType() + " DEFAULT 0, "
                + "PRIMARY KEY (" + ZalvotorContent$dbTestList$Columns.ID.getName() + "));");
    }

    /**
     * Only a version below 1 rebuilds the table. An increase keeps rows and schema, and a decrease
     * throws.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 1) {
            Log.i(TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
            createTable(db);
        } else {
            if (oldVersion < newVersion) {
                // No migration runs; this only lets the downgrade check pass.
                oldVersion = newVersion;
            }
            if (oldVersion != newVersion) {
                throw new IllegalStateException("Error upgrading the database to version " + newVersion);
            }
        }
    }

    /**
     * Eleven columns and eleven placeholders, in bindValues order.
     */
    static String insertSql() {
        return "INSERT INTO " + TABLE_NAME + " ( "
                + ZalvotorContent$dbTestList$Columns.ID.getName() + ", "
                + ZalvotorContent$dbTestList$Columns.TITLE.getName() + ", "
                + ZalvotorContent$dbTestList$Columns.TEST_ID.getName() + ", "
                + ZalvotorContent$dbTestList$Columns.QUESTION_COUNT.getName() + ", "
                + ZalvotorContent$dbTestList$Columns.DURATION.getName() + ", "
                + ZalvotorContent$dbTestList$Columns.TOTAL_MARKS.getName() + ", "
                + ZalvotorContent$dbTestList$Columns.RETAKE_COUNT.getName() + ", "
                + ZalvotorContent$dbTestList$Columns.LAST_MODIFIED.getName() + ", "
                + ZalvotorContent$dbTestList$Columns.STATE_POSTING.getName() + ", "
                + ZalvotorContent$dbTestList$Columns.START_TIME.getName() + ", "
                + ZalvotorContent$dbTestList$Columns.STUDENT_MARKS.getName()
                + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    /**
     * Position is getIndex() + 1, e.g. STATE_POSTING (index 8) binds at 9. Every integer is
     * unboxed from getAsLong, so a missing or unconvertible value throws NullPointerException,
     * including start_time and student_marks despite their defaults.
     */
    static void bindValues(SQLiteStatement st, ContentValues values) {
        st.bindLong(1, values.getAsLong(ZalvotorContent$dbTestList$Columns.ID.getName()));
        String sTitle = values.getAsString(ZalvotorContent$dbTestList$Columns.TITLE.getName());
        // A null or missing title is stored as an empty string.
        st.bindString(2, sTitle == null ? "" : sTitle);
        st.bindLong(3, values.getAsLong(ZalvotorContent$dbTestList$Columns.TEST_ID.getName()));
        st.bindLong(4, values.getAsLong(ZalvotorContent$dbTestList$Columns.QUESTION_COUNT.getName()));
        st.bindLong(5, values.getAsLong(ZalvotorContent$dbTestList$Columns.DURATION.getName()));
        st.bindLong(6, values.getAsLong(ZalvotorContent$dbTestList$Columns.TOTAL_MARKS.getName()));
        st.bindLong(7, values.getAsLong(ZalvotorContent$dbTestList$Columns.RETAKE_COUNT.getName()));
        st.bindLong(8, values.getAsLong(ZalvotorContent$dbTestList$Columns.LAST_MODIFIED.getName()));
        st.bindLong(9, values.getAsLong(ZalvotorContent$dbTestList$Columns.STATE_POSTING.getName()));
        st.bindLong(10, values.getAsLong(ZalvotorContent$dbTestList$Columns.START_TIME.getName()));
        st.bindLong(11, values.getAsLong(ZalvotorContent$dbTestList$Columns.STUDENT_MARKS.getName()));
    }

}
