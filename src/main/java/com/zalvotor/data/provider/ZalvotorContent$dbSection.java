package com.zalvotor.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

/**
 * Static contract for the dbSection table; it cannot be instantiated.
 */
public final class ZalvotorContent$dbSection extends ZalvotorContent {
    public static final String TABLE_NAME = "dbSection";
    public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/zalvotor-dbsection";
    public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/zalvotor-dbsection";
    private static final String TAG = ZalvotorContent$dbSection.class.getSimpleName();
    public static final Uri CONTENT_URI = Uri.parse(ZalvotorContent.CONTENT_URI + "/dbSection");

    private ZalvotorContent$dbSection() {
    }

    public static final String[] PROJECTION = {
            ZalvotorContent$dbSection$Columns.ID.getName(),
            ZalvotorContent$dbSection$Columns.TITLE.getName(),
            ZalvotorContent$dbSection$Columns.SECTION_NUMBER.getName(),
            ZalvotorContent$dbSection$Columns.SECTION_ID.getName(),
            ZalvotorContent$dbSection$Columns.COURSE_ID.getName()
    };

    /**
     * _id is the single INTEGER primary key, so it is the rowid and duplicates are rejected. No
     * column has a default.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + ZalvotorContent$dbSection$Columns.ID.getName() + " " + ZalvotorContent$dbSection$Columns.ID.getType() + ", "
                + ZalvotorContent$dbSection$Columns.TITLE.getName() + " " + ZalvotorContent$dbSection$Columns.TITLE.getType() + ", "
                + ZalvotorContent$dbSection$Columns.SECTION_NUMBER.getName() + " " + ZalvotorContent$dbSection$Columns.SECTION_NUMBER.getType() + ", "
                + ZalvotorContent$dbSection$Columns.SECTION_ID.getName() + " " + ZalvotorContent$dbSection$Columns.SECTION_ID.getType() + ", "
                + ZalvotorContent$dbSection$Columns.COURSE_ID.getName() + " " + ZalvotorContent$dbSection$Columns.COURSE_ID.getType() + ", "
                + "PRIMARY KEY (" + ZalvotorContent$dbSection$Columns.ID.getName() + "));");
    }

    /**
     * Only a version below 1 rebuilds the table. Any increase keeps the rows, and a decrease
     * throws.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 1) {
            Log.i(TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
            createTable(db);
            return;
        }
        if (oldVersion < newVersion) {
            // Lets the check below pass for every increase without migrating anything.
            oldVersion = newVersion;
        }
        if (oldVersion != newVersion) {
            throw new IllegalStateException("Error upgrading the database to version " + newVersion);
        }
    }

    /**
     * Five columns and five placeholders, in bindValues order.
     */
    static String insertSql() {
        return "INSERT INTO " + TABLE_NAME + " ( "
                + ZalvotorContent$dbSection$Columns.ID.getName() + ", "
                + ZalvotorContent$dbSection$Columns.TITLE.getName() + ", "
                + ZalvotorContent$dbSection$Columns.SECTION_NUMBER.getName() + ", "
                + ZalvotorContent$dbSection$Columns.SECTION_ID.getName() + ", "
                + ZalvotorContent$dbSection$Columns.COURSE_ID.getName()
                + " ) VALUES (?, ?, ?, ?, ?)";
    }

    /**
     * Bind position is getIndex() + 1. Integer values are unboxed from getAsLong, so each must be
     * present and convertible, or a NullPointerException is thrown. A null title is stored as an
     * empty string.
     */
    static void bindValues(SQLiteStatement st, ContentValues values) {
        st.bindLong(1, values.getAsLong(ZalvotorContent$dbSection$Columns.ID.getName()));
        String sTitle = values.getAsString(ZalvotorContent$dbSection$Columns.TITLE.getName());
        st.bindString(2, sTitle == null ? "" : sTitle);
        st.bindLong(3, values.getAsLong(ZalvotorContent$dbSection$Columns.SECTION_NUMBER.getName()));
        st.bindLong(4, values.getAsLong(ZalvotorContent$dbSection$Columns.SECTION_ID.getName()));
        st.bindLong(5, values.getAsLong(ZalvotorContent$dbSection$Columns.COURSE_ID.getName()));
    }

}
