/*
 * Mirrors a response listing mock tests. Each test converts itself to a row for the test-list
 * table.
 */
package com.zalvotor.music.model;

import android.content.ContentValues;


import java.util.List;
import com.zalvotor.data.provider.ZalvotorContent$dbTestList;

public class TestList {

    public List<mock_tests> mock_tests;

    public class mock_tests {
        public int id;
        public String title;
        public int duration;
        public int marks;
        public int discipline_id;
        public long modified_at;

        /**
         * discipline_id is not copied, and modified_at goes to LAST_MODIFIED as a long.
         */
        public ContentValues toContentValues() {
            ContentValues cValues = new ContentValues();
            cValues.put(ZalvotorContent$dbTestList.Columns.TEST_ID.getName(), this.id);
            cValues.put(ZalvotorContent$dbTestList.Columns.TITLE.getName(), this.title);
            cValues.put(ZalvotorContent$dbTestList.Columns.DURATION.getName(), this.duration);
            cValues.put(ZalvotorContent$dbTestList.Columns.TOTAL_MARKS.getName(), this.marks);
            cValues.put(ZalvotorContent$dbTestList.Columns.LAST_MODIFIED.getName(), this.modified_at);
            // Every row built here carries START_TIME -1, whatever the incoming data holds.
            cValues.put(ZalvotorContent$dbTestList.Columns.START_TIME.getName(), -1);
            return cValues;
        }
    }
}
