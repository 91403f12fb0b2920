package com.zalvotor.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

/**
 * Static contract for the dbStats table; it cannot be instantiated.
 */
public final class ZalvotorContent$dbStats extends ZalvotorContent {
    public static final String TABLE_NAME = "dbStats";
    public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/zalvotor-dbstats";
    public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/zalvotor-dbstats";
    private static final String TAG = ZalvotorContent$dbStats.class.getSimpleName();
    public static final Uri CONTENT_URI = Uri.parse(ZalvotorContent.CONTENT_URI + "/dbStats");

    private ZalvotorContent$dbStats() {
    }

    /**
     * Enum order, so each cursor column sits at its getIndex() position.
     */
    public static final String[] PROJECTION = {
            ZalvotorContent$dbStats$Columns.ID.getName(),
            ZalvotorContent$dbStats$Columns.LESSON_ID.getName(),
            ZalvotorContent$dbStats$Columns.COURSE_ID.getName(),
            ZalvotorContent$dbStats$Columns.DISCIPLINE_ID.getName(),
            ZalvotorContent$dbStats$Columns.IS_VIDEO_COMPLETED.getName(),
            ZalvotorContent$dbStats$Columns.IS_QUIZ_COMPLETED.getName(),
            ZalvotorContent$dbStats$Columns.QUIZ_MARKS.getName()
    };

    /**
     * _id is the single INTEGER primary key and thus the rowid. The two completion flags and
     * quiz_marks default to 0 only when an insert omits them, which insertSql does not.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + ZalvotorContent$dbStats$Columns.ID.getName() + " " + ZalvotorContent$dbStats$Columns.ID.getType() + ", "
                + ZalvotorContent$dbStats$Columns.LESSON_ID.getName() + " " + ZalvotorContent$dbStats$Columns.LESSON_ID.getType() + ", "
                + ZalvotorContent$dbStats$Columns.COURSE_ID.getName() + " " + ZalvotorContent$dbStats$Columns.COURSE_ID.getType() + ", "
                + ZalvotorContent$dbStats$Columns.DISCIPLINE_ID.getName() + " " + ZalvotorContent$dbStats$Columns.DISCIPLINE_ID.getType() + ", "
                + ZalvotorContent$dbStats$Columns.IS_VIDEO_COMPLETED.getName() + " " + ZalvotorContent$dbStats$Columns.IS_VIDEO_COMPLETED.getType() + " DEFAULT 0, "
                + ZalvotorContent$dbStats$Columns.IS_QUIZ_COMPLETED.getName() + " " + ZalvotorContent$dbStats$Columns.IS_QUIZ_COMPLETED.getType() + " DEFAULT 0, "
                + ZalvotorContent$dbStats$Columns.QUIZ_MARKS.getName() + " " + ZalvotorContent$dbStats$Columns.QUIZ_MARKS.getType() + " DEFAULT 0, "
                + "PRIMARY KEY (" + ZalvotorContent$dbStats$Columns.ID.getName() + "));");
    }

    /**
     * Only a version below 1 rebuilds the table. An increase keeps rows unchanged, and a decrease
     * throws.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 1) {
            Log.i(TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
            createTable(db);
        } else {
            if (oldVersion < newVersion) {
                // No migration runs; the assignment just lets the check below pass.
                oldVersion = newVersion;
            }
            if (oldVersion != newVersion) {
                throw new IllegalStateException("Error upgrading the database to version " + newVersion);
            }
        }
    }

    /**
     * Seven columns and seven placeholders, in the same order as bindValues.
     */
    static String insertSql() {
        return "INSERT INTO " + TABLE_NAME + " ( "
                + ZalvotorContent$dbStats$Columns.ID.getName() + ", "
                + ZalvotorContent$dbStats$Columns.LESSON_ID.getName() + ", "
                + ZalvotorContent$dbStats$Columns.COURSE_ID.getName() + ", "
                + ZalvotorContent$dbStats$Columns.DISCIPLINE_ID.getName() + ", "
                + ZalvotorContent$dbStats$Columns.IS_VIDEO_COMPLETED.getName() + ", "
                + ZalvotorContent$dbStats$Columns.IS_QUIZ_COMPLETED.getName() + ", "
                + ZalvotorContent$dbStats$Columns.QUIZ_MARKS.getName()
                + " ) VALUES (?, ?, ?, ?, ?, ?, ?)";
    }

    /**
     * All columns are integers unboxed from getAsLong, so every one, including the defaulted ones,
     * must be present and convertible, or a NullPointerException is thrown. Position is getIndex()
     * + 1, e.g. QUIZ_MARKS binds at 7.
     */
    static void bindValues(SQLiteStatement st, ContentValues values) {
        st.bindLong(1, values.getAsLong(ZalvotorContent$dbStats$Columns.ID.getName()));
        st.bindLong(2, values.getAsLong(ZalvotorContent$dbStats$Columns.LESSON_ID.getName()));
        st.bindLong(3, values.getAsLong(ZalvotorContent$dbStats$Columns.COURSE_ID.getName()));
        st.bindLong(4, values.getAsLong(ZalvotorContent$dbStats$Columns.DISCIPLINE_ID.getName()));
        st.bindLong(5, values.getAsLong(ZalvotorContent$dbStats$Columns.IS_VIDEO_COMPLETED.getName()));
        st.bindLong(6, values.getAsLong(ZalvotorContent$dbStats$Columns.IS_QUIZ_COMPLETED.getName()));
        st.bindLong(7, values.getAsLong(ZalvotorContent$dbStats$Columns.QUIZ_MARKS.getName()));
    }

}
