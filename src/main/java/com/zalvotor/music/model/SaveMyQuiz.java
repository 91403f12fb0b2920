/*
 * Holds one quiz answer: question id, the correct answer and the user's chosen answer, all as
 * ints.
 */
package com.zalvotor.music.model;

public class SaveMyQuiz {
    public int id;
    public int answer;
    public int user_answer;


    public SaveMyQuiz(int id, int answer, int user_answer) {
        this.id = id;
        this.answer = answer;
        this.user_answer = user_answer;
    }
}
