/*
 * Holds a message and a list of courses, and each course can produce ContentValues for the
 * dbCourse columns. While those values are built, getEpocTime turns created_at from text into
 * epoch seconds. modified_at is passed through unchanged as the sync timestamp.
 */
package com.zalvotor.music.model;

import android.content.ContentValues;

import com.zalvotor.data.provider.ZalvotorContent$dbCourse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CourseList {
    public String message;
    public List<courses> courses;

    /**
     * This is a non-static inner class, so calling its constructor needs an enclosing CourseList
     * instance.
     */
    public class courses {
        public int id;
        public String title;
        public String course_type;
        public String poster_file_name;
        public String promo_file_name;
        public String teacher_name;
        public String teacher_photo;
        public int school_id;
        public int lesson_count;
        public String enc_key;
        public long modified_at;
        public String created_at;

        public courses(int id, String title) {
            this.id = id;
            this.title = title;

        }

        /**
         * Only the title, id, both timestamps, the course type and the teacher fields go into the
         * row. The poster, promo, school, lesson count and enc_key fields are not written.
         */
        public ContentValues toContentValues() {
            final ContentValues contentValues = new ContentValues();
            contentValues.put(ZalvotorContent$dbCourse.Columns.TITLE.getName(), title);
            contentValues.put(ZalvotorContent$dbCourse.Columns.COURSE_ID.getName(), id);
            contentValues.put(ZalvotorContent$dbCourse.Columns.SYNC_TIMESTAMP.getName(), modified_at);
            contentValues.put(ZalvotorContent$dbCourse.Columns.CREATED_AT.getName(), getEpocTime(created_at));
            contentValues.put(ZalvotorContent$dbCourse.Columns.COURSE_TYPE.getName(), course_type);
            contentValues.put(ZalvotorContent$dbCourse.Columns.TEACHER_NAME.getName(), teacher_name);
            contentValues.put(ZalvotorContent$dbCourse.Columns.TEACHER_PHOTO.getName(), teacher_photo);

            return contentValues;
        }

        // Converts an ISO-like timestamp to epoch seconds; 0 if it cannot be parsed.
        public long getEpocTime(String time) {


            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long epochTime = 0;

            // A null time throws here. For example, "2021-03-04T05:06:07.000Z" becomes "2021-03-04
            // 05:06:07" and is read as UTC. Text without the exact ".000Z" suffix is read in the
            // device's default zone.
            if (time.contains("T"))
                time = time.replace("T", " ");
            // the Z marks UTC
            if (time.contains(".000Z")) {
                time = time.replace(".000Z", "");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            }

            try {


                Date data = simpleDateFormat.parse(time);
                // Integer division drops the milliseconds.
                epochTime = (data.getTime()) / 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }



            return epochTime;
        }

    }


}
