/*
 * Syncs the mock-test catalogue from the test-list service into the local content provider, then
 * returns the raw list body. Gson parses the list, and each test is looked up in the test-list
 * table by its id. A test with no stored row gets a full download of its questions and categories.
 * A stored test is refetched only when its LAST_MODIFIED differs from the server's modified_at.
 * Questions and categories are replaced wholesale per test id, and any blank or empty reply aborts
 * the run with a DataException.
 */
package com.zalvotor.data.operation;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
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
import com.zalvotor.data.provider.ZalvotorContent$dbTestCategory;
import com.zalvotor.data.provider.ZalvotorContent$dbTestDetail;
import com.zalvotor.data.provider.ZalvotorContent$dbTestList;
import com.zalvotor.music.model.TestList;
import com.zalvotor.music.model.TestQuestions;

import java.util.ArrayList;
import java.util.HashMap;

public class NewTestListOperation implements Operation {

    /**
     * The same token is sent both on the list call and on every per-test questions call.
     */
    public static final String PARAM_TOKEN = "com.zalvotor.extra.testList.token";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        NetworkConnection conn = new NetworkConnection(context, WSConfig.WS_TEST_LIST_URL);

        String token = request.getString(PARAM_TOKEN);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lr_token", token);

        conn.setParameters(params);
        NetworkConnection.ConnectionResult result = conn.execute();

        Gson gson = new Gson();
        // mock_tests is the list walked below. Each entry supplies the id, title, duration, marks
        // and modified_at used for the local rows.
        TestList testList = gson.fromJson(result.body, TestList.class);

        Log.e("TestListOperation", "Body is " + result.body
                + " count:" + (result.body == null ? 0 : result.body.length()));

        // A null, empty or whitespace-only list body fails the whole operation before any table is
        // touched.
        if (result.body == null || result.body.length() == 0
                || result.body.trim().isEmpty()) {
            throw new DataException(new Exception("TestList data is null"));
        }

        int mocksSize = testList.mock_tests.size();

