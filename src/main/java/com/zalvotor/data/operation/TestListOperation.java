/*
 * Fetches the mock test list for a token and replaces every stored test-list row with it. It then
 * fetches each test's questions and categories and replaces that test's stored rows. Control runs
 * in order: one list request and one batch insert, then for each test a questions request, a
 * delete and insert of its detail rows, a question-count update on its list row, and a delete and
 * insert of its category rows. In the per-test loop, an empty response or a failed batch first
 * sets that test's question count to -1 through markQuestionCountFailed, then throws
 * DataException; tests handled earlier keep their rows. On success the raw list JSON is returned
 * in the bundle.
 */
package com.zalvotor.data.operation;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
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
import com.zalvotor.data.provider.ZalvotorContent$dbTestList;
import com.zalvotor.music.model.TestList;
import com.zalvotor.music.model.TestQuestions;

import java.util.ArrayList;
import java.util.HashMap;

public class TestListOperation implements Operation {
    //region Request parameters
	public static final String PARAM_TOKEN = "com.zalvotor.extra.testList.token";

	//endregion

	@Override
	public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
	CustomRequestException {

		// The token from the request goes out as the "lr_token" parameter, and the same token is
		// reused for every per-test questions request below.
		final NetworkConnection httpConnection = new NetworkConnection(context, WSConfig.WS_TEST_LIST_URL);
        String token = request.getString(PARAM_TOKEN);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lr_token", token);
        httpConnection.setParameters(params);
		final ConnectionResult result = httpConnection.execute();
		// The parsed mock_tests list gives both the rows to store and the ids used for the
		// per-test requests.
		TestList response= new Gson().fromJson(result.body,TestList.class);
        Log.e("TestListOperation", "Body is " + result.body + " count:"+ (result.body == null ? 0 : result.body.length()));

        // A null, empty or whitespace-only body throws before anything stored is touched, so the
        // previous test list stays in place.
        if(result.body == null || result.body.length() == 0 || result.body.trim().isEmpty()) {
            Exception e = new Exception("TestList data is null");
            throw new DataException(e);
        }
        // An empty mock_tests list also throws before the delete, so existing rows are kept.
        int count =response.mock_tests.size();
        if(count<=0){
            Log.e("TestListOperation", "test list is empty");
            Exception e = new Exception("TestList data not present");
            throw new DataException(e);
        }
        ContentResolver resolver = context.getContentResolver();
        // Every test-list row is deleted with no selection, so afterwards the table holds only the
        // fetched tests. The delete runs on its own, ahead of the batch, so a failing batch can
        // leave the table without its old rows.
        resolver.delete(ZalvotorContent$dbTestList.CONTENT_URI, null, null);

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        operations.clear();
        // One insert per test, built from that test's toContentValues(). For example, 3 tests give
        // 3 insert operations applied in a single applyBatch call.
        for(int i=0; i<count; i++){
            operations.add(ContentProviderOperation
                    .newInsert(ZalvotorContent$dbTestList.CONTENT_URI)
                    .withValues(response.mock_tests.get(i).toContentValues())
                    .build());
        }
        try {
            // The authority must match the provider behind ZalvotorContent$dbTestList.CONTENT_URI, or applyBatch
            // cannot route the inserts.
            resolver.applyBatch("com.zalvotor.provider.ZalvotorProvider", operations);
        } catch (RemoteException e) {
            // Both applyBatch failure types are wrapped in DataException, so callers see one error
            // type.
            throw new DataException(e);
        } catch (OperationApplicationException e) {
            throw new DataException(e);
        }
        // Per-test requests run one after another. With 3 tests, 3 more network calls follow the
        // list call, and the first failure stops the remaining tests.
        for(int j=0; j<count; j++) {
            final NetworkConnection connection = new NetworkConnection(context, WSConfig.WS_TEST_QUESTIONS_URL);
            HashMap<String, String> param1 = new HashMap<String, String>();
            param1.put("lr_token", token);
            // The int id becomes a decimal string through concatenation with "".
            param1.put("testId", "" + response.mock_tests.get(j).id);
            connection.setParameters(param1);
            final ConnectionResult connectionResult = connection.execute();
            int currentTestId = response.mock_tests.get(j).id;
            TestQuestions testQuestions=new Gson().fromJson(connectionResult.body,TestQuestions.class);
            Log.e("TestQuestionsOperation", "Body is " + connectionResult.body + " count:" + (connectionResult.body == null ? 0 : connectionResult.body.length()));
            // Only the current test is marked -1 before throwing. Tests earlier in the loop keep
            // their stored questions, categories and counts.
            if (connectionResult.body == null || connectionResult.body.length() == 0 || connectionResult.body.trim().isEmpty()) {
                markQuestionCountFailed(context, currentTestId);
                Exception e = new Exception("TestQuestions data is null");
                throw new DataException(e);
            }
            int questionsCount = testQuestions.questions.size();
            int categoryCount = testQuestions.categories.size();
            // A test with no questions, or with no categories, counts as a failure too: it is
            // marked -1 and the whole loop stops.
            if (questionsCount <= 0) {
                markQuestionCountFailed(context, currentTestId);
                Log.e("TestListOperation", "test questions is empty");
                Exception e = new Exception("TestQuestions data is empty");
                throw new DataException(e);
            }
            if (categoryCount <= 0) {
                markQuestionCountFailed(context, currentTestId);
                Log.e("TestListOperation", "test category is empty");
                Exception e = new Exception("TestQuestions data is empty");
                throw new DataException(e);
            }
            // The delete below removes detail rows for this TEST_ID only, so other tests'
            // questions are untouched.
            ArrayList<ContentProviderOperation> operations1 = new ArrayList<ContentProviderOperation>();
            //delete old questions
            resolver.delete(ZalvotorContent$dbTestDetail.CONTENT_URI, ZalvotorContent$dbTestDetail.Columns.TEST_ID + " = ?",
                    new String[]{String.valueOf(currentTestId)});
            for (int k = 0; k < questionsCount; k++) {
                operations1.add(ContentProviderOperation
                        .newInsert(ZalvotorContent$dbTestDetail.CONTENT_URI)
                        .withValues(testQuestions.questions.get(k).toContentValues())
                        .build());
            }
            //update test list with question count
            ContentValues values = new ContentValues();
            // The count is written before the question batch is applied. For example, 25 questions
            // set the count to 25; if the batch then fails, the catch blocks overwrite it with -1.
            values.put(ZalvotorContent$dbTestList.Columns.QUESTION_COUNT.getName(), questionsCount);
            resolver.update(ZalvotorContent$dbTestList.CONTENT_URI, values,
                    ZalvotorContent$dbTestList.Columns.TEST_ID + " = ?",
                    new String[] {String.valueOf(currentTestId)});
            try {
                resolver.applyBatch("com.zalvotor.provider.ZalvotorProvider", operations1);
            } catch (RemoteException e) {
                markQuestionCountFailed(context, currentTestId);
                throw new DataException(e);
            } catch (OperationApplicationException e) {
                markQuestionCountFailed(context, currentTestId);
                throw new DataException(e);
            }
            // The list is emptied before reuse, so the question inserts already applied are not
            // sent again with the categories.
            operations1.clear();
            //delete old entries
            resolver.delete(ZalvotorContent$dbTestCategory.CONTENT_URI, ZalvotorContent$dbTestCategory.Columns.TEST_ID + " = ?",
                    new String[]{String.valueOf(currentTestId)});
            // Categories are replaced the same way, scoped by TEST_ID. A failure here still marks
            // the test -1, even though its questions are stored and its count was already set.
            for (int k1 = 0; k1 < categoryCount; k1++) {
                operations1.add(ContentProviderOperation
                        .newInsert(ZalvotorContent$dbTestCategory.CONTENT_URI)
                        .withValues(testQuestions.categories.get(k1).toContentValues())
                        .build());
            }
            try {
                resolver.applyBatch("com.zalvotor.provider.ZalvotorProvider", operations1);
            } catch (RemoteException e) {
                markQuestionCountFailed(context, currentTestId);
                throw new DataException(e);
            } catch (OperationApplicationException e) {
                markQuestionCountFailed(context, currentTestId);
                throw new DataException(e);
            }
        }
        // Only the raw list body is returned; the per-test question bodies are stored but not
        // returned.
        Bundle data = new Bundle();
		data.putString("com.zalvotor.extra.testList", result.body);
		return data;
	}

    /**
     * Sets QUESTION_COUNT to -1 on the list row whose TEST_ID matches. Successful runs store a
     * count of at least 1, so -1 marks a failed fetch. Detail or category rows already written for
     * the test are not removed.
     */
    private void markQuestionCountFailed(Context context, int testId) {
        //mark the test's question count as -1 (failed)
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(ZalvotorContent$dbTestList.Columns.QUESTION_COUNT.getName(), -1);
        resolver.update(ZalvotorContent$dbTestList.CONTENT_URI, values,
                ZalvotorContent$dbTestList.Columns.TEST_ID + " = ?",
                new String[] {String.valueOf(testId)});
    }
}
