/*
 * Loads dashboard data for a school, branch and batch over a date range from the dashboard web
 * service, and returns the raw body. execute copies six Request extras into query parameters and
 * sends them as a GET. A blank reply is rejected with a DataException. Otherwise the text is
 * passed through unparsed, so parsing is left to whoever reads the returned Bundle.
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

public class NewDashboardOperation implements Operation {

    /**
     * These are the Request keys for the token, the three scope ids and the two range dates. All
     * are read as strings, so the dates reach the server in whatever text format the caller
     * stored.
     */
    public static final String PARAM_TOKEN = "com.zalvotor.extra.newDashboard.token";
    public static final String PARAM_SCHOOL_ID = "com.zalvotor.extra.newDashboard.schoolId";
    public static final String PARAM_BRANCH_ID = "com.zalvotor.extra.newDashboard.branchId";
    public static final String PARAM_BATCH_ID = "com.zalvotor.extra.newDashboard.batchId";
    public static final String PARAM_START_DATE = "com.zalvotor.extra.newDashboard.startDate";
    public static final String PARAM_END_DATE = "com.zalvotor.extra.newDashboard.endDate";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException,
            DataException, CustomRequestException {
        NetworkConnection conn = new NetworkConnection(context, WSConfig.WS_NEW_DASHBOARD_URL);

        String token = request.getString(PARAM_TOKEN);
        String schoolId = request.getString(PARAM_SCHOOL_ID);
        String branch_id = request.getString(PARAM_BRANCH_ID);
        String batchId = request.getString(PARAM_BATCH_ID);
        String start_date = request.getString(PARAM_START_DATE);
        String end_date = request.getString(PARAM_END_DATE);

        HashMap<String, String> params = new HashMap<String, String>();

        // Each Request key is mapped here to the server's own parameter name. Renaming one side
        // without the other would send the value under the wrong field.
        params.put("lr_token", token);
        params.put("school_id", schoolId);
        params.put("branch_id", branch_id);
        params.put("batch_id", batchId);
        params.put("start_date", start_date);
        params.put("end_date", end_date);

        conn.setParameters(params);
        // GET is set explicitly, so the six parameters travel in the query string rather than in a
        // request body.
        conn.setMethod(NetworkConnection.Method.GET);
        NetworkConnection.ConnectionResult result = conn.execute();

        Log.e("NewDashboardOperation", "Body is " + result.body);

        // A null, zero-length or whitespace-only body, such as "  ", ends the operation with a
        // DataException instead of returning an empty result.
        if (result.body == null || result.body.length() == 0
                || result.body.trim().isEmpty()) {
            throw new DataException(new Exception("NewDashboardOperation data is null"));
        }

        Bundle bundle = new Bundle();
        // The body is stored unchanged under this key, and consumers must read it back with the
        // same string.
        bundle.putString("com.zalvotor.extra.newDashboard", result.body);

        return bundle;
    }

}
