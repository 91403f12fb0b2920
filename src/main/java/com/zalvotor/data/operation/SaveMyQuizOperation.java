/*
 * Uploads a student's answers for one lesson's quiz and stores the lesson completion status the
 * server sends back. execute reads every dbQuiz row for the lesson into SaveMyQuiz objects and
 * serialises them with Gson as allAnswers. It then posts them with the token and lesson id to
 * WSConfig.WS_SAVE_MY_QUIZ_URL. The reply is parsed into LessonCompletionStats, and its status is
 * written to dbStats: a row is inserted for the lesson if none exists and updated otherwise. The
 * raw reply is also returned in the Bundle.
 */
package com.zalvotor.data.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService.Operation;
import com.google.gson.Gson;
import com.zalvotor.config.WSConfig;
import com.zalvotor.data.provider.ZalvotorContent;
import com.zalvotor.music.model.LessonCompletionStats;
import com.zalvotor.music.model.SaveMyQuiz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.zalvotor.data.provider.ZalvotorContent$dbQuiz;
import com.zalvotor.data.provider.ZalvotorContent$dbStats;

public class SaveMyQuizOperation implements Operation {

    public static final String PARAM_TOKEN = "com.zalvotor.extra.saveMyQuiz.token";
    public static final String PARAM_LESSON_ID = "com.zalvotor.extra.saveMyQuiz.lessonId";

    @Override public Bundle execute(Context context, Request request)
            throws ConnectionException, DataException, CustomRequestException {

        List<SaveMyQuiz> allAnswers = new ArrayList<SaveMyQuiz>();
        // The lesson id arrives as a string extra and is parsed here. A missing or non-numeric
        // value throws NumberFormatException before any query or network call.
        int lessonId = Integer.parseInt(request.getString(PARAM_LESSON_ID));
        // Sorting by QUESTION_ID ascending keeps the JSON array in question order. For example,
        // questions 12, 7 and 9 are sent as 7, 9, 12.
        String sortOrder = ZalvotorContent$dbQuiz.Columns.QUESTION_ID + " ASC";

        Cursor quizData = context.getContentResolver()
                .query(ZalvotorContent$dbQuiz.CONTENT_URI, ZalvotorContent$dbQuiz.PROJECTION,
                        ZalvotorContent$dbQuiz.Columns.LESSON_ID + " = ?",
                        new String[] { String.valueOf(lessonId) }, sortOrder);

        // Each row contributes one triple of question id, correct answer and student answer.
        // getInt takes each column's getIndex(), so that index must match the column's position in
        // PROJECTION. With no rows the list stays empty and "[]" is still posted.
        if (quizData.moveToFirst()) {
            do {
               int questionId=quizData.getInt(ZalvotorContent$dbQuiz.Columns.QUESTION_ID.getIndex());
                int answer=quizData.getInt(ZalvotorContent$dbQuiz.Columns.ANSWER.getIndex());
                int studentAnswer=quizData.getInt(ZalvotorContent$dbQuiz.Columns.STUDENT_ANSWER.getIndex());
                allAnswers.add(new SaveMyQuiz(questionId,answer,studentAnswer));
            } while (quizData.moveToNext());
        }
        // The cursor is closed before the upload, so it is not held open during the network round
        // trip.
        quizData.close();

        Gson gson = new Gson();

        NetworkConnection networkConnection =
                new NetworkConnection(context, WSConfig.WS_SAVE_MY_QUIZ_URL);

        String token = request.getString(PARAM_TOKEN);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lr_token", token);
        params.put("lesson_id", lessonId + "");
        // The whole answer list travels as one JSON string in a single form field named
        // allAnswers.
        params.put("allAnswers", gson.toJson(allAnswers));

        Log.e("SaveMyQuizOperation","allAnswers: "+gson.toJson(allAnswers));

        networkConnection.setParameters(params);
        networkConnection.setMethod(NetworkConnection.Method.POST);
        NetworkConnection.ConnectionResult result = networkConnection.execute();

        Log.e("SaveMyQuizOperation", "Body is " + result.body+" count:"+(result.body == null ? 0 : result.body.length()));
        // A blank reply means failure. Otherwise the reply must parse into LessonCompletionStats,
        // whose status object supplies the values stored below.
        if (result.body == null || result.body.length() == 0 || result.body.trim().isEmpty()) {
            throw new DataException(new Exception("SaveMyQuizOperation data is null"));
        }
        else {

            LessonCompletionStats lessonCompletionStats=new Gson().fromJson(result.body,LessonCompletionStats.class);
            // A reply without a status object throws DataException here, before anything is
            // written to dbStats.
            if (lessonCompletionStats.status == null) {
                throw new DataException(new Exception("SaveMyQuizOperation status is missing"));
            }
            // The lookup uses the lesson_id from the server's status rather than the lessonId that
            // was sent, so the stored row follows what the server reports.
            Cursor db_stats=context.getContentResolver().query(ZalvotorContent$dbStats.CONTENT_URI,
                    ZalvotorContent$dbStats.PROJECTION,
                    ZalvotorContent$dbStats.Columns.LESSON_ID + " = ?",
                    new String[] {
                            lessonCompletionStats.status.lesson_id + ""
                    }, null);

            // The same ContentValues serve both insert and update. They hold the lesson and course
            // ids, video completion taken from is_completed, quiz completion and quiz marks.
            ContentValues contentValues=new ContentValues();
            contentValues.put(ZalvotorContent$dbStats.Columns.LESSON_ID.getName(),lessonCompletionStats.status.lesson_id);
            contentValues.put(ZalvotorContent$dbStats.Columns.COURSE_ID.getName(),lessonCompletionStats.status.course_id);
            contentValues.put(ZalvotorContent$dbStats.Columns.IS_VIDEO_COMPLETED.getName(),lessonCompletionStats.status.is_completed);
            contentValues.put(ZalvotorContent$dbStats.Columns.IS_QUIZ_COMPLETED.getName(),lessonCompletionStats.status.is_quiz_completed);
            contentValues.put(ZalvotorContent$dbStats.Columns.QUIZ_MARKS.getName(),lessonCompletionStats.status.quiz_marks);

            // An empty cursor means there is no stats row for this lesson yet, so one is inserted.
            // Otherwise every row with that LESSON_ID is overwritten with the new values.
            if (!db_stats.moveToFirst()){
                context.getContentResolver().insert(ZalvotorContent$dbStats.CONTENT_URI,contentValues);
            }
            else{
                context.getContentResolver().update(ZalvotorContent$dbStats.CONTENT_URI,contentValues,
                        ZalvotorContent$dbStats.Columns.LESSON_ID + " =? ",
                        new String[] { lessonCompletionStats.status.lesson_id + "" });
            }

            // The lookup cursor stays open across the write and is closed only afterwards.
            db_stats.close();

            // The raw reply text is returned under "com.zalvotor.extra.saveMyQuiz", so the caller
            // can also read fields beyond those stored.
            Bundle saveMyQuizBundle = new Bundle();
            saveMyQuizBundle.putString("com.zalvotor.extra.saveMyQuiz", result.body);
            return saveMyQuizBundle;
        }
    }
}
