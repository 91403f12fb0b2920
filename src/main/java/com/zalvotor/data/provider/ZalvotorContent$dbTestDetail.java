package com.zalvotor.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

/**
 * Static contract for the dbTestDetail table. All members are static, and the private constructor
 * blocks instantiation.
 */
public final class ZalvotorContent$dbTestDetail extends ZalvotorContent {
    public static final String TABLE_NAME = "dbTestDetail";
    public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/zalvotor-dbtestdetail";
    /**
     * Single-row type; TYPE_DIR_TYPE covers the whole table.
     */
    public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/zalvotor-dbtestdetail";
    private static final String TAG = ZalvotorContent$dbTestDetail.class.getSimpleName();
    public static final Uri CONTENT_URI = Uri.parse(ZalvotorContent.CONTENT_URI + "/dbTestDetail");

    private ZalvotorContent$dbTestDetail() {
    }

    /**
     * All eighteen columns in enum order, so cursor positions match getIndex().
     */
    public static final String[] PROJECTION = {
            ZalvotorContent$dbTestDetail$Columns.ID.getName(),
            ZalvotorContent$dbTestDetail$Columns.TEST_ID.getName(),
            ZalvotorContent$dbTestDetail$Columns.CATEGORY_ID.getName(),
            ZalvotorContent$dbTestDetail$Columns.QUESTION_ID.getName(),
            ZalvotorContent$dbTestDetail$Columns.QUESTION_TYPE.getName(),
            ZalvotorContent$dbTestDetail$Columns.QUESTION_NUMBER.getName(),
            ZalvotorContent$dbTestDetail$Columns.QUESTION.getName(),
            ZalvotorContent$dbTestDetail$Columns.OPTION1.getName(),
            ZalvotorContent$dbTestDetail$Columns.OPTION2.getName(),
            ZalvotorContent$dbTestDetail$Columns.OPTION3.getName(),
            ZalvotorContent$dbTestDetail$Columns.OPTION4.getName(),
            ZalvotorContent$dbTestDetail$Columns.EXPLANATION.getName(),
            ZalvotorContent$dbTestDetail$Columns.ANSWER.getName(),
            ZalvotorContent$dbTestDetail$Columns.STUDENT_ANSWER.getName(),
            ZalvotorContent$dbTestDetail$Columns.ANSWER_STATUS.getName(),
            ZalvotorContent$dbTestDetail$Columns.PMARKS.getName(),
            ZalvotorContent$dbTestDetail$Columns.NMARKS.getName(),
            ZalvotorContent$dbTestDetail$Columns.STUDENT_MARKS.getName()
    };

