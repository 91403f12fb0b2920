/*
 * Defines the lesson table for the content provider: its name, URI, MIME types and column list,
 * and static helpers that create it, handle version changes and bind rows to a prepared insert.
 * Column names and SQL types come from the Columns enum. The projection, DDL, insert text and bind
 * calls all follow the enum's declaration order, so ordinal plus one is each column's placeholder
 * number. Unlike the course table, an ordinary upgrade keeps existing lesson rows; the table is
 * rebuilt only when the stored version is below 1.
 */
package com.zalvotor.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.zalvotor.data.provider.util.ColumnMetadata;

public final class ZalvotorContent$dbLesson extends ZalvotorContent {
    public static final String TABLE_NAME = "dbLesson";
    public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/zalvotor-dblesson";
    public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/zalvotor-dblesson";
    private static final String TAG = ZalvotorContent$dbLesson.class.getSimpleName();
    /**
     * Appends /dbLesson to the base URI.
     */
    public static final Uri CONTENT_URI = Uri.parse(ZalvotorContent.CONTENT_URI + "/dbLesson");

    private ZalvotorContent$dbLesson() {
    }

    /**
     * Kept in enum order so getIndex() works as a cursor index; SECTION_ID, ordinal 8, is cursor
     * column 8.
     */
    public static final String[] PROJECTION = {
            Columns.ID.getName(),
            Columns.TITLE.getName(),
            Columns.RESOURCE_TYPE.getName(),
            Columns.RESOURCE_URL.getName(),
            Columns.SUP_RESOURCE_URL.getName(),
            Columns.IMG_URL.getName(),
            Columns.LECTURE_NUMBER.getName(),
            Columns.LESSON_ID.getName(),
            Columns.SECTION_ID.getName(),
            Columns.COURSE_ID.getName(),
            Columns.IS_COMPLETED.getName(),
            Columns.IS_QUIZ_COMPLETED.getName()
    };

    /**
     * is_completed and is_quiz_completed default to 0 only when an insert leaves them out.
     * insertSql names every column, so rows written through it take the bound values instead.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + Columns.ID.getName() + " " + Columns.ID.getType() + ", "
                + Columns.TITLE.getName() + " " + Columns.TITLE.getType() + ", "
                + Columns.RESOURCE_TYPE.getName() + " " + Columns.RESOURCE_TYPE.getType() + ", "
                + Columns.RESOURCE_URL.getName() + " " + Columns.RESOURCE_URL.getType() + ", "
                + Columns.SUP_RESOURCE_URL.getName() + " " + Columns.SUP_RESOURCE_URL.getType() + ", "
                + Columns.IMG_URL.getName() + " " + Columns.IMG_URL.getType() + ", "
                + Columns.LECTURE_NUMBER.getName() + " " + Columns.LECTURE_NUMBER.getType() + ", "
                + Columns.LESSON_ID.getName() + " " + Columns.LESSON_ID.getType() + ", "
                + Columns.SECTION_ID.getName() + " " + Columns.SECTION_ID.getType() + ", "
                + Columns.COURSE_ID.getName() + " " + Columns.COURSE_ID.getType() + ", "
                + Columns.IS_COMPLETED.getName() + " " + Columns.IS_COMPLETED.getType() + " DEFAULT 0, "
                + Columns.IS_QUIZ_COMPLETED.getName() + " " + Columns.IS_QUIZ_COMPLETED.getType() + " DEFAULT 0, "
                + "PRIMARY KEY (" + Columns.ID.getName() + "));");
    }

    /**
     * Only an oldVersion below 1 drops and recreates the table. Otherwise a lower oldVersion is
     * raised to newVersion, so the check after it fails only on a downgrade. Example: 0 to 2
     * rebuilds, 1 to 2 keeps the table as is, and 3 to 2 throws IllegalStateException.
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
     * The twelve placeholders are filled by position in bindValues, so this column order and the
     * bind indexes must stay in step.
     */
    static String insertSql() {
        return "INSERT INTO " + TABLE_NAME + " ( "
                + Columns.ID.getName() + ", "
                + Columns.TITLE.getName() + ", "
                + Columns.RESOURCE_TYPE.getName() + ", "
                + Columns.RESOURCE_URL.getName() + ", "
                + Columns.SUP_RESOURCE_URL.getName() + ", "
                + Columns.IMG_URL.getName() + ", "
                + Columns.LECTURE_NUMBER.getName() + ", "
                + Columns.LESSON_ID.getName() + ", "
                + Columns.SECTION_ID.getName() + ", "
                + Columns.COURSE_ID.getName() + ", "
                + Columns.IS_COMPLETED.getName() + ", "
                + Columns.IS_QUIZ_COMPLETED.getName()
                + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    /**
     * Missing or null text values become empty strings. The seven integer values, including the
     * two completion flags, must all be present. A missing one makes getAsLong return null, and
     * the unboxing for bindLong throws NullPointerException, so the column defaults never apply
     * here.
     */
    static void bindValues(SQLiteStatement st, ContentValues values) {
        st.bindLong(1, values.getAsLong(Columns.ID.getName()));
        String sTitle = values.getAsString(Columns.TITLE.getName());
        st.bindString(2, sTitle == null ? "" : sTitle);
        String sResource_type = values.getAsString(Columns.RESOURCE_TYPE.getName());
        st.bindString(3, sResource_type == null ? "" : sResource_type);
        String sResource_url = values.getAsString(Columns.RESOURCE_URL.getName());
        st.bindString(4, sResource_url == null ? "" : sResource_url);
        String sSup_resource_url = values.getAsString(Columns.SUP_RESOURCE_URL.getName());
        st.bindString(5, sSup_resource_url == null ? "" : sSup_resource_url);
        String sImg_url = values.getAsString(Columns.IMG_URL.getName());
        st.bindString(6, sImg_url == null ? "" : sImg_url);
        st.bindLong(7, values.getAsLong(Columns.LECTURE_NUMBER.getName()));
        st.bindLong(8, values.getAsLong(Columns.LESSON_ID.getName()));
        st.bindLong(9, values.getAsLong(Columns.SECTION_ID.getName()));
        st.bindLong(10, values.getAsLong(Columns.COURSE_ID.getName()));
        st.bindLong(11, values.getAsLong(Columns.IS_COMPLETED.getName()));
        st.bindLong(12, values.getAsLong(Columns.IS_QUIZ_COMPLETED.getName()));
    }

    /**
     * Declaration order drives every column list in this class; moving a constant shifts later
     * ordinals and bind numbers.
     */
    public enum Columns implements ColumnMetadata {

        ID("_id", "integer"),

        TITLE("title", "text"),
        RESOURCE_TYPE("resource_type", "text"),
        RESOURCE_URL("resource_url", "text"),
        SUP_RESOURCE_URL("sup_resource_url", "text"),
        IMG_URL("img_url", "text"),
        LECTURE_NUMBER("lecture_number", "integer"),
        LESSON_ID("lesson_id", "integer"),
        SECTION_ID("section_id", "integer"),
        COURSE_ID("course_id", "integer"),
        IS_COMPLETED("is_completed", "integer"),
        IS_QUIZ_COMPLETED("is_quiz_completed", "integer");

        private final String columnName;
        private final String columnType;

        Columns(String name, String type) {
            columnName = name;
            columnType = type;
        }

        @Override
        public int getIndex() {
            // Example: LESSON_ID returns 7 and is bound at placeholder 8.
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
