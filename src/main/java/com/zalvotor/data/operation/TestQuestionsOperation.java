/*
 * Fetches the questions and categories for one test id and replaces the stored detail and category
 * tables with them. The token and test id come from the request extras and are sent as lr_token
 * and testId. The parsed response feeds two separate batch inserts, questions first and then
 * categories. Both deletes here clear every row in their tables, not only the rows for the
 * requested test. On success the raw JSON body is returned in the bundle.
 */
package com.zalvotor.data.operation;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.network.NetworkConnection.ConnectionResult;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService.Operation;
import com.google.gson.Gson;
import com.zalvotor.config.WSConfig;
import com.zalvotor.data.provider.ZalvotorContent$dbTestCategory;
import com.zalvotor.data.provider.ZalvotorContent$dbTestDetail;
import com.zalvotor.music.model.TestQuestions;

import java.util.ArrayList;
import java.util.HashMap;

public class TestQuestionsOperation implements Operation {
    //region Request parameters
    public static final String PARAM_TOKEN = "com.zalvotor.extra.testQuestions.token";
    /**
     * The test id is read as a String and forwarded unchanged as the testId parameter.
     */
    public static final String PARAM_TEST_ID = "com.zalvotor.extra.testQuestions.testId";

    //endregion

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {

        final NetworkConnection httpConnection = new NetworkConnection(context, WSConfig.WS_TEST_QUESTIONS_URL);
        String token = request.getString(PARAM_TOKEN);
        String testId = request.getString(PARAM_TEST_ID);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lr_token", token);
        params.put("testId",testId);
        httpConnection.setParameters(params);
        final ConnectionResult result = httpConnection.execute();
        TestQuestions response = new Gson().fromJson(result.body, TestQuestions.class);
        Log.e("TestQuestionsOperation", "Body is " + result.body + " count:" + result.body.length());

        // A null, empty or whitespace-only body throws before the deletes, so the stored tables
        // are kept.
        if (result.body == null || result.body.length() == 0 || result.body.trim().isEmpty()) {
            Exception e = new Exception("TestQuestionsOperation data is null");
            throw new DataException(e);
        }
        ContentResolver resolver = context.getContentResolver();
        //delete questions and categories

        resolver.delete(ZalvotorContent$dbTestDetail.CONTENT_URI, null, null);
        // The deletes happen before the counts are checked. A response with no questions or no
        // categories therefore still leaves both tables empty.
        resolver.delete(ZalvotorContent$dbTestCategory.CONTENT_URI, null, null);

        int questionsCount = response.questions.size();
        int categoryCount = response.categories.size();
        // An empty question or category list returns null instead of a bundle and throws no
        // exception, so the caller gets no data extra.
        if(questionsCount<=0){
            Log.e("TestQuestionsOperation", "test questions is empty");
            return null;
        }
        if(categoryCount<=0){
            Log.e("TestQuestionsOperation", "test category is empty");
            return null;
        }


        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();


        for(int i=0; i<questionsCount; i++){
            operations.add(ContentProviderOperation
                    .newInsert(ZalvotorContent$dbTestDetail.CONTENT_URI)
                    .withValues(response.questions.get(i).toContentValues())
                    .build());
        }
        try {
            resolver.applyBatch("com.zalvotor.provider.ZalvotorProvider", operations);
        } catch (RemoteException e) {
            throw new DataException(e);
        } catch (OperationApplicationException e) {
            throw new DataException(e);
        }
        // The list is cleared so the category batch does not repeat the question inserts.
        operations.clear();
        for(int i=0; i<categoryCount; i++){
            operations.add(ContentProviderOperation
                    .newInsert(ZalvotorContent$dbTestCategory.CONTENT_URI)
                    .withValues(response.categories.get(i).toContentValues())
                    .build());
        }
        // If this category batch fails after the question batch succeeded, questions stay stored
        // with no categories, since the two batches are applied separately.
        try {
            resolver.applyBatch("com.zalvotor.provider.ZalvotorProvider", operations);
        } catch (RemoteException e) {
            throw new DataException(e);
        } catch (OperationApplicationException e) {
            throw new DataException(e);
        }
        Bundle data = new Bundle();
        data.putString("com.zalvotor.extra.testQuestions", result.body);
        return data;
    }
}
