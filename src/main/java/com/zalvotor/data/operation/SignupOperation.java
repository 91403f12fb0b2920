/*
 * Collects the five sign-up fields a caller placed in the Request and sends them in one form POST.
 * The reply is neither parsed nor stored, and the success Bundle holds only the server's text.
 */
package com.zalvotor.data.operation;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService.Operation;
import com.zalvotor.config.WSConfig;

import java.util.HashMap;

/**
 * Posts a sign-up form to WSConfig.WS_SIGNUP_URL and returns the raw reply.
 */
public class SignupOperation implements Operation {
    public static final String PARAM_WITH_SIGNUP_USERNAME = "com.zalvotor.extra.signup.username";
    public static final String PARAM_WITH_SIGNUP_EMAIL = "com.zalvotor.extra.signup.email";
    public static final String PARAM_WITH_SIGNUP_PASSWD = "com.zalvotor.extra.signup.passwd";
    public static final String PARAM_WITH_SIGNUP_USERTYPE = "com.zalvotor.extra.signup.userType";
    public static final String PARAM_WITH_SIGNUP_MOBILE = "com.zalvotor.extra.signup.mobile";

    /**
     * Every value, including the password, is taken from the Request exactly as the caller stored
     * it. Nothing is validated or trimmed before sending, and failures surface only as
     * ConnectionException or DataException.
     */
    @Override public Bundle execute(Context context, Request request)
            throws ConnectionException, DataException {
        NetworkConnection networkConnection =
                new NetworkConnection(context, WSConfig.WS_SIGNUP_URL);

        String username = request.getString(PARAM_WITH_SIGNUP_USERNAME);
        String email = request.getString(PARAM_WITH_SIGNUP_EMAIL);
        String password = request.getString(PARAM_WITH_SIGNUP_PASSWD);
        String usertype = request.getString(PARAM_WITH_SIGNUP_USERTYPE);
        String mobile = request.getString(PARAM_WITH_SIGNUP_MOBILE);

        // The form keys (userName, email, password, userType, mobile) are independent of the
        // PARAM_WITH_SIGNUP_ request keys, so renaming one set does not change the other.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userName", username);
        params.put("email", email);
        params.put("password", password);
        params.put("userType", usertype);
        params.put("mobile", mobile);

        // setParameters and setMethod must run before execute(). With POST the fields travel in
        // the request body rather than the URL.
        networkConnection.setParameters(params);
        networkConnection.setMethod(NetworkConnection.Method.POST);
        NetworkConnection.ConnectionResult result = networkConnection.execute();

        // Only a fixed message is logged here, not the reply body.
        Log.e("SignupOperation", "Signup answered");

        // A null or blank body throws DataException. Otherwise the body is returned unread under
        // "com.zalvotor.extra.signupResult".
        if (result.body == null || result.body.length() == 0 || result.body.trim().isEmpty()) {
            throw new DataException(new Exception("SignupOperation data is null"));
        }
        else {
            Bundle signupResultBundle = new Bundle();
            signupResultBundle.putString("com.zalvotor.extra.signupResult", result.body);
            return signupResultBundle;
        }
    }
}
