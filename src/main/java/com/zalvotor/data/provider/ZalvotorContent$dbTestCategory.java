/*
 * Defines the four-column test category table for the content provider, and static helpers that
 * create it, handle version changes and bind rows to a prepared insert. The Columns enum's
 * declaration order fixes the order in PROJECTION, the DDL, insertSql and bindValues, so ordinal
 * plus one is each column's placeholder number.
 */
package com.zalvotor.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.zalvotor.data.provider.util.ColumnMetadata;

public final class ZalvotorContent$dbTestCategory extends ZalvotorContent {
    public static final String TABLE_NAME = "dbTestCategory";
    public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/zalvotor-dbtestcategory";
    public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/zalvotor-dbtestcategory";
    private static final String TAG = ZalvotorContent$dbTestCategory.class.getSimpleName();
    public static final Uri CONTENT_URI = Uri.parse(ZalvotorContent.CONTENT_URI + "/dbTestCategory");

    private ZalvotorContent$dbTestCategory() {
    }

    /**
     * Must stay in enum order; getIndex() for CATEGORY_ID is 3, which matches its cursor column
     * here.
     */
    public static final String[] PROJECTION = {
            Columns.ID.getName(),
            Columns.TITLE.getName(),
            Columns.TEST_ID.getName(),
            Columns.CATEGORY_ID.getName()
    };

    /**
     * _id is declared integer and is the sole primary key, so it is the rowid and inserting an
     * existing _id fails.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + Columns.ID.getName() + " " + Columns.ID.getType() + ", "
                + Columns.TITLE.getName() + " " + Columns.TITLE.getType() + ", "
                + Columns.TEST_ID.getName() + " " + Columns.TEST_ID.getType() + ", "
                + Columns.CATEGORY_ID.getName() + " " + Columns.CATEGORY_ID.getType() + ", "
                + "PRIMARY KEY (" + Columns.ID.getName() + "));");
    }

    /**
     * Only an oldVersion below 1 drops and recreates the table. Any lower oldVersion is raised to
     * newVersion, so the throw is reached only on a downgrade: 1 to 2 keeps the rows, and 2 to 1
     * throws IllegalStateException.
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
                + Columns.CATEGORY_ID.getName()
                + " ) VALUES (?, ?, ?, ?)";
    }

    /**
     * A missing or null title binds as an empty string. _id, test_id and category_id must be
     * present, since getAsLong otherwise returns null and unboxing it throws NullPointerException.
     */
    static void bindValues(SQLiteStatement st, ContentValues values) {
        st.bindLong(1, values.getAsLong(Columns.ID.getName()));
        String sTitle = values.getAsString(Columns.TITLE.getName());
        st.bindString(2, sTitle == null ? "" : sTitle);
        st.bindLong(3, values.getAsLong(Columns.TEST_ID.getName()));
        st.bindLong(4, values.getAsLong(Columns.CATEGORY_ID.getName()));
    }

    /**
     * Reordering constants shifts ordinals and bind numbers across this class.
     */
    public enum Columns implements ColumnMetadata {

        ID("_id", "integer"),

        TITLE("title", "text"),
        TEST_ID("test_id", "integer"),
        CATEGORY_ID("category_id", "integer");

        private final String columnName;
        private final String columnType;

        Columns(String name, String type) {
            columnName = name;
            columnType = type;
        }

        @Override
        public int getIndex() {
            // Example: TEST_ID returns 2 and binds at placeholder 3.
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
