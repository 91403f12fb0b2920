/*
 * Signs a user in: it copies a username, password and device id from the DataDroid request into
 * form fields, POSTs them to the authentication endpoint and checks the reply. A non-blank reply
 * is parsed as a User, and when that yields an object the raw JSON is handed to PresentUser for
 * storage. The same raw text is returned to the caller in a Bundle, while a blank reply becomes a
 * DataException.
 */
package com.zalvotor.data.operation;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.network.NetworkConnection.ConnectionResult;
import com.foxykeep.datadroid.network.NetworkConnection.Method;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService.Operation;
import com.google.gson.Gson;
import com.zalvotor.config.WSConfig;
import com.zalvotor.music.model.PresentUser;
import com.zalvotor.music.model.User;

import java.util.HashMap;

public class AuthenticationOperation implements Operation {

    /**
     * The caller must fill these Request keys before the operation runs; their values become the
     * userName, password and device_id fields.
     */
    public static final String PARAM_WITH_AUTHENTICATE_USER = "com.zalvotor.extra.authenticate.username";
    public static final String PARAM_WITH_AUTHENTICATE_PASSWD = "com.zalvotor.extra.authenticate.passwd";
    public static final String PARAM_WITH_AUTHENTICATE_Device_ID = "com.zalvotor.extra.authenticate.deviceId";


    @Override
    public Bundle execute(Context context, Request request)
            throws ConnectionException, DataException {
        NetworkConnection networkConnection =
                new NetworkConnection(context, WSConfig.WS_AUTHENTICATION_URL);

        String authenticationUsername = request.getString(
                PARAM_WITH_AUTHENTICATE_USER);
        String authenticationPassword = request.getString(
                PARAM_WITH_AUTHENTICATE_PASSWD);
        String authenticationDeviceId = request.getString(
                PARAM_WITH_AUTHENTICATE_Device_ID);

        HashMap<String, String> mParams = new HashMap<String, String>();

        mParams.put(WSConfig.WS_AUTHENTICATION_USERNAME, authenticationUsername);
        mParams.put(WSConfig.WS_AUTHENTICATION_PASSWD, authenticationPassword);
        mParams.put(WSConfig.WS_AUTHENTICATION_DEVICE_ID, authenticationDeviceId);

        networkConnection.setParameters(mParams);
       
        networkConnection.setMethod(Method.POST);
        
        ConnectionResult result = networkConnection.execute();
        
        // The body holds the user's session data, so only its size is logged
        Log.e("AuthenticationOperation", "Body length is "
                + (result.body == null ? 0 : result.body.length()));

        // trim() makes a whitespace-only body, such as three spaces, count as empty, so it takes
        // the DataException branch; the length test alone would let it through.
        if (result.body != null && result.body.length() != 0 &&
                !result.body.trim().isEmpty()) {
            // Parse the JSON data to check that it holds user data
            User userData = new Gson().fromJson(result.body, User.class);

            // The raw body, not the parsed User, is what gets stored, and the Bundle below is
            // returned whether or not storage happened; malformed JSON makes Gson throw
            // JsonSyntaxException before this check.
            if (userData != null) {
                PresentUser.getInstance(context).storeUserData(context,
                        result.body);
            }
            
            Bundle data = new Bundle();
            data.putString("com.zalvotor.extra.authenticationResult", result.body);

            return data;
        }
        else {
            Exception exception = new Exception(
                    "AuthenticationOperation data is null");
            throw new DataException(exception);
        }
    }    
}
