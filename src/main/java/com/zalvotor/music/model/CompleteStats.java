/*
 * Carries a message and a list of per-lesson completion rows. Each row can turn itself into
 * ContentValues keyed by the dbStats column names, so a caller can store the list one row at a
 * time.
 */
package com.zalvotor.music.model;

import android.content.ContentValues;

import com.zalvotor.data.provider.ZalvotorContent$dbStats;

import java.util.List;

public class CompleteStats {
    public String message;
    public List<completeStats> completeStats;

    public class completeStats {

        public int id;
        public int user_id;
        public int course_id;
        public int lesson_id;
        public int is_completed;
        public boolean is_quiz_completed;
        public float quiz_marks;

        /**
         * Writes the course, lesson, video-completed flag, quiz flag and marks. The id and user_id
         * fields are not written.
         */
        public ContentValues toContentValues() {
            final ContentValues contentValues = new ContentValues();
            contentValues.put(ZalvotorContent$dbStats.Columns.COURSE_ID.getName(), course_id);
            contentValues.put(ZalvotorContent$dbStats.Columns.LESSON_ID.getName(), lesson_id);
            contentValues.put(ZalvotorContent$dbStats.Columns.IS_VIDEO_COMPLETED.getName(), is_completed);
            // The boolean quiz flag is stored as the integer 1 or 0.
            if(is_quiz_completed){
                contentValues.put(ZalvotorContent$dbStats.Columns.IS_QUIZ_COMPLETED.getName(), 1);
            }else{
                contentValues.put(ZalvotorContent$dbStats.Columns.IS_QUIZ_COMPLETED.getName(), 0);
            }
            contentValues.put(ZalvotorContent$dbStats.Columns.QUIZ_MARKS.getName(), quiz_marks);

            return contentValues;
        }
    }
}
