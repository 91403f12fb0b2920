/*
 * Mirrors a server response holding a message and a list of quiz questions. Each question turns
 * itself into a ContentValues row for the quiz table, ready for the content resolver.
 */
package com.zalvotor.music.model;

import android.content.ContentValues;


import java.util.List;
import com.zalvotor.data.provider.ZalvotorContent$dbQuiz;

public class QuizQuestions {

    public String message;

    public List<quiz_questions> quiz_questions;

    /**
     * One quiz question.
     */
    public class quiz_questions {
        public int id;
        public int course_id;
        public int section_id;
        public int lesson_id;
        public int qn_type;
        public String question;
        public String direction;
        public String option1;
        public String option2;
        public String option3;
        public String option4;
        public String answer;
        public String ans_description;
        public String created_at;
        public String updated_at;
        public int discipline_id;
        public int gain;
        public String loss;
        public int courseType;
        public String hint;

        /**
         * Copies only the stored columns. created_at, updated_at, discipline_id, courseType and
         * hint are dropped, and id becomes QUESTION_ID.
         */
        public ContentValues toContentValues() {
            ContentValues cValues = new ContentValues();
            cValues.put(ZalvotorContent$dbQuiz.Columns.QUESTION_ID.getName(), this.id);
            cValues.put(ZalvotorContent$dbQuiz.Columns.QUESTION.getName(), this.question);
            cValues.put(ZalvotorContent$dbQuiz.Columns.DIRECTION.getName(), this.direction);
            cValues.put(ZalvotorContent$dbQuiz.Columns.ANSWER.getName(), this.answer);
            cValues.put(ZalvotorContent$dbQuiz.Columns.OPTION1.getName(), this.option1);
            cValues.put(ZalvotorContent$dbQuiz.Columns.OPTION2.getName(), this.option2);
            cValues.put(ZalvotorContent$dbQuiz.Columns.OPTION3.getName(), this.option3);
            cValues.put(ZalvotorContent$dbQuiz.Columns.OPTION4.getName(), this.option4);
            cValues.put(ZalvotorContent$dbQuiz.Columns.PMARKS.getName(), this.gain);
            // loss arrives as a string and is parsed here, so "0.25" is stored as 0.25f. A null
            // value throws NullPointerException, and non-numeric text throws
            // NumberFormatException, which aborts the whole row.
            cValues.put(ZalvotorContent$dbQuiz.Columns.NMARKS.getName(), Float.parseFloat(this.loss));
            cValues.put(ZalvotorContent$dbQuiz.Columns.ANS_DESCRIPTION.getName(), this.ans_description);
            cValues.put(ZalvotorContent$dbQuiz.Columns.COURSE_ID.getName(), this.course_id);
            cValues.put(ZalvotorContent$dbQuiz.Columns.SECTION_ID.getName(), this.section_id);
            cValues.put(ZalvotorContent$dbQuiz.Columns.LESSON_ID.getName(), this.lesson_id);
            cValues.put(ZalvotorContent$dbQuiz.Columns.QN_TYPE.getName(), this.qn_type);
            return cValues;
        }
    }
}
