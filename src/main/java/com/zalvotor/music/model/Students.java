/*
 * Mirrors a student-list response with a message, a total lesson count and one entry per student.
 * Each entry nests the student's user summary and a batch listing its courses with their lesson
 * counts.
 */
package com.zalvotor.music.model;

import java.util.List;

public class Students {

    public String message;
    public List<students> students;
    public int totalNoOfLessons;

    public class students {
        public int batch_id;
        public int lesson_count;
        public user user;
        public batch batch;

        public class user {
            public int id;
            public String name;
            public String profile_photo_file_name;
            public String created_at;
        }

        public class batch {
            public int id;
            public List<course> courses;

            public class course {
                public int id;
                public String title;
                public int lesson_count;
            }
        }
    }
}
