/*
 * Holds one lesson's details and status together with its course and resource url. It is also an
 * Observable, so listeners can be told which lesson id changed.
 */
package com.zalvotor.music.model;

import java.util.Observable;

public class LessonDetail extends Observable {

    public String message, resource_url, course_name;
    public int course_id;

    public lesson_details lesson_details;
    public lesson_status lesson_status;

    /**
     * setChanged must come first, because without it notifyObservers does nothing. Each observer's
     * update receives the id as a boxed Integer.
     */
    public void triggerObservers(int lesson_id) {
        setChanged();
        notifyObservers( lesson_id);
    }

    /**
     * Both inner classes are non-static, so building one needs an enclosing LessonDetail.
     */
    public class lesson_details {

        public lesson_details(int id, String title, String resource_type, int lecture_number, String resource_file_name, int section_id) {
            this.id = id;
            this.title = title;
            this.resource_type = resource_type;
            this.lecture_number = lecture_number;
            this.resource_file_name = resource_file_name;
            this.section_id = section_id;
        }

        public int id;
        public String title;
        public String resource_type;
        public int lecture_number;
        public String resource_file_name;
        public int section_id;
        public int is_offline;
    }

    public class lesson_status {
        public int status, is_completed;

        public lesson_status(int status, int is_completed) {
            this.status = status;
            this.is_completed = is_completed;
        }
    }
}
