/*
 * Holds one mock-test answer: question_id, the correct answer and the user's answer, all as ints.
 */
package com.zalvotor.music.model;

public class SaveMyTest {
    public int question_id;
    public int answer;
    public int user_answer;


    public SaveMyTest(int question_id, int answer, int user_answer) {
        this.question_id = question_id;
        this.answer = answer;
        this.user_answer = user_answer;
    }
}
