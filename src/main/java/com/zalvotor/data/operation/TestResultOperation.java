/*
 * Sends the token and a test id to the test-result web service and returns the raw response body
 * unparsed; nothing is written to the content provider.
 */
package com.zalvotor.data.operation;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.network.NetworkConnection.ConnectionResult;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService.Operation;
import com.zalvotor.config.WSConfig;

import java.util.HashMap;

public class TestResultOperation implements Operation {
    //region Request parameters
    public static final String PARAM_TOKEN = "com.zalvotor.extra.testResult.token";
    public static final String PARAM_TEST_ID = "com.zalvotor.extra.testResult.testId";

    //endregion

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {

        final NetworkConnection httpConnection = new NetworkConnection(context, WSConfig.WS_TEST_RESULT_URL);
        String token = request.getString(PARAM_TOKEN);
        String testId = request.getString(PARAM_TEST_ID);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lr_token", token);
        // The id read from PARAM_TEST_ID is sent as "mocktest_id", not "testId" as in the
        // questions request.
        params.put("mocktest_id",testId);
        httpConnection.setParameters(params);
        final ConnectionResult result = httpConnection.execute();
        Log.e("TestResultOperation", "Body is " + result.body + " count:" + result.body.length());

        // A blank body is the only error checked here. Any non-blank body, whatever it contains,
        // is returned as is under the testResult key.
        if (result.body == null || result.body.length() == 0 || result.body.trim().isEmpty()) {
            Exception e = new Exception("TestResult data is null");
            throw new DataException(e);
        }

        Bundle data = new Bundle();
        data.putString("com.zalvotor.extra.testResult", result.body);
        return data;
    }
}
