/*
 * Defines the section table for the content provider and the static helpers that create it, handle
 * version changes and bind rows to a prepared insert. Its five columns come from the Columns enum.
 * PROJECTION, the CREATE TABLE text, insertSql and bindValues all follow the enum's declaration
 * order, so ordinal plus one is each column's placeholder number.
 */
package com.zalvotor.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.zalvotor.data.provider.util.ColumnMetadata;

public final class ZalvotorContent$dbSection extends ZalvotorContent {
    public static final String TABLE_NAME = "dbSection";
    public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/zalvotor-dbsection";
    public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/zalvotor-dbsection";
    private static final String TAG = ZalvotorContent$dbSection.class.getSimpleName();
    public static final Uri CONTENT_URI = Uri.parse(ZalvotorContent.CONTENT_URI + "/dbSection");

    private ZalvotorContent$dbSection() {
    }

    /**
     * Enum order is required because getIndex() returns the ordinal; SECTION_ID, ordinal 3, is
     * cursor column 3.
     */
    public static final String[] PROJECTION = {
            Columns.ID.getName(),
            Columns.TITLE.getName(),
            Columns.SECTION_NUMBER.getName(),
            Columns.SECTION_ID.getName(),
            Columns.COURSE_ID.getName()
    };

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + Columns.ID.getName() + " " + Columns.ID.getType() + ", "
                + Columns.TITLE.getName() + " " + Columns.TITLE.getType() + ", "
                + Columns.SECTION_NUMBER.getName() + " " + Columns.SECTION_NUMBER.getType() + ", "
                + Columns.SECTION_ID.getName() + " " + Columns.SECTION_ID.getType() + ", "
                + Columns.COURSE_ID.getName() + " " + Columns.COURSE_ID.getType() + ", "
                + "PRIMARY KEY (" + Columns.ID.getName() + "));");
    }

    /**
     * Only an oldVersion below 1 rebuilds the table and returns early. A lower oldVersion is then
     * raised to newVersion, so the check throws only on a downgrade. Example: 0 to 2 rebuilds, 1
     * to 2 keeps the rows, and 3 to 2 throws IllegalStateException.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 1) {
            Log.i(TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
            createTable(db);
            return;
        }
        if (oldVersion < newVersion) {
            oldVersion = newVersion;
        }
        if (oldVersion != newVersion) {
            throw new IllegalStateException("Error upgrading the database to version " + newVersion);
        }
    }

    static String insertSql() {
        return "INSERT INTO " + TABLE_NAME + " ( "
                + Columns.ID.getName() + ", "
                + Columns.TITLE.getName() + ", "
                + Columns.SECTION_NUMBER.getName() + ", "
                + Columns.SECTION_ID.getName() + ", "
                + Columns.COURSE_ID.getName()
                + " ) VALUES (?, ?, ?, ?, ?)";
    }

    /**
     * A missing or null title is stored as an empty string. The four integer values (_id,
     * section_number, section_id and course_id) must be present; otherwise getAsLong returns null,
     * and unboxing it for bindLong throws NullPointerException.
     */
    static void bindValues(SQLiteStatement st, ContentValues values) {
        st.bindLong(1, values.getAsLong(Columns.ID.getName()));
        String sTitle = values.getAsString(Columns.TITLE.getName());
        st.bindString(2, sTitle == null ? "" : sTitle);
        st.bindLong(3, values.getAsLong(Columns.SECTION_NUMBER.getName()));
        st.bindLong(4, values.getAsLong(Columns.SECTION_ID.getName()));
        st.bindLong(5, values.getAsLong(Columns.COURSE_ID.getName()));
    }

    /**
     * Reordering constants changes ordinals, so every column list in this class must follow.
     */
    public enum Columns implements ColumnMetadata {

        ID("_id", "integer"),

        TITLE("title", "text"),
        SECTION_NUMBER("section_number", "integer"),
        SECTION_ID("section_id", "integer"),
        COURSE_ID("course_id", "integer");

        private final String columnName;
        private final String columnType;

        Columns(String name, String type) {
            columnName = name;
            columnType = type;
        }

        @Override
        public int getIndex() {
            // Example: SECTION_NUMBER returns 2 and binds at placeholder 3.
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
