/*
 * Fetches the quiz questions for one course from WSConfig.WS_QUIZ_DATA_URL and mirrors them into
 * the dbQuiz table of the content provider. execute reads the course id and token from the
 * Request, sends them as course_id and lr_token, and parses the reply into QuizQuestions with
 * Gson. One query on COURSE_ID picks the path. With no stored rows every question is inserted, and
 * otherwise each question is updated by its QUESTION_ID, both in one applyBatch. The caller gets
 * the raw reply text back, not the parsed object.
 */
package com.zalvotor.data.operation;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService.Operation;
import com.google.gson.Gson;
import com.zalvotor.config.WSConfig;
import com.zalvotor.data.provider.ZalvotorContent;
import com.zalvotor.music.model.QuizQuestions;

import java.util.ArrayList;
import java.util.HashMap;
import com.zalvotor.data.provider.ZalvotorContent$dbQuiz;

public class QuizDataOperation implements Operation {

    public static final String PARAM_COURSEID="com.zalvotor.extra.quizData.courseId";
    public static final String PARAM_TOKEN="com.zalvotor.extra.quizData.token";

    /**
     * Runs the whole fetch-and-store cycle. No method is set on the connection, so the request
     * goes out with NetworkConnection's default. Network failures come out of execute() as
     * ConnectionException, and provider failures during the batch come out as DataException.
     */
    @Override public Bundle execute(Context context, Request request)
            throws ConnectionException, DataException {

        NetworkConnection networkConnection =
                new NetworkConnection(context, WSConfig.WS_QUIZ_DATA_URL);
        String courseId=request.getString(PARAM_COURSEID);
        String token=request.getString(PARAM_TOKEN);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("course_id",courseId);
        params.put("lr_token",token);
        networkConnection.setParameters(params);
        NetworkConnection.ConnectionResult result = networkConnection.execute();
        Gson gson=new Gson();
        // quizQuestions is built before the blank check below. It is first read only inside the
        // else branch, after a null, empty or whitespace-only body has already thrown.
        QuizQuestions quizQuestions=gson.fromJson(result.body,QuizQuestions.class);
        Log.e("QuizDataOperation","Body is "+result.body);
        if (result.body == null || result.body.length() == 0 || result.body.trim().isEmpty()) {
            throw new DataException(new Exception("QuizDataOperation data is null"));
        }
        else {

            // Only existence matters here. The cursor selects rows with this course id,
            // moveToFirst reports whether at least one exists, and the cursor is closed at once.
            Cursor cursor = context.getContentResolver().query(ZalvotorContent$dbQuiz.CONTENT_URI,
                    ZalvotorContent$dbQuiz.PROJECTION,
                    ZalvotorContent$dbQuiz.Columns.COURSE_ID + " = ?",
                    new String[] {
                            courseId + ""
                    }, null);

            boolean stored = cursor.moveToFirst();
            cursor.close();
            // On the first download for this course there is one insert per question. For example,
            // three questions give a batch of three inserts applied together, and an empty
            // question list gives an empty batch.
            if (!stored) {
                ArrayList<ContentProviderOperation> operations =
                        new ArrayList<ContentProviderOperation>();

                for (int i = 0; i < quizQuestions.quiz_questions.size(); i++) {
                    operations.add(ContentProviderOperation.newInsert(ZalvotorContent$dbQuiz.CONTENT_URI)
                            .withValues(quizQuestions.quiz_questions.get(i).toContentValues())
                            .build());
                }

                try {
                    // The authority string must match the provider's registered authority for
                    // applyBatch to reach it. Both checked exceptions from the batch are rewrapped
                    // as DataException, so callers see one failure type.
                    context.getContentResolver().applyBatch("com.zalvotor.provider.ZalvotorProvider", operations);
                } catch (final RemoteException e) {
                    throw new DataException(e);
                } catch (final OperationApplicationException e) {
                    throw new DataException(e);
                }
            } else {

                // When the course is already stored, each question overwrites the rows whose
                // QUESTION_ID equals its id. The course id is not part of the selection, and an
                // update that matches no row changes nothing.
                ArrayList<ContentProviderOperation> updateOperations =
                        new ArrayList<ContentProviderOperation>();

                for (int index = 0; index < quizQuestions.quiz_questions.size(); index++) {
                    updateOperations.add(ContentProviderOperation.newUpdate(
                            ZalvotorContent$dbQuiz.CONTENT_URI)
                            .withSelection(ZalvotorContent$dbQuiz.Columns.QUESTION_ID + " = ?",
                                    new String[] { quizQuestions.quiz_questions.get(index).id + "" })
                            .withValues(quizQuestions.quiz_questions.get(index).toContentValues())
                            .build());
                }

                try {
                    context.getContentResolver()
                            .applyBatch("com.zalvotor.provider.ZalvotorProvider", updateOperations);
                } catch (final RemoteException e) {
                    throw new DataException(e);
                } catch (final OperationApplicationException e) {
                    throw new DataException(e);
                }
            }
            // The caller receives the unparsed JSON under "com.zalvotor.extra.quizData" and must
            // parse it again if it needs individual fields.
            Bundle quizDataBundle = new Bundle();

            quizDataBundle.putString("com.zalvotor.extra.quizData", result.body);
            return quizDataBundle;
        }
    }
}
