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
 * Sends the session token as a GET parameter to the endpoint WSConfig names WS_BRANCHES_LIST_URL
 * and returns the raw reply under com.zalvotor.extra.branchesListResult. The reply is not parsed,
 * and a null, empty or whitespace-only body raises a DataException.
 */
public class BranchesListOperation implements Operation {

    public static final String PARAM_TOKEN = "com.zalvotor.extra.branchList.token";

    @Override
    public Bundle execute(Context context, Request request)
            throws ConnectionException, DataException, CustomRequestException {
    	
        // The endpoint ends in registerStudent.json, as WSConfig defines it.
        NetworkConnection networkConnection =
                new NetworkConnection(context, WSConfig.WS_BRANCHES_LIST_URL);

        String token = request.getString(PARAM_TOKEN);

        HashMap<String, String> mParams = new HashMap<String, String>();
        mParams.put(WSConfig.WS_AUTHENTICATION_TOKEN, token);

        networkConnection.setParameters(mParams);

        networkConnection.setMethod(Method.GET);

        ConnectionResult result = networkConnection.execute();

        Log.e("BranchesListOperation", "Body is " + result.body);

        // For example, a body of a newline and a tab passes the null and length tests but trims to
        // empty, so it is rejected.
        if (result.body != null && result.body.length() != 0 &&
                !result.body.trim().isEmpty()) {

            Bundle data = new Bundle();
            data.putString("com.zalvotor.extra.branchesListResult", result.body);

            return data;

        }
        else {
            Exception exception = new Exception("BranchesListOperation data is null");
            // The DataException wraps a plain Exception carrying the message, so the cause text
            // names this operation.
            throw new DataException(exception);
        }
    }    
}
