/*
 * Fetches the user's notifications from the notifications service, sending only the session token,
 * and returns the raw reply. The token is sent as lr_token in a single request. A null, empty or
 * whitespace-only body raises a DataException. Any other body is placed unparsed in the result
 * Bundle for the caller to decode.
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

public class NotificationsOperation implements Operation {

    /**
     * The caller must store the token under this key, because execute reads nothing else from the
     * Request.
     */
    public static final String PARAM_TOKEN = "com.zalvotor.extra.notifications.token";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        NetworkConnection conn = new NetworkConnection(context, WSConfig.WS_NOTIFICATIONS_URL);

        String token = request.getString(PARAM_TOKEN);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lr_token", token);

        conn.setParameters(params);
        NetworkConnection.ConnectionResult result = conn.execute();

        Log.e("NotificationsOperation", "Body is " + result.body);

        // A whitespace-only body such as "\n" is rejected just like null or empty.
        if (result.body == null || result.body.length() == 0
                || result.body.trim().isEmpty()) {
            throw new DataException(new Exception("NotificationsOperation data is null"));
        }

        Bundle bundle = new Bundle();
        // Readers of the result must use this exact key to retrieve the notifications text.
        bundle.putString("com.zalvotor.extra.notificationsResult", result.body);

        return bundle;
    }

}
