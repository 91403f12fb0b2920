/*
 * Requests the timeline for a token and returns the raw body string in the bundle, without parsing
 * or storing it.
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

public class TimelineOperation implements Operation {
    //region Request parameters
    public static final String PARAM_TOKEN = "com.zalvotor.extra.timeline.token";

    //endregion

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {

        final NetworkConnection httpConnection = new NetworkConnection(context, WSConfig.WS_TIMELINE_URL);
        String token = request.getString(PARAM_TOKEN);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lr_token", token);
        httpConnection.setParameters(params);
        // Unlike the other operations in this package, this one sets the request method
        // explicitly, to GET.
        httpConnection.setMethod(NetworkConnection.Method.GET);
        final ConnectionResult result = httpConnection.execute();
        // The whole body is logged at error level, whatever its size.
        Log.e("TimelineOperation", "Body is " + result.body);

        // A null, empty or whitespace-only body throws DataException. Any other body is passed
        // back under the timelineResult key.
        if (result.body == null || result.body.length() == 0 || result.body.trim().isEmpty()) {
            Exception e = new Exception("Timeline data is null");
            throw new DataException(e);
        }

        Bundle data = new Bundle();
        data.putString("com.zalvotor.extra.timelineResult", result.body);
        return data;
    }
}
