/*
 * Fetches the news feed: the token from the Request is sent as the lr_token GET parameter to the
 * feed endpoint, and a non-blank reply is returned unparsed in a Bundle under
 * com.zalvotor.extra.batchFeedResult.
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
import com.foxykeep.datadroid.network.NetworkConnection.Method;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService.Operation;
import com.zalvotor.config.WSConfig;

import java.util.HashMap;

public class BatchfeedOperation implements Operation {

    /**
     * This is the only Request key this operation reads; it needs no branch or batch id.
     */
    public static final String PARAM_TOKEN = "com.zalvotor.extra.batchfeed.token";

    @Override
    public Bundle execute(Context context, Request request)
            throws ConnectionException, DataException, CustomRequestException {
        NetworkConnection networkConnection =
                new NetworkConnection(context, WSConfig.WS_BATCHFEED_URL);

        String token = request.getString(PARAM_TOKEN);

        HashMap<String, String> mParams = new HashMap<String, String>();
        mParams.put(WSConfig.WS_AUTHENTICATION_TOKEN, token);

        networkConnection.setParameters(mParams);

        networkConnection.setMethod(Method.GET);

        ConnectionResult result = networkConnection.execute();

        Log.e("BatchfeedOperation", "Body is " + result.body);

        // Null, empty and whitespace-only bodies all land in the else branch; the null test comes
        // first, so the later calls never run on null.
        if (result.body != null && result.body.length() != 0 &&
                !result.body.trim().isEmpty()) {

            Bundle data = new Bundle();
            // Callers read the result back with this exact key; the JSON is not validated here.
            data.putString("com.zalvotor.extra.batchFeedResult", result.body);

            return data;

        }
        else {
            Exception exception = new Exception("BatchfeedOperation data is null");
            throw new DataException(exception);
        }
    }    
}
