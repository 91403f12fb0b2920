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

/**
 * Requests the branch list from the branches endpoint with a GET carrying only the session token,
 * and hands the reply body back untouched in a Bundle. Any reply that is null or blank after
 * trimming ends in a DataException instead of an empty result.
 */
public class BranchBatchOperation implements Operation {

    /**
     * The caller stores the token in the Request under this key.
     */
    public static final String PARAM_TOKEN = "com.zalvotor.extra.branchBatch.token";

    @Override
    public Bundle execute(Context context, Request request)
            throws ConnectionException, DataException, CustomRequestException {
        NetworkConnection networkConnection =
                new NetworkConnection(context, WSConfig.WS_BRANCH_BATCH_URL);

        String token = request.getString(PARAM_TOKEN);

        HashMap<String, String> mParams = new HashMap<String, String>();
        // The token is sent under the lr_token field name from WSConfig.
        mParams.put(WSConfig.WS_AUTHENTICATION_TOKEN, token);

        networkConnection.setParameters(mParams);

        networkConnection.setMethod(Method.GET);

        ConnectionResult result = networkConnection.execute();

        Log.e("BranchBatchOperation", "Body is " + result.body);

        // Only the presence of text is checked; whether it is valid JSON is left to whoever reads
        // com.zalvotor.extra.branchBatchResult.
        if (result.body != null && result.body.length() != 0 &&
                !result.body.trim().isEmpty()) {
            // Return the raw JSON as the result for this request
            Bundle data = new Bundle();
            data.putString("com.zalvotor.extra.branchBatchResult", result.body);

            return data;
        }
        else {
            Exception exception = new Exception("BranchBatchOperation data is null");
            throw new DataException(exception);
        }
    }    
}
