/*
 * Fetches the student list for one batch with a GET to WSConfig.WS_STUDENTS_URL, sending the
 * session token and batch id. The reply text is returned without being parsed or cached.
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

public class StudentsOperation implements Operation {
    public static final String PARAM_TOKEN = "com.zalvotor.extra.students.token";
    public static final String PARAM_BATCH_ID = "com.zalvotor.extra.students.batchId";

    /**
     * The token and batch id are read from the Request as strings and passed through unchanged.
     * Because the method is GET, they travel as query parameters.
     */
    @Override public Bundle execute(Context context, Request request)
            throws ConnectionException, DataException, CustomRequestException {

        NetworkConnection networkConnection =
                new NetworkConnection(context, WSConfig.WS_STUDENTS_URL);

        String token = request.getString(PARAM_TOKEN);
        String batchId = request.getString(PARAM_BATCH_ID);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lr_token", token);
        params.put("batch_id", batchId);

        networkConnection.setParameters(params);
        // GET is set explicitly here rather than left to the connection's default.
        networkConnection.setMethod(NetworkConnection.Method.GET);
        NetworkConnection.ConnectionResult result = networkConnection.execute();

        // The body is logged before the blank check, so an empty reply also shows up in the log.
        Log.e("StudentsOperation", "Body is " + result.body);

        // Only a null or whitespace-only body is treated as failure. Any other body is returned as
        // is under "com.zalvotor.extra.studentsResult".
        if (result.body == null || result.body.length() == 0 || result.body.trim().isEmpty()) {
            throw new DataException(new Exception("StudentsOperation data is null"));
        }
        else {
            Bundle studentsResultBundle = new Bundle();
            studentsResultBundle.putString("com.zalvotor.extra.studentsResult", result.body);
            return studentsResultBundle;
        }
    }
}
