/*
 * Requests the teacher list with a GET to WSConfig.WS_TEACHERS_URL, identified only by the session
 * token, and passes the reply text back to the caller unchanged.
 */
package com.zalvotor.data.operation;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService.Operation;
import com.zalvotor.config.WSConfig;

import java.util.HashMap;

public class TeachersOperation implements Operation {
    public static final String PARAM_TOKEN = "com.zalvotor.extra.teachers.token";

    /**
     * Takes one extra, the token under PARAM_TOKEN, and sends it as lr_token. No other filter is
     * sent, so the reply depends only on the token and the endpoint.
     */
    @Override public Bundle execute(Context context, Request request)
            throws ConnectionException, DataException, CustomRequestException {

        NetworkConnection networkConnection =
                new NetworkConnection(context, WSConfig.WS_TEACHERS_URL);

        String token = request.getString(PARAM_TOKEN);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lr_token", token);

        // Parameters and method are set before execute(), which returns the ConnectionResult whose
        // body is checked below.
        networkConnection.setParameters(params);
        networkConnection.setMethod(NetworkConnection.Method.GET);
        NetworkConnection.ConnectionResult result = networkConnection.execute();

        // Logging happens before validation, so the log shows the body even when it is blank and
        // the call then fails.
        Log.e("TeachersOperation", "Body is " + result.body);

        // A null or whitespace-only body throws DataException. Any other body, whatever it
        // reports, is returned unparsed under "com.zalvotor.extra.teachersResult".
        if (result.body == null || result.body.length() == 0 || result.body.trim().isEmpty()) {
            throw new DataException(new Exception("TeachersOperation data is null"));
        }
        else {
            Bundle teachersResultBundle = new Bundle();
            teachersResultBundle.putString("com.zalvotor.extra.teachersResult", result.body);
            return teachersResultBundle;
        }
    }
}
