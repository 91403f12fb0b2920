/*
 * Sends a broadcast message: the token and message text from the Request are POSTed as the
 * lr_token and msg fields to the broadcast endpoint. The reply body is returned as is under
 * com.zalvotor.extra.broadcastMsgResult, and a blank reply raises a DataException.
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

public class BroadcastMessageOperation implements Operation{

    public static final String PARAM_TOKEN = "com.zalvotor.extra.broadcastMsg.token";
    /**
     * Both keys must be set in the Request, and the message text is passed through unchanged as
     * the msg field.
     */
    public static final String PARAM_MSG = "com.zalvotor.extra.broadcastMsg.msg";

    @Override
    public Bundle execute(Context context, Request request)
            throws ConnectionException, DataException, CustomRequestException {
        NetworkConnection networkConnection =
                new NetworkConnection(context, WSConfig.WS_BROADCAST_MSG_URL);

        String token = request.getString(PARAM_TOKEN);
        String msg = request.getString(PARAM_MSG);

        HashMap<String, String> mParams = new HashMap<String, String>();
        mParams.put(WSConfig.WS_AUTHENTICATION_TOKEN, token);
        mParams.put(WSConfig.WS_BROADCAST_MSG, msg);

        networkConnection.setParameters(mParams);

        // Unlike the list operations, which use GET, this one uses POST.
        networkConnection.setMethod(Method.POST);

        ConnectionResult result = networkConnection.execute();

        Log.e("BroadcastMessageOperation", "Body is " + result.body);

        // Only a non-blank reply counts as success; its content is not checked for a failure
        // status.
        if (result.body != null && result.body.length() != 0 &&
                !result.body.trim().isEmpty()) {

            Bundle data = new Bundle();
            data.putString("com.zalvotor.extra.broadcastMsgResult", result.body);

            return data;

        }
        else {
            Exception exception = new Exception("BroadcastMessageOperation data is null");
            throw new DataException(exception);
        }
    }    
}
