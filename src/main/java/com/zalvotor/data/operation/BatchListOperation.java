/*
 * Fetches the batch list for one branch: it sends the session token and a branch id as GET
 * parameters to the batch-list endpoint. It returns the raw JSON reply under a fixed Bundle key,
 * or throws a DataException when the reply is blank.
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

public class BatchListOperation implements Operation {

    /**
     * The caller must put both values in the Request under these keys before running the
     * operation.
     */
    public static final String PARAM_TOKEN = "com.zalvotor.extra.batchList.token";
    public static final String PARAM_BRANCH_ID = "com.zalvotor.extra.batchList.branchID";

    @Override
    public Bundle execute(Context context, Request request)
            throws ConnectionException, DataException, CustomRequestException {
        NetworkConnection networkConnection =
                new NetworkConnection(context, WSConfig.WS_BATCH_LIST_URL);

        String token = request.getString(PARAM_TOKEN);
        String branchId = request.getString(PARAM_BRANCH_ID);

        HashMap<String, String> mParams = new HashMap<String, String>();
        mParams.put(WSConfig.WS_AUTHENTICATION_TOKEN, token);
        mParams.put(WSConfig.WS_BRANCH_ID, branchId);

        networkConnection.setParameters(mParams);

        networkConnection.setMethod(Method.GET);

        ConnectionResult result = networkConnection.execute();

        Log.e("BatchListOperation", "Body is " + result.body);

        // A body of only whitespace, for example a single newline, trims to empty and is reported
        // as missing data.
        if (result.body != null && result.body.length() != 0 &&
                !result.body.trim().isEmpty()) {
            // Return the raw JSON as the result for this request
            Bundle data = new Bundle();
            data.putString("com.zalvotor.extra.batchesListResult", result.body);

            return data;
        }
        else {
            Exception exception = new Exception("BatchListOperation data is null");
            // Wrapping the message in a DataException marks a blank reply as a data failure,
            // distinct from ConnectionException failures.
            throw new DataException(exception);
        }
    }    
}