    /**
     * _id is the single INTEGER primary key and so the SQLite rowid, and a duplicate _id fails the
     * insert. student_answer, answer_status and student_marks default to 0, while answer, pmarks
     * and nmarks have no default. The defaults apply only to inserts that omit the column, and
     * insertSql omits none.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + ZalvotorContent$dbTestDetail$Columns.ID.getName() + " " + ZalvotorContent$dbTestDetail$Columns.ID.getType() + ", "
                + ZalvotorContent$dbTestDetail$Columns.TEST_ID.getName() + " " + ZalvotorContent$dbTestDetail$Columns.TEST_ID.getType() + ", "
                + ZalvotorContent$dbTestDetail$Columns.CATEGORY_ID.getName() + " " + ZalvotorContent$dbTestDetail$Columns.CATEGORY_ID.getType() + ", "
                + ZalvotorContent$dbTestDetail$Columns.QUESTION_ID.getName() + " " + ZalvotorContent$dbTestDetail$Columns.QUESTION_ID.getType() + ", "
                + ZalvotorContent$dbTestDetail$Columns.QUESTION_TYPE.getName() + " " + ZalvotorContent$dbTestDetail$Columns.QUESTION_TYPE.getType() + ", "
                + ZalvotorContent$dbTestDetail$Columns.QUESTION_NUMBER.getName() + " " + ZalvotorContent$dbTestDetail$Columns.QUESTION_NUMBER.getType() + ", "
                + ZalvotorContent$dbTestDetail$Columns.QUESTION.getName() + " " + ZalvotorContent$dbTestDetail$Columns.QUESTION.getType() + ", "
                + ZalvotorContent$dbTestDetail$Columns.OPTION1.getName() + " " + ZalvotorContent$dbTestDetail$Columns.OPTION1.getType() + ", "
                + ZalvotorContent$dbTestDetail$Columns.OPTION2.getName() + " " + ZalvotorContent$dbTestDetail$Columns.OPTION2.getType() + ", "
                + ZalvotorContent$dbTestDetail$Columns.OPTION3.getName() + " " + ZalvotorContent$dbTestDetail$Columns.OPTION3.getType() + ", "
                + ZalvotorContent$dbTestDetail$Columns.OPTION4.getName() + " " + ZalvotorContent$dbTestDetail$Columns.OPTION4.getType() + ", "
                + ZalvotorContent$dbTestDetail$Columns.EXPLANATION.getName() + " " + ZalvotorContent$dbTestDetail$Columns.EXPLANATION.getType() + ", "
                + ZalvotorContent$dbTestDetail$Columns.ANSWER.getName() + " " + ZalvotorContent$dbTestDetail$Columns.ANSWER.getType() + ", "
                + ZalvotorContent$dbTestDetail$Columns.STUDENT_ANSWER.getName() + " " + ZalvotorContent$dbTestDetail$Columns.STUDENT_ANSWER.getType() + " DEFAULT 0, "
                + ZalvotorContent$dbTestDetail$Columns.ANSWER_STATUS.getName() + " " + ZalvotorContent$dbTestDetail$Columns.ANSWER_STATUS.getType() + " DEFAULT 0, "
                + ZalvotorContent$dbTestDetail$Columns.PMARKS.getName() + " " + ZalvotorContent$dbTestDetail$Columns.PMARKS.getType() + ", "
                + ZalvotorContent$dbTestDetail$Columns.NMARKS.getName() + " " + ZalvotorContent$dbTestDetail$Columns.NMARKS.getType() + ", "
                + ZalvotorContent$dbTestDetail$Columns.STUDENT_MARKS.getName() + " " + ZalvotorContent$dbTestDetail$Columns.STUDENT_MARKS.getType() + " DEFAULT 0, "
                + "PRIMARY KEY (" + ZalvotorContent$dbTestDetail$Columns.ID.getName() + "));");
    }

    /**
     * A version below 1 drops and recreates the table, discarding its rows. Any higher newVersion
     * leaves the table and rows as they are, and a lower one throws.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 1) {
            Log.i(TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
            createTable(db);
        } else {
            if (oldVersion < newVersion) {
                // Turns every increase, e.g. 2 to 4, into a no-op so the check below passes.
                oldVersion = newVersion;
            }
            // A mismatch can only remain here on a downgrade.
            if (oldVersion != newVersion) {
                throw new IllegalStateException("Error upgrading the database to version " + newVersion);
            }
        }
    }

    /**
     * Eighteen columns and eighteen placeholders; the order must stay in step with bindValues.
     */
    static String insertSql() {
        return "INSERT INTO " + TABLE_NAME + " ( "
                + ZalvotorContent$dbTestDetail$Columns.ID.getName() + ", "
                + ZalvotorContent$dbTestDetail$Columns.TEST_ID.getName() + ", "
                + ZalvotorContent$dbTestDetail$Columns.CATEGORY_ID.getName() + ", "
                + ZalvotorContent$dbTestDetail$Columns.QUESTION_ID.getName() + ", "
                + ZalvotorContent$dbTestDetail$Columns.QUESTION_TYPE.getName() + ", "
                + ZalvotorContent$dbTestDetail$Columns.QUESTION_NUMBER.getName() + ", "
                + ZalvotorContent$dbTestDetail$Columns.QUESTION.getName() + ", "
                + ZalvotorContent$dbTestDetail$Columns.OPTION1.getName() + ", "
                + ZalvotorContent$dbTestDetail$Columns.OPTION2.getName() + ", "
                + ZalvotorContent$dbTestDetail$Columns.OPTION3.getName() + ", "
                + ZalvotorContent$dbTestDetail$Columns.OPTION4.getName() + ", "
                + ZalvotorContent$dbTestDetail$Columns.EXPLANATION.getName() + ", "
                + ZalvotorContent$dbTestDetail$Columns.ANSWER.getName() + ", "
                + ZalvotorContent$dbTestDetail$Columns.STUDENT_ANSWER.getName() + ", "
                + ZalvotorContent$dbTestDetail$Columns.ANSWER_STATUS.getName() + ", "
                + ZalvotorContent$dbTestDetail$Columns.PMARKS.getName() + ", "
                + ZalvotorContent$dbTestDetail$Columns.NMARKS.getName() + ", "
                + ZalvotorContent$dbTestDetail$Columns.STUDENT_MARKS.getName()
                + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    /**
     * Position is getIndex() + 1, e.g. ANSWER (index 12) binds at 13 and STUDENT_MARKS (index 17)
     * at 18. Integer values come from getAsLong and are unboxed, so each must be present and
     * convertible, or a NullPointerException is thrown, even for the columns the schema defaults.
     */
    static void bindValues(SQLiteStatement st, ContentValues values) {
        st.bindLong(1, values.getAsLong(ZalvotorContent$dbTestDetail$Columns.ID.getName()));
        st.bindLong(2, values.getAsLong(ZalvotorContent$dbTestDetail$Columns.TEST_ID.getName()));
        st.bindLong(3, values.getAsLong(ZalvotorContent$dbTestDetail$Columns.CATEGORY_ID.getName()));
        st.bindLong(4, values.getAsLong(ZalvotorContent$dbTestDetail$Columns.QUESTION_ID.getName()));
        st.bindLong(5, values.getAsLong(ZalvotorContent$dbTestDetail$Columns.QUESTION_TYPE.getName()));
        st.bindLong(6, values.getAsLong(ZalvotorContent$dbTestDetail$Columns.QUESTION_NUMBER.getName()));
        String sQuestion = values.getAsString(ZalvotorContent$dbTestDetail$Columns.QUESTION.getName());
        // Null or missing text is stored as an empty string, never NULL.
        st.bindString(7, sQuestion == null ? "" : sQuestion);
        String sOption1 = values.getAsString(ZalvotorContent$dbTestDetail$Columns.OPTION1.getName());
        st.bindString(8, sOption1 == null ? "" : sOption1);
        String sOption2 = values.getAsString(ZalvotorContent$dbTestDetail$Columns.OPTION2.getName());
        st.bindString(9, sOption2 == null ? "" : sOption2);
        String sOption3 = values.getAsString(ZalvotorContent$dbTestDetail$Columns.OPTION3.getName());
        st.bindString(10, sOption3 == null ? "" : sOption3);
        String sOption4 = values.getAsString(ZalvotorContent$dbTestDetail$Columns.OPTION4.getName());
        st.bindString(11, sOption4 == null ? "" : sOption4);
        String sExplanation = values.getAsString(ZalvotorContent$dbTestDetail$Columns.EXPLANATION.getName());
        st.bindString(12, sExplanation == null ? "" : sExplanation);
        st.bindLong(13, values.getAsLong(ZalvotorContent$dbTestDetail$Columns.ANSWER.getName()));
        // The answer state and marks must be given explicitly here, because this insert does not
        // use the schema defaults.
        st.bindLong(14, values.getAsLong(ZalvotorContent$dbTestDetail$Columns.STUDENT_ANSWER.getName()));
        st.bindLong(15, values.getAsLong(ZalvotorContent$dbTestDetail$Columns.ANSWER_STATUS.getName()));
        st.bindLong(16, values.getAsLong(ZalvotorContent$dbTestDetail$Columns.PMARKS.getName()));
        st.bindLong(17, values.getAsLong(ZalvotorContent$dbTestDetail$Columns.NMARKS.getName()));
        st.bindLong(18, values.getAsLong(ZalvotorContent$dbTestDetail$Columns.STUDENT_MARKS.getName()));
    }

}
