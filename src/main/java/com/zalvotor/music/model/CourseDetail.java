/*
 * Holds a course, its sections and its lessons as public fields. Each Section and Lesson can be
 * turned into ContentValues for the section and lesson tables of the content provider. Section and
 * Lesson are inner classes, not static ones, so every instance belongs to a CourseDetail.
 * triggerObservers notifies every registered Observer.
 */
package com.zalvotor.music.model;

import android.content.ContentValues;
import android.util.Log;

import com.zalvotor.data.provider.ZalvotorContent$dbLesson;
import com.zalvotor.data.provider.ZalvotorContent$dbSection;

import java.util.List;
import java.util.Observable;

public class CourseDetail extends Observable {


    public String message;
    public course course;

    public int totalNoOfLessons;
    public int completedLessons;
    public String completionPercent;

    public List<Section> sections;
    public List<Lesson> lessons;
    public long modified_at;

    public void triggerObservers() {
        Log.e("ddd", "in course detail trigger observers");
        // setChanged is required, because Observable.notifyObservers does nothing unless the
        // changed flag is set; the flag is cleared after notifying.
        setChanged();
        notifyObservers();
    }

    public class Section {


        public int id;
        public int course_id;
        public String title;
        public int section_number;

        public ContentValues toContentValues() {
            final ContentValues contentValues = new ContentValues();
            contentValues.put(ZalvotorContent$dbSection.Columns.SECTION_ID.getName(), id);
            contentValues.put(ZalvotorContent$dbSection.Columns.TITLE.getName(), title);
            contentValues.put(ZalvotorContent$dbSection.Columns.SECTION_NUMBER.getName(), section_number);
            contentValues.put(ZalvotorContent$dbSection.Columns.COURSE_ID.getName(), course_id);

            return contentValues;
        }
    }

    public class course {
        public int id;
        public String title;
        public String course_type;
        public String poster_file_name;
        public String promo_file_name;
        public int school_id;
    }

    public class Lesson {
        public int id;
        public String title;
        public int section_id;
        public int lecture_number;
        public String resource_type;
        public String resource_file_name;
        public String pdf_resource_file_name;

        /**
         * Written to COURSE_ID; it stays 0 unless it is set before toContentValues.
         */
        public int courseId;


        public ContentValues toContentValues() {
            final ContentValues contentValues = new ContentValues();
            contentValues.put(ZalvotorContent$dbLesson.Columns.LESSON_ID.getName(), id);
            contentValues.put(ZalvotorContent$dbLesson.Columns.TITLE.getName(), title);
            contentValues.put(ZalvotorContent$dbLesson.Columns.LECTURE_NUMBER.getName(), lecture_number);
            contentValues.put(ZalvotorContent$dbLesson.Columns.RESOURCE_TYPE.getName(), resource_type);
            // The video file name goes into the RESOURCE_URL column, which the lesson screen reads
            // back as the file name of the video. The PDF name goes into SUP_RESOURCE_URL in the
            // same way.
            contentValues.put(ZalvotorContent$dbLesson.Columns.RESOURCE_URL.getName(), resource_file_name);
            contentValues.put(ZalvotorContent$dbLesson.Columns.SUP_RESOURCE_URL.getName(), pdf_resource_file_name);
            contentValues.put(ZalvotorContent$dbLesson.Columns.SECTION_ID.getName(), section_id);
            contentValues.put(ZalvotorContent$dbLesson.Columns.COURSE_ID.getName(), courseId);


            return contentValues;
        }
    }


}
