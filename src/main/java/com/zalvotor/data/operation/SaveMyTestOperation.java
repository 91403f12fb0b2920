/*
 * Uploads a student's answers for one mock test. execute collects every dbTestDetail row for the
 * test id, ordered by QUESTION_ID, as SaveMyTest triples. It posts them as a JSON array with the
 * token and mocktest_id to WSConfig.WS_SAVE_MY_TEST_URL and returns the reply text. Nothing from
 * the reply is written back to the provider.
 */
package com.zalvotor.data.operation;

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
import com.zalvotor.music.model.SaveMyTest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.zalvotor.data.provider.ZalvotorContent$dbTestDetail;

public class SaveMyTestOperation implements Operation {
    public static final String PARAM_TOKEN = "com.zalvotor.extra.saveMyTest.token";
    public static final String PARAM_TEST_ID = "com.zalvotor.extra.saveMyTest.testId";

    @Override public Bundle execute(Context context, Request request)
            throws ConnectionException, DataException, CustomRequestException {
        List<SaveMyTest> allAnswers = new ArrayList<SaveMyTest>();
        // Integer.parseInt rejects a missing or non-numeric test id with NumberFormatException
        // before the query runs. The parsed value then serves both as the query argument and as
        // the mocktest_id field.
        int testId=Integer.parseInt(request.getString(PARAM_TEST_ID));
        String sortOrder = ZalvotorContent$dbTestDetail.Columns.QUESTION_ID + " ASC";
        Cursor testData = context.getContentResolver()
                .query(ZalvotorContent$dbTestDetail.CONTENT_URI,
                        ZalvotorContent$dbTestDetail.PROJECTION,
                        ZalvotorContent$dbTestDetail.Columns.TEST_ID + " = ?",
                        new String[] { String.valueOf(testId) }, sortOrder);
        // Rows are read by column index into SaveMyTest(questionId, answer, studentAnswer). A test
        // with no stored rows yields an empty list, which Gson writes as "[]" and which is still
        // posted.
        if (testData.moveToFirst()) {
            do {
                int questionId=testData.getInt(ZalvotorContent$dbTestDetail.Columns.QUESTION_ID.getIndex());
                int answer=testData.getInt(ZalvotorContent$dbTestDetail.Columns.ANSWER.getIndex());
                int studentAnswer=testData.getInt(ZalvotorContent$dbTestDetail.Columns.STUDENT_ANSWER.getIndex());
                allAnswers.add(new SaveMyTest(questionId,answer,studentAnswer));
            } while (testData.moveToNext());
        }
        testData.close();

        Gson gson = new Gson();
        NetworkConnection networkConnection =new NetworkConnection(context, WSConfig.WS_SAVE_MY_TEST_URL);
        String token=request.getString(PARAM_TOKEN);
        HashMap<String, String> params=new HashMap<String, String>();
        params.put("lr_token",token);
        params.put("mocktest_id",testId+"");
        // All answers go out as one JSON string in the allAnswers field. For example, two rows
        // become an array of two objects in ascending question order.
        params.put("allAnswers",gson.toJson(allAnswers));

        Log.e("SaveMyTestOperation","allAnswers: "+gson.toJson(allAnswers));

        networkConnection.setParameters(params);
        networkConnection.setMethod(NetworkConnection.Method.POST);
        NetworkConnection.ConnectionResult result = networkConnection.execute();
        Log.e("SaveMyTestOperation","Body is "+result.body+" count:"+(result.body == null ? 0 : result.body.length()));
        // Only a null or blank reply fails. Any other text is returned unparsed under
        // "com.zalvotor.extra.saveMyTest".
        if (result.body == null || result.body.length() == 0 || result.body.trim().isEmpty()) {
            throw new DataException(new Exception("SaveMyTestOperation data is null"));
        }
        else {
            Bundle bundle = new Bundle();
            bundle.putString("com.zalvotor.extra.saveMyTest", result.body);
            return bundle;
        }
    }
}
