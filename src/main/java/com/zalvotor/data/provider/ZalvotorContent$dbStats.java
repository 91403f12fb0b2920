/*
 * Defines the stats table for the content provider, whose seven columns are all integers, plus
 * static helpers that create it, handle version changes and bind rows to a prepared insert. The
 * Columns enum order drives PROJECTION, the DDL, insertSql and bindValues, so a constant's ordinal
 * is its cursor position under PROJECTION and one less than its placeholder. An ordinary upgrade
 * keeps stored rows; only a stored version below 1 rebuilds the table.
 */
package com.zalvotor.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.zalvotor.data.provider.util.ColumnMetadata;

public final class ZalvotorContent$dbStats extends ZalvotorContent {
    public static final String TABLE_NAME = "dbStats";
    public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/zalvotor-dbstats";
    public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/zalvotor-dbstats";
    private static final String TAG = ZalvotorContent$dbStats.class.getSimpleName();
    public static final Uri CONTENT_URI = Uri.parse(ZalvotorContent.CONTENT_URI + "/dbStats");

    private ZalvotorContent$dbStats() {
    }

    /**
     * Kept in enum order so getIndex() can index a cursor built from it; QUIZ_MARKS, ordinal 6, is
     * cursor column 6.
     */
    public static final String[] PROJECTION = {
            Columns.ID.getName(),
            Columns.LESSON_ID.getName(),
            Columns.COURSE_ID.getName(),
            Columns.DISCIPLINE_ID.getName(),
            Columns.IS_VIDEO_COMPLETED.getName(),
            Columns.IS_QUIZ_COMPLETED.getName(),
            Columns.QUIZ_MARKS.getName()
    };

    /**
     * The three DEFAULT 0 columns take that value only when an insert omits them. insertSql names
     * all seven columns, so rows written through it use the bound values.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + Columns.ID.getName() + " " + Columns.ID.getType() + ", "
                + Columns.LESSON_ID.getName() + " " + Columns.LESSON_ID.getType() + ", "
                + Columns.COURSE_ID.getName() + " " + Columns.COURSE_ID.getType() + ", "
                + Columns.DISCIPLINE_ID.getName() + " " + Columns.DISCIPLINE_ID.getType() + ", "
                + Columns.IS_VIDEO_COMPLETED.getName() + " " + Columns.IS_VIDEO_COMPLETED.getType() + " DEFAULT 0, "
                + Columns.IS_QUIZ_COMPLETED.getName() + " " + Columns.IS_QUIZ_COMPLETED.getType() + " DEFAULT 0, "
                + Columns.QUIZ_MARKS.getName() + " " + Columns.QUIZ_MARKS.getType() + " DEFAULT 0, "
                + "PRIMARY KEY (" + Columns.ID.getName() + "));");
    }

    /**
     * An oldVersion below 1 drops and recreates the table and its data. Otherwise a lower
     * oldVersion is set to newVersion, so only a downgrade reaches the throw. Example: 0 to 2
     * rebuilds, 1 to 2 keeps the table, and 2 to 1 throws IllegalStateException.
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
                + Columns.LESSON_ID.getName() + ", "
                + Columns.COURSE_ID.getName() + ", "
                + Columns.DISCIPLINE_ID.getName() + ", "
                + Columns.IS_VIDEO_COMPLETED.getName() + ", "
                + Columns.IS_QUIZ_COMPLETED.getName() + ", "
                + Columns.QUIZ_MARKS.getName()
                + " ) VALUES (?, ?, ?, ?, ?, ?, ?)";
    }

    /**
     * No value has a fallback. Every key, including the three with table defaults, must be present
     * and convertible to a long; otherwise getAsLong returns null, and unboxing it throws
     * NullPointerException.
     */
    static void bindValues(SQLiteStatement st, ContentValues values) {
        st.bindLong(1, values.getAsLong(Columns.ID.getName()));
        st.bindLong(2, values.getAsLong(Columns.LESSON_ID.getName()));
        st.bindLong(3, values.getAsLong(Columns.COURSE_ID.getName()));
        st.bindLong(4, values.getAsLong(Columns.DISCIPLINE_ID.getName()));
        st.bindLong(5, values.getAsLong(Columns.IS_VIDEO_COMPLETED.getName()));
        st.bindLong(6, values.getAsLong(Columns.IS_QUIZ_COMPLETED.getName()));
        st.bindLong(7, values.getAsLong(Columns.QUIZ_MARKS.getName()));
    }

    /**
     * Ordinals follow declaration order, so changing that order shifts positions in every list in
     * this class.
     */
    public enum Columns implements ColumnMetadata {

        ID("_id", "integer"),

        LESSON_ID("lesson_id", "integer"),
        COURSE_ID("course_id", "integer"),
        DISCIPLINE_ID("discipline_id", "integer"),
        IS_VIDEO_COMPLETED("is_video_completed", "integer"),
        IS_QUIZ_COMPLETED("is_quiz_completed", "integer"),
        QUIZ_MARKS("quiz_marks", "integer");

        private final String columnName;
        private final String columnType;

        Columns(String name, String type) {
            columnName = name;
            columnType = type;
        }

        @Override
        public int getIndex() {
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
