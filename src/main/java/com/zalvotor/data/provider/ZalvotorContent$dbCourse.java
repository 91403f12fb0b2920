/*
 * Defines the course table for the content provider: its name, URI and MIME types, the column
 * list, and static helpers that create the table, rebuild it on upgrade and write rows through a
 * prepared insert. The Columns enum supplies every column name and SQL type. PROJECTION,
 * createTable, insertSql and bindValues all list the columns in enum declaration order, so a
 * constant's ordinal is its cursor position under PROJECTION and one less than its placeholder
 * number. bindValues fills exactly the ten placeholders of the statement text that insertSql
 * returns, so the two are used as a pair.
 */
package com.zalvotor.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.zalvotor.data.provider.util.ColumnMetadata;

public final class ZalvotorContent$dbCourse extends ZalvotorContent {
    public static final String TABLE_NAME = "dbCourse";
    public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/zalvotor-dbcourse";
    public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/zalvotor-dbcourse";
    private static final String TAG = ZalvotorContent$dbCourse.class.getSimpleName();
    /**
     * Appends /dbCourse to the base URI, so it follows any change to that base.
     */
    public static final Uri CONTENT_URI = Uri.parse(ZalvotorContent.CONTENT_URI + "/dbCourse");

    private ZalvotorContent$dbCourse() {
    }

    /**
     * getIndex() returns the ordinal, so this array must keep enum order; with it, IMG_URL
     * (ordinal 2) is cursor column 2.
     */
    public static final String[] PROJECTION = {
            Columns.ID.getName(),
            Columns.TITLE.getName(),
            Columns.IMG_URL.getName(),
            Columns.COURSE_ID.getName(),
            Columns.SYNC_TIMESTAMP.getName(),
            Columns.CREATED_AT.getName(),
            Columns.COURSE_TYPE.getName(),
            Columns.LESSON_COUNT.getName(),
            Columns.TEACHER_NAME.getName(),
            Columns.TEACHER_PHOTO.getName()
    };

    /**
     * _id is declared integer and is the sole primary key, so SQLite uses it as the rowid and an
     * insert with an existing _id fails.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + Columns.ID.getName() + " " + Columns.ID.getType() + ", "
                + Columns.TITLE.getName() + " " + Columns.TITLE.getType() + ", "
                + Columns.IMG_URL.getName() + " " + Columns.IMG_URL.getType() + ", "
                + Columns.COURSE_ID.getName() + " " + Columns.COURSE_ID.getType() + ", "
                + Columns.SYNC_TIMESTAMP.getName() + " " + Columns.SYNC_TIMESTAMP.getType() + ", "
                + Columns.CREATED_AT.getName() + " " + Columns.CREATED_AT.getType() + ", "
                + Columns.COURSE_TYPE.getName() + " " + Columns.COURSE_TYPE.getType() + ", "
                + Columns.LESSON_COUNT.getName() + " " + Columns.LESSON_COUNT.getType() + ", "
                + Columns.TEACHER_NAME.getName() + " " + Columns.TEACHER_NAME.getType() + ", "
                + Columns.TEACHER_PHOTO.getName() + " " + Columns.TEACHER_PHOTO.getType() + ", "
                + "PRIMARY KEY (" + Columns.ID.getName() + "));");
    }

    /**
     * Both upgrade branches drop and recreate the table, so stored courses are lost for any
     * oldVersion below 1 or below newVersion. Equal versions leave the table alone and a downgrade
     * throws. Example: 2 to 3 rebuilds, 3 to 3 returns, and 4 to 3 throws IllegalStateException.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 1) {
            Log.i(TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
            createTable(db);
            return;
        } else if (oldVersion < newVersion) {
            Log.i(TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
            createTable(db);
            return;
        } else if (oldVersion != newVersion) {
            throw new IllegalStateException("Error upgrading the database to version " + newVersion);
        }
    }

    static String insertSql() {
        return "INSERT INTO " + TABLE_NAME + " ( "
                + Columns.ID.getName() + ", "
                + Columns.TITLE.getName() + ", "
                + Columns.IMG_URL.getName() + ", "
                + Columns.COURSE_ID.getName() + ", "
                + Columns.SYNC_TIMESTAMP.getName() + ", "
                + Columns.CREATED_AT.getName() + ", "
                + Columns.COURSE_TYPE.getName() + ", "
                + Columns.LESSON_COUNT.getName() + ", "
                + Columns.TEACHER_NAME.getName() + ", "
                + Columns.TEACHER_PHOTO.getName()
                + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    /**
     * Text values fall back to an empty string when absent or null, so this path never stores NULL
     * text. Integer values have no fallback: getAsLong yields null for a missing or unconvertible
     * entry, and unboxing that throws NullPointerException. So _id, course_id, sync_timestamp,
     * created_at and lesson_count must all be set.
     */
    static void bindValues(SQLiteStatement st, ContentValues values) {
        st.bindLong(1, values.getAsLong(Columns.ID.getName()));
        String sTitle = values.getAsString(Columns.TITLE.getName());
        st.bindString(2, sTitle == null ? "" : sTitle);
        String sImg_url = values.getAsString(Columns.IMG_URL.getName());
        st.bindString(3, sImg_url == null ? "" : sImg_url);
        st.bindLong(4, values.getAsLong(Columns.COURSE_ID.getName()));
        st.bindLong(5, values.getAsLong(Columns.SYNC_TIMESTAMP.getName()));
        st.bindLong(6, values.getAsLong(Columns.CREATED_AT.getName()));
        String sCourse_type = values.getAsString(Columns.COURSE_TYPE.getName());
        st.bindString(7, sCourse_type == null ? "" : sCourse_type);
        st.bindLong(8, values.getAsLong(Columns.LESSON_COUNT.getName()));
        String sTeacher_name = values.getAsString(Columns.TEACHER_NAME.getName());
        st.bindString(9, sTeacher_name == null ? "" : sTeacher_name);
        String sTeacher_photo = values.getAsString(Columns.TEACHER_PHOTO.getName());
        st.bindString(10, sTeacher_photo == null ? "" : sTeacher_photo);
    }

    /**
     * Adding or reordering a constant shifts every later ordinal, so PROJECTION, createTable,
     * insertSql and bindValues must change with it.
     */
    public enum Columns implements ColumnMetadata {

        ID("_id", "integer"),

        TITLE("title", "text"),
        IMG_URL("img_url", "text"),
        COURSE_ID("course_id", "integer"),

        SYNC_TIMESTAMP("sync_timestamp", "integer"),
        CREATED_AT("created_at", "integer"),
        COURSE_TYPE("course_type", "text"),
        LESSON_COUNT("lesson_count", "integer"),
        TEACHER_NAME("teacher_name", "text"),
        TEACHER_PHOTO("teacher_photo", "text");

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
