/*
 * Fetches dashboard data for the token in the request and returns the raw reply body in a bundle
 * without parsing it. A null, empty or whitespace-only body throws a DataException.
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

public class DashboardOperation implements Operation {
	public static final String PARAM_TOKEN = "com.zalvotor.extra.dashboard.token";

	@Override
	public Bundle execute(Context context, Request request)
			throws ConnectionException, DataException, CustomRequestException {

		NetworkConnection networkConnection = new NetworkConnection(context,
				WSConfig.WS_DASHBOARD_URL);

		String token = request.getString(PARAM_TOKEN);
		HashMap<String, String> parametersPost = new HashMap<String, String>();
		parametersPost.put("lr_token", token);
		// No request method is set, so the connection's own default is used.
		networkConnection.setParameters(parametersPost);

		ConnectionResult result = networkConnection.execute();

		// The length is guarded against null, so this log line cannot throw before the body check
		// runs.
		Log.e("DashboardOperation", "Body is " + result.body + " count:"
				+ (result.body == null ? 0 : result.body.length()));

		// A body of only spaces, such as "  ", trims to empty and is rejected like a missing one.
		if (result.body == null || result.body.length() == 0
				|| result.body.trim().isEmpty()) {
			final Exception exception = new Exception(
					"DashboardOperation data is null");

			throw new DataException(exception);

		}

		// Callers read the unparsed JSON back from this key.
		Bundle bundle = new Bundle();
		bundle.putString("com.zalvotor.extra.dashboardResult", result.body);
		return bundle;
	}

}
