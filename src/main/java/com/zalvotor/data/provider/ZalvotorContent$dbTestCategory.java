package com.zalvotor.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

/**
 * Static contract for the dbTestCategory table; it cannot be instantiated.
 */
public final class ZalvotorContent$dbTestCategory extends ZalvotorContent {
    public static final String TABLE_NAME = "dbTestCategory";
    public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/zalvotor-dbtestcategory";
    public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/zalvotor-dbtestcategory";
    private static final String TAG = ZalvotorContent$dbTestCategory.class.getSimpleName();
    public static final Uri CONTENT_URI = Uri.parse(ZalvotorContent.CONTENT_URI + "/dbTestCategory");

    private ZalvotorContent$dbTestCategory() {
    }

    public static final String[] PROJECTION = {
            ZalvotorContent$dbTestCategory$Columns.ID.getName(),
            ZalvotorContent$dbTestCategory$Columns.TITLE.getName(),
            ZalvotorContent$dbTestCategory$Columns.TEST_ID.getName(),
            ZalvotorContent$dbTestCategory$Columns.CATEGORY_ID.getName()
    };

    /**
     * _id is the single INTEGER primary key, so it is the rowid and must be unique. No column has
     * a default.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + ZalvotorContent$dbTestCategory$Columns.ID.getName() + " " + ZalvotorContent$dbTestCategory$Columns.ID.getType() + ", "
                + ZalvotorContent$dbTestCategory$Columns.TITLE.getName() + " " + ZalvotorContent$dbTestCategory$Columns.TITLE.getType() + ", "
                + ZalvotorContent$dbTestCategory$Columns.TEST_ID.getName() + " " + ZalvotorContent$dbTestCategory$Columns.TEST_ID.getType() + ", "
                + ZalvotorContent$dbTestCategory$Columns.CATEGORY_ID.getName() + " " + ZalvotorContent$dbTestCategory$Columns.CATEGORY_ID.getType() + ", "
                + "PRIMARY KEY (" + ZalvotorContent$dbTestCategory$Columns.ID.getName() + "));");
    }

    /**
     * Only a version below 1 rebuilds this table. Increases keep the rows, and decreases throw.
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
     * Four columns and four placeholders, matching bindValues.
     */
    static String insertSql() {
        return "INSERT INTO " + TABLE_NAME + " ( "
                + ZalvotorContent$dbTestCategory$Columns.ID.getName() + ", "
                + ZalvotorContent$dbTestCategory$Columns.TITLE.getName() + ", "
                + ZalvotorContent$dbTestCategory$Columns.TEST_ID.getName() + ", "
                + ZalvotorContent$dbTestCategory$Columns.CATEGORY_ID.getName()
                + " ) VALUES (?, ?, ?, ?)";
    }

    /**
     * Position is getIndex() + 1. The three ids are unboxed from getAsLong and must be present, or
     * a NullPointerException is thrown. A null title becomes an empty string.
     */
    static void bindValues(SQLiteStatement st, ContentValues values) {
        st.bindLong(1, values.getAsLong(ZalvotorContent$dbTestCategory$Columns.ID.getName()));
        String sTitle = values.getAsString(ZalvotorContent$dbTestCategory$Columns.TITLE.getName());
        st.bindString(2, sTitle == null ? "" : sTitle);
        st.bindLong(3, values.getAsLong(ZalvotorContent$dbTestCategory$Columns.TEST_ID.getName()));
        st.bindLong(4, values.getAsLong(ZalvotorContent$dbTestCategory$Columns.CATEGORY_ID.getName()));
    }

}
