/*
 * Uses the content provider through a ContentResolver on the section, stats and course tables. It
 * covers insert, bulk insert, queries of all rows or one row by appended id, update, delete,
 * batches across tables, and refusal of URIs the provider does not match. The section helper sets
 * _id, section id and section number to the same value and course id to 7, so one number picks a
 * row by URI and by sort order.
 */
package com.zalvotor.data.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zalvotor.AppTest;

import org.junit.Test;

import java.util.ArrayList;

/** The provider as the manifest registers it, used through a ContentResolver. */
public class ZalvotorProviderTest extends AppTest {

    private static ContentValues section(int sectionId, String title) {
        ContentValues values = new ContentValues();
        // Setting _id explicitly lets ContentUris.withAppendedId address the row, and lets a
        // repeated id break a batch below.
        values.put(ZalvotorContent$dbSection.Columns.ID.getName(), sectionId);
        values.put(ZalvotorContent$dbSection.Columns.SECTION_ID.getName(), sectionId);
        values.put(ZalvotorContent$dbSection.Columns.TITLE.getName(), title);
        values.put(ZalvotorContent$dbSection.Columns.SECTION_NUMBER.getName(), sectionId);
        values.put(ZalvotorContent$dbSection.Columns.COURSE_ID.getName(), 7);
        return values;
    }

    private static String title(Cursor c) {
        return c.getString(ZalvotorContent$dbSection.Columns.TITLE.getIndex());
    }

    @Test
    public void rowsGoInComeOutChangeAndLeave() {
        ContentResolver resolver = app.getContentResolver();
        Uri first = resolver.insert(ZalvotorContent$dbSection.CONTENT_URI, section(1, "Basics"));
        assertNotNull(first);
        assertEquals(2, resolver.bulkInsert(ZalvotorContent$dbSection.CONTENT_URI,
                new ContentValues[] {section(2, "Chords"), section(3, "Songs")}));

        Cursor all = resolver.query(ZalvotorContent$dbSection.CONTENT_URI, ZalvotorContent$dbSection.PROJECTION,
                null, null, ZalvotorContent$dbSection.Columns.SECTION_NUMBER + " DESC");
        assertEquals(3, all.getCount());
        all.moveToFirst();
        assertEquals("Songs", title(all));
        all.close();

        Uri second = ContentUris.withAppendedId(ZalvotorContent$dbSection.CONTENT_URI, 2);
        Cursor one = resolver.query(second, ZalvotorContent$dbSection.PROJECTION, null, null, null);
        assertTrue(one.moveToFirst());
        assertEquals("Chords", title(one));
        assertEquals(1, one.getCount());
        one.close();

        ContentValues renamed = new ContentValues();
        renamed.put(ZalvotorContent$dbSection.Columns.TITLE.getName(), "Scales");
        assertEquals(1, resolver.update(second, renamed, null, null));
        // All three rows have course id 7, so the bound selection matches every row, including the
        // one just renamed, and returns 3.
        assertEquals(3, resolver.update(ZalvotorContent$dbSection.CONTENT_URI, renamed,
                ZalvotorContent$dbSection.Columns.COURSE_ID + " = ?", new String[] {"7"}));

        assertEquals(1, resolver.delete(first, null, null));
        // After the single delete two rows remain, so deleting over the whole table reports 2.
        assertEquals(2, resolver.delete(ZalvotorContent$dbSection.CONTENT_URI, null, null));
        Cursor none = resolver.query(ZalvotorContent$dbSection.CONTENT_URI, null, null, null, null);
        assertEquals(0, none.getCount());
        none.close();
    }

    @Test
    public void batchSpansTablesAndRollsBackOnFailure() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ops.add(ContentProviderOperation.newInsert(ZalvotorContent$dbSection.CONTENT_URI)
                .withValues(section(1, "Basics")).build());
        ops.add(ContentProviderOperation.newInsert(ZalvotorContent$dbStats.CONTENT_URI)
                .withValue(ZalvotorContent$dbStats.Columns.LESSON_ID.getName(), 11)
                .withValue(ZalvotorContent$dbStats.Columns.COURSE_ID.getName(), 7).build());
        // applyBatch returns one result per operation; the two inserts reach different tables
        // under the same authority.
        assertEquals(2, resolver.applyBatch(ZalvotorProvider.AUTHORITY, ops).length);
        Cursor stats = resolver.query(ZalvotorContent$dbStats.CONTENT_URI, ZalvotorContent$dbStats.PROJECTION,
                null, null, null);
        assertTrue(stats.moveToFirst());
        assertEquals(11, stats.getInt(ZalvotorContent$dbStats.Columns.LESSON_ID.getIndex()));
        // The insert never set the video flag, and getInt reads the unset column as 0.
        assertEquals(0, stats.getInt(ZalvotorContent$dbStats.Columns.IS_VIDEO_COMPLETED.getIndex()));
        stats.close();

        ops.clear();
        ops.add(ContentProviderOperation.newInsert(ZalvotorContent$dbSection.CONTENT_URI)
                .withValues(section(2, "Chords")).build());
        // This insert repeats _id 1, which is already stored, so the batch throws. Only one
        // section row afterwards shows the batch's first insert, section 2, was rolled back too.
        ops.add(ContentProviderOperation.newInsert(ZalvotorContent$dbSection.CONTENT_URI)
                .withValues(section(1, "Duplicate id")).build());
        try {
            resolver.applyBatch(ZalvotorProvider.AUTHORITY, ops);
            fail("a second row with the same _id must fail the batch");
        } catch (Exception expected) {
        }
        Cursor sections = resolver.query(ZalvotorContent$dbSection.CONTENT_URI, null, null, null, null);
        assertEquals(1, sections.getCount());
        sections.close();
    }

    @Test
    public void unknownUriIsRefused() {
        ContentResolver resolver = app.getContentResolver();
        // No table path the provider matches is named dbTeacher, so the query throws
        // IllegalArgumentException.
        Uri unknown = Uri.parse("content://" + ZalvotorProvider.AUTHORITY + "/dbTeacher");
        try {
            resolver.query(unknown, null, null, null, null);
            fail("unknown table");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Insert is accepted only on a table URI; a URI ending in a row id is refused.
            resolver.insert(ContentUris.withAppendedId(ZalvotorContent$dbCourse.CONTENT_URI, 3), new ContentValues());
            fail("insert into one row");
        } catch (IllegalArgumentException expected) {
        }
        // getType gives a non-empty MIME type for the course table URI.
        assertFalse(resolver.getType(ZalvotorContent$dbCourse.CONTENT_URI).isEmpty());
    }
}