        // An empty catalogue is treated as a failure rather than a sync of zero tests. No Bundle
        // is returned and the local tables are left as they were.
        if(mocksSize <= 0 ) {
            Log.e("TestListOperation", "test list is empty");
            throw new DataException(new Exception("TestList data not present"));
        } else {
            for(int i=0; i<mocksSize; i++) {
                // testId is the key for every query, delete and update across the three tables in
                // this iteration.
                int testId = testList.mock_tests.get(i).id;
                // The query matches only on TEST_ID. moveToFirst then picks the branch: an
                // existing row may be refreshed, and a missing row triggers a first download.
                Cursor cursor = context
                        .getContentResolver()
                        .query(ZalvotorContent$dbTestList.CONTENT_URI,
                                ZalvotorContent$dbTestList.PROJECTION,
                                ZalvotorContent$dbTestList.Columns.TEST_ID + " = ?",
                                new String[] { String.valueOf(testId) },
                                null);

                if(cursor.moveToFirst()) {
                    // Change detection uses exact inequality. For example, stored 1000 against
                    // server 1200 refetches, while equal values only log. Any difference,
                    // including an older server value, causes a refetch.
                    if(cursor.getLong(ZalvotorContent$dbTestList.Columns.LAST_MODIFIED.getIndex())
                            != testList.mock_tests.get(i).modified_at) {
                        // conn and params are reassigned for the questions service. The list reply
                        // is already held in result, so the body returned at the end is
                        // unaffected.
                        conn = new NetworkConnection(context, WSConfig.WS_TEST_QUESTIONS_URL);

                        token = request.getString(PARAM_TOKEN);

                        params = new HashMap<String, String>();
                        params.put("lr_token", token);
                        // The id is sent as a decimal string; for example, 42 becomes "42".
                        params.put("testId", testList.mock_tests.get(i).id + "");

                        conn.setParameters(params);

                        NetworkConnection.ConnectionResult questionsResult = conn.execute();

                        TestQuestions testQuestions = gson.fromJson(questionsResult.body, TestQuestions.class);

                        if (questionsResult.body == null || questionsResult.body.length() == 0
                                || questionsResult.body.trim().isEmpty()) {
                            throw new DataException(new Exception("TestQuestions data is null"));
                        }

                        // Both lists must be non-empty, or the whole operation throws. Tests
                        // written in earlier iterations keep their new data, because each test is
                        // stored separately.
                        int questionsSize = testQuestions.questions.size();
                        int categorySize = testQuestions.categories.size();

                        if (questionsSize <= 0) {
                            Log.e("TestListOperation", "test questions is empty");
                            throw new DataException(new Exception("TestQuestions data is empty"));
                        }

                        if (categorySize <= 0) {
                            Log.e("TestListOperation", "test category is empty");
                            throw new DataException(new Exception("TestQuestions data is empty"));
                        }

                        // The batch is built only after validation, so a rejected reply never
                        // touches the tables.
                        ArrayList<ContentProviderOperation> mOperations = new ArrayList<ContentProviderOperation>();

                        // Old questions for this test are deleted first, so the detail table ends
                        // up holding exactly the fetched set. This delete is a separate call, not
                        // part of the batch below.
                        context.getContentResolver().delete(ZalvotorContent$dbTestDetail.CONTENT_URI,
                                ZalvotorContent$dbTestDetail.Columns.TEST_ID + " = ?", new String[]{String.valueOf(testId)});

                        // Each question becomes one insert, with its values built by its own
                        // toContentValues.
                        for (int j = 0; j < questionsSize; j++) {
                            mOperations.add(ContentProviderOperation
                                    .newInsert(ZalvotorContent$dbTestDetail.CONTENT_URI)
                                    .withValues(testQuestions.questions.get(j).toContentValues())
                                    .build());
                        }

                        // Only the listed columns of the existing row are rewritten.
                        // QUESTION_COUNT comes from the fetched question list rather than from the
                        // list service.
                        ContentValues testListValues = new ContentValues();

                        testListValues.put(ZalvotorContent$dbTestList.Columns.TITLE.getName(),
                                testList.mock_tests.get(i).title);
                        testListValues.put(ZalvotorContent$dbTestList.Columns.QUESTION_COUNT.getName(), questionsSize);
                        testListValues.put(ZalvotorContent$dbTestList.Columns.DURATION.getName(),
                                testList.mock_tests.get(i).duration);
                        testListValues.put(ZalvotorContent$dbTestList.Columns.TOTAL_MARKS.getName(),
                                testList.mock_tests.get(i).marks);
                        // Storing the server's modified_at is what lets the next sync skip this
                        // test while the server value stays the same.
                        testListValues.put(ZalvotorContent$dbTestList.Columns.LAST_MODIFIED.getName(),
                                testList.mock_tests.get(i).modified_at);

                        context
                                .getContentResolver()
                                .update(ZalvotorContent$dbTestList.CONTENT_URI,
                                        testListValues,
                                        ZalvotorContent$dbTestList.Columns.TEST_ID + " = ?",
                                        new String[]{String.valueOf(testId)});

                        // Both checked batch exceptions are wrapped in DataException, so the
                        // caller sees a single failure type.
                        try {
                            context.getContentResolver().applyBatch(
                                    "com.zalvotor.provider.ZalvotorProvider",
                                    mOperations);
                        } catch (RemoteException e) {
                            throw new DataException(e);
                        } catch (OperationApplicationException e) {
                            throw new DataException(e);
                        }

                        // The list is cleared and reused for categories, so the question inserts
                        // are not applied a second time.
                        mOperations.clear();

                        // Categories for this test are replaced the same way as its questions:
                        // delete by test id, then batch-insert the fetched set.
                        context.getContentResolver()
                                .delete(ZalvotorContent$dbTestCategory.CONTENT_URI,
                                        ZalvotorContent$dbTestCategory.Columns.TEST_ID + " = ?",
                                        new String[]{String.valueOf(testId)});

                        for (int j = 0; j < categorySize; j++) {
                            mOperations.add(ContentProviderOperation
                                    .newInsert(ZalvotorContent$dbTestCategory.CONTENT_URI)
                                    .withValues(testQuestions.categories.get(j).toContentValues())
                                    .build());
                        }

                        try {
                            context.getContentResolver().applyBatch(
                                    "com.zalvotor.provider.ZalvotorProvider",
                                    mOperations);
                        } catch (RemoteException e) {
                            throw new DataException(e);
                        } catch (OperationApplicationException e) {
                            throw new DataException(e);
                        }
                    } else {
                        // The timestamps match, so no network call or write happens for this test.
                        Log.e("TestListOperation", "testId " + testId + " Not modified");
                    }
                } else {
                    // No stored row exists, so this is the first sync of this test. In order, it
                    // fetches the questions, writes the list row, the questions and the
                    // categories, and then sets the question count.
                    Log.e("TestListOperation", "Cursor returned is null for testId " + testId);
                    conn = new NetworkConnection(context, WSConfig.WS_TEST_QUESTIONS_URL);

                    token = request.getString(PARAM_TOKEN);

                    params = new HashMap<String, String>();
                    params.put("lr_token", token);
                    params.put("testId", testId + "");

                    conn.setParameters(params);

                    NetworkConnection.ConnectionResult questionsResult = conn.execute();

                    TestQuestions testQuestions = gson.fromJson(questionsResult.body, TestQuestions.class);

                    Log.e("TestQuestionsOperation", "Body is " + questionsResult.body
                            + " count:" + (questionsResult.body == null ? 0 : questionsResult.body.length()));

                    if (questionsResult.body == null || questionsResult.body.length() == 0
                            || questionsResult.body.trim().isEmpty()) {
                        throw new DataException(new Exception("TestQuestions data is null"));
                    }

                    int questionsSize = testQuestions.questions.size();
                    int categorySize = testQuestions.categories.size();

                    if(questionsSize <= 0 ) {
                        Log.e("TestListOperation", "test questions is empty");
                        throw new DataException(new Exception("TestQuestions data is empty"));
                    }

                    if(categorySize <= 0) {
                        Log.e("TestListOperation", "test category is empty");
                        throw new DataException(new Exception("TestQuestions data is empty"));
                    }

                    ArrayList<ContentProviderOperation> mOperations = new ArrayList<ContentProviderOperation>();

                    // The list row is written by delete-then-insert, using the server entry's own
                    // toContentValues, rather than the column update used in the other branch.
                    context.getContentResolver()
                            .delete(ZalvotorContent$dbTestList.CONTENT_URI,
                                    ZalvotorContent$dbTestList.Columns.TEST_ID + " = ?",
                                    new String[] { String.valueOf(testId) });

                    mOperations.add(ContentProviderOperation
                            .newInsert(ZalvotorContent$dbTestList.CONTENT_URI)
                            .withValues(testList.mock_tests.get(i).toContentValues())
                            .build());

                    try {
                        context.getContentResolver().applyBatch("com.zalvotor.provider.ZalvotorProvider", mOperations);
                    } catch (RemoteException e) {
                        throw new DataException(e);
                    } catch (OperationApplicationException e) {
                        throw new DataException(e);
                    }

                    // Clearing before reuse keeps the list-row insert out of the question batch.
                    mOperations.clear();

                    context.getContentResolver()
                            .delete(ZalvotorContent$dbTestDetail.CONTENT_URI,
                                    ZalvotorContent$dbTestDetail.Columns.TEST_ID + " = ?",
                                    new String[]{String.valueOf(testId)});

                    // One insert per fetched question, keyed to this test by whatever each
                    // question's toContentValues supplies.
                    for (int j = 0; j < questionsSize; j++) {
                        mOperations.add(ContentProviderOperation
                                .newInsert(ZalvotorContent$dbTestDetail.CONTENT_URI)
                                .withValues(testQuestions.questions.get(j).toContentValues())
                                .build());
                    }

                    try {
                        context.getContentResolver().applyBatch(
                                "com.zalvotor.provider.ZalvotorProvider",
                                mOperations);
                    } catch (RemoteException e) {
                        throw new DataException(e);
                    } catch (OperationApplicationException e) {
                        throw new DataException(e);
                    }

                    // The list is cleared again so that only category inserts go into the last
                    // batch.
                    mOperations.clear();

                    context.getContentResolver()
                            .delete(ZalvotorContent$dbTestCategory.CONTENT_URI,
                                    ZalvotorContent$dbTestCategory.Columns.TEST_ID + " = ?",
                                    new String[]{String.valueOf(testId)});

                    for (int j = 0; j < categorySize; j++) {
                        mOperations.add(ContentProviderOperation
                                .newInsert(ZalvotorContent$dbTestCategory.CONTENT_URI)
                                .withValues(testQuestions.categories.get(j).toContentValues())
                                .build());
                    }

                    try {
                        context.getContentResolver().applyBatch(
                                "com.zalvotor.provider.ZalvotorProvider",
                                mOperations);
                    } catch (RemoteException e) {
                        throw new DataException(e);
                    } catch (OperationApplicationException e) {
                        throw new DataException(e);
                    }

                    // This must run after the list row has been inserted, or the update would
                    // match no row. For example, 25 fetched questions sets QUESTION_COUNT to 25.
                    updateQuestionCount(context, testId, questionsSize);
                }
                // Reached in both branches once the row data has been read or written; it is
                // skipped only when an exception ends the loop early.
                cursor.close();
            }
        }

        Bundle bundle = new Bundle();
        // The Bundle carries only the list body. Question and category data live solely in the
        // provider.
        bundle.putString("com.zalvotor.extra.testList", result.body);

        return bundle;
    }

    /**
     * Rewrites only QUESTION_COUNT for rows matching the test id. If no row matches, nothing
     * changes.
     */
    private void updateQuestionCount(Context context, int testId, int count) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(ZalvotorContent$dbTestList.Columns.QUESTION_COUNT.getName(), count);
        context.getContentResolver()
                .update(ZalvotorContent$dbTestList.CONTENT_URI,
                        contentValues,
                        ZalvotorContent$dbTestList.Columns.TEST_ID + " = ?",
                        new String[] { String.valueOf(testId) });
    }
}
