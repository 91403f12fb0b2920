package com.zalvotor.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

/**
 * Static contract for the dbCourse table: URI, MIME types, projection, schema, upgrade rule and
 * insert helpers. The private constructor blocks instantiation.
 */
public final class ZalvotorContent$dbCourse extends ZalvotorContent {
    public static final String TABLE_NAME = "dbCourse";
    public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/zalvotor-dbcourse";
    /**
     * Item type for a single row; TYPE_DIR_TYPE covers the whole table.
     */
    public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/zalvotor-dbcourse";
    private static final String TAG = ZalvotorContent$dbCourse.class.getSimpleName();
    public static final Uri CONTENT_URI = Uri.parse(ZalvotorContent.CONTENT_URI + "/dbCourse");

    private ZalvotorContent$dbCourse() {
    }

    /**
     * Listed in enum order, so a cursor opened with this projection holds each column at its
     * getIndex() position.
     */
    public static final String[] PROJECTION = {
            ZalvotorContent$dbCourse$Columns.ID.getName(),
            ZalvotorContent$dbCourse$Columns.TITLE.getName(),
            ZalvotorContent$dbCourse$Columns.IMG_URL.getName(),
            ZalvotorContent$dbCourse$Columns.COURSE_ID.getName(),
            ZalvotorContent$dbCourse$Columns.SYNC_TIMESTAMP.getName(),
            ZalvotorContent$dbCourse$Columns.CREATED_AT.getName(),
            ZalvotorContent$dbCourse$Columns.COURSE_TYPE.getName(),
            ZalvotorContent$dbCourse$Columns.LESSON_COUNT.getName(),
            ZalvotorContent$dbCourse$Columns.TEACHER_NAME.getName(),
            ZalvotorContent$dbCourse$Columns.TEACHER_PHOTO.getName()
    };

    /**
     * Every column is nullable and none has a default. _id is the single INTEGER primary key, so
     * SQLite uses it as the rowid and rejects a duplicate _id.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + ZalvotorContent$dbCourse$Columns.ID.getName() + " " + ZalvotorContent$dbCourse$Columns.ID.getType() + ", "
                + ZalvotorContent$dbCourse$Columns.TITLE.getName() + " " + ZalvotorContent$dbCourse$Columns.TITLE.getType() + ", "
                + ZalvotorContent$dbCourse$Columns.IMG_URL.getName() + " " + ZalvotorContent$dbCourse$Columns.IMG_URL.getType() + ", "
                + ZalvotorContent$dbCourse$Columns.COURSE_ID.getName() + " " + ZalvotorContent$dbCourse$Columns.COURSE_ID.getType() + ", "
                + ZalvotorContent$dbCourse$Columns.SYNC_TIMESTAMP.getName() + " " + ZalvotorContent$dbCourse$Columns.SYNC_TIMESTAMP.getType() + ", "
                + ZalvotorContent$dbCourse$Columns.CREATED_AT.getName() + " " + ZalvotorContent$dbCourse$Columns.CREATED_AT.getType() + ", "
                + ZalvotorContent$dbCourse$Columns.COURSE_TYPE.getName() + " " + ZalvotorContent$dbCourse$Columns.COURSE_TYPE.getType() + ", "
                + ZalvotorContent$dbCourse$Columns.LESSON_COUNT.getName() + " " + ZalvotorContent$dbCourse$Columns.LESSON_COUNT.getType() + ", "
                + ZalvotorContent$dbCourse$Columns.TEACHER_NAME.getName() + " " + ZalvotorContent$dbCourse$Columns.TEACHER_NAME.getType() + ", "
                + ZalvotorContent$dbCourse$Columns.TEACHER_PHOTO.getName() + " " + ZalvotorContent$dbCourse$Columns.TEACHER_PHOTO.getType() + ", "
                + "PRIMARY KEY (" + ZalvotorContent$dbCourse$Columns.ID.getName() + "));");
    }

    /**
     * Any version increase drops and recreates this table, losing every course row. The same
     * version does nothing, and a lower one throws.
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

    /**
     * Column order must match the bind positions in bindValues: ten columns, ten placeholders.
     */
    static String insertSql() {
        return "INSERT INTO " + TABLE_NAME + " ( "
                + ZalvotorContent$dbCourse$Columns.ID.getName() + ", "
                + ZalvotorContent$dbCourse$Columns.TITLE.getName() + ", "
                + ZalvotorContent$dbCourse$Columns.IMG_URL.getName() + ", "
                + ZalvotorContent$dbCourse$Columns.COURSE_ID.getName() + ", "
                + ZalvotorContent$dbCourse$Columns.SYNC_TIMESTAMP.getName() + ", "
                + ZalvotorContent$dbCourse$Columns.CREATED_AT.getName() + ", "
                + ZalvotorContent$dbCourse$Columns.COURSE_TYPE.getName() + ", "
                + ZalvotorContent$dbCourse$Columns.LESSON_COUNT.getName() + ", "
                + ZalvotorContent$dbCourse$Columns.TEACHER_NAME.getName() + ", "
                + ZalvotorContent$dbCourse$Columns.TEACHER_PHOTO.getName()
                + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    /**
     * Bind position is getIndex() + 1, e.g. COURSE_ID (index 3) binds at 4. Integer values are
     * unboxed from getAsLong, so each must be present and convertible to a long, or a
     * NullPointerException is thrown.
     */
    static void bindValues(SQLiteStatement st, ContentValues values) {
        st.bindLong(1, values.getAsLong(ZalvotorContent$dbCourse$Columns.ID.getName()));
        String sTitle = values.getAsString(ZalvotorContent$dbCourse$Columns.TITLE.getName());
        // Null or missing text is stored as an empty string, so rows inserted here never hold NULL
        // text.
        st.bindString(2, sTitle == null ? "" : sTitle);
        String sImg_url = values.getAsString(ZalvotorContent$dbCourse$Columns.IMG_URL.getName());
        st.bindString(3, sImg_url == null ? "" : sImg_url);
        st.bindLong(4, values.getAsLong(ZalvotorContent$dbCourse$Columns.COURSE_ID.getName()));
        st.bindLong(5, values.getAsLong(ZalvotorContent$dbCourse$Columns.SYNC_TIMESTAMP.getName()));
        st.bindLong(6, values.getAsLong(ZalvotorContent$dbCourse$Columns.CREATED_AT.getName()));
        String sCourse_type = values.getAsString(ZalvotorContent$dbCourse$Columns.COURSE_TYPE.getName());
        st.bindString(7, sCourse_type == null ? "" : sCourse_type);
        st.bindLong(8, values.getAsLong(ZalvotorContent$dbCourse$Columns.LESSON_COUNT.getName()));
        String sTeacher_name = values.getAsString(ZalvotorContent$dbCourse$Columns.TEACHER_NAME.getName());
        st.bindString(9, sTeacher_name == null ? "" : sTeacher_name);
        String sTeacher_photo = values.getAsString(ZalvotorContent$dbCourse$Columns.TEACHER_PHOTO.getName());
        st.bindString(10, sTeacher_photo == null ? "" : sTeacher_photo);
    }

}
