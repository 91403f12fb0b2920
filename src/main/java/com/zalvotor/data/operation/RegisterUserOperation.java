/*
 * Registers a user with a role, branch and batch by posting their details to
 * WSConfig.WS_REGISTER_USER_URL and returning the server's reply text. execute copies six string
 * extras from the Request into form fields and sends one POST. Only a blank reply is rejected, and
 * nothing is parsed or stored locally.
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

public class RegisterUserOperation implements Operation {

    public static final String PARAM_TOKEN = "com.zalvotor.extra.registerUser.token";
    public static final String PARAM_ROLE_ID = "com.zalvotor.extra.registerUser.roleId";
    public static final String PARAM_NAME = "com.zalvotor.extra.registerUser.name";
    public static final String PARAM_EMAIL = "com.zalvotor.extra.registerUser.email";
    public static final String PARAM_BRANCH_ID = "com.zalvotor.extra.registerUser.branchId";
    public static final String PARAM_BATCH_ID = "com.zalvotor.extra.registerUser.batchId";

    /**
     * Each value comes from request.getString under the matching PARAM_ key, so the caller must
     * fill all six extras before queuing the request. No extra is checked before it is put into
     * the form.
     */
    @Override public Bundle execute(Context context, Request request)
            throws ConnectionException, DataException, CustomRequestException {

        NetworkConnection networkConnection =
                new NetworkConnection(context, WSConfig.WS_REGISTER_USER_URL);
        String token = request.getString(PARAM_TOKEN);
        String roleId =request.getString(PARAM_ROLE_ID);
        String name=request.getString(PARAM_NAME);
        String email=request.getString(PARAM_EMAIL);
        String branchId=request.getString(PARAM_BRANCH_ID);
        String batchId=request.getString(PARAM_BATCH_ID);

        // These map keys are the form field names actually sent. The PARAM_ constants are only the
        // request-side keys, so renaming a constant does not change what the server receives.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lr_token", token);
        params.put("role_id", roleId);
        params.put("name", name);
        params.put("email", email);
        params.put("branch_id", branchId);
        params.put("batch_id", batchId);

        networkConnection.setParameters(params);
        networkConnection.setMethod(NetworkConnection.Method.POST);
        NetworkConnection.ConnectionResult result = networkConnection.execute();
        Log.e("RegisterUserOperation", "Body is " + result.body);
        // A null, empty or whitespace-only reply becomes DataException. Any other text, including
        // an error message from the server, is returned under
        // "com.zalvotor.extra.registerUserResult" for the caller to interpret.
        if (result.body == null || result.body.length() == 0 || result.body.trim().isEmpty()) {
            throw new DataException(new Exception("RegisterUserOperation data is null"));
        }
        else {
            Bundle resultBundle = new Bundle();
            resultBundle.putString("com.zalvotor.extra.registerUserResult", result.body);
            return resultBundle;
        }
    }
}
