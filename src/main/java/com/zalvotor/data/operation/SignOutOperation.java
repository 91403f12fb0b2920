/*
 * Notifies the server of a sign-out by posting the session token and the id read under
 * PARAM_GCM_REG_ID to WSConfig.WS_SIGN_OUT_URL, then hands the reply text back to the caller. No
 * local data is read or cleared here.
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

public class SignOutOperation implements Operation {

    public static final String PARAM_TOKEN = "com.zalvotor.extra.signOut.token";
    public static final String PARAM_GCM_REG_ID = "com.zalvotor.extra.signOut.regId";

    /**
     * Both extras are read without checks and sent as lr_token and regId in a single POST. Network
     * failures propagate from execute() as ConnectionException.
     */
    @Override public Bundle execute(Context context, Request request)
            throws ConnectionException, DataException, CustomRequestException {

        NetworkConnection networkConnection =
                new NetworkConnection(context, WSConfig.WS_SIGN_OUT_URL);

        String token=request.getString(PARAM_TOKEN);
        String regId=request.getString(PARAM_GCM_REG_ID);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lr_token", token);
        params.put("regId", regId);

        // Parameters and method must be set before execute(), which performs the request on the
        // calling thread and returns the result holding the body.
        networkConnection.setParameters(params);
        networkConnection.setMethod(NetworkConnection.Method.POST);
        NetworkConnection.ConnectionResult result = networkConnection.execute();

        Log.e("SignOutOperation", "Body is " + result.body);

        // A null or blank reply throws DataException. Any other body, including one reporting a
        // server error, is returned unparsed under "com.zalvotor.extra.signOut".
        if (result.body == null || result.body.length() == 0 || result.body.trim().isEmpty()) {
            throw new DataException(new Exception("SignOutOperation data is null"));
        }
        else {
            Bundle signOutResultBundle = new Bundle();
            signOutResultBundle.putString("com.zalvotor.extra.signOut", result.body);
            return signOutResultBundle;
        }
    }
}
