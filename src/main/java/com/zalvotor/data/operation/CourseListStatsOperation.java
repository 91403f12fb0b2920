/*
 * Fetches course list stats for the token in the request with a GET call. The raw reply body is
 * passed back in a bundle without being parsed or stored, and a null, empty or whitespace-only
 * body throws a DataException instead.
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

public class CourseListStatsOperation implements Operation {

	/**
	 * Key for the token in the Request, which is sent as lr_token; the map below is named for
	 * POST, but the method is set to GET.
	 */
	public static final String PARAM_TOKEN = "com.zalvotor.extra.courseListStats.token";

	@Override
	public Bundle execute(Context context, Request request)
			throws ConnectionException, DataException, CustomRequestException {

		NetworkConnection networkConnection = new NetworkConnection(context,
				WSConfig.WS_COURSE_LIST_STATS_URL);

		String token = request.getString(PARAM_TOKEN);
		HashMap<String, String> parametersPost = new HashMap<String, String>();
		parametersPost.put("lr_token", token);
		networkConnection.setParameters(parametersPost);
		networkConnection.setMethod(Method.GET);

		ConnectionResult result = networkConnection.execute();

		Log.e("CourseListStatsOperation", "Body is " + result.body);

		// For example, a body of "\n " trims to empty and fails here, so a caller never receives a
		// blank result.
		if (result.body == null || result.body.length() == 0
				|| result.body.trim().isEmpty()) {
			final Exception exception = new Exception("Course Stat data is null");

			throw new DataException(exception);

		}
		// The body is returned as received, under its own result key.
		Bundle bundle = new Bundle();
		bundle.putString("com.zalvotor.extra.courseListStatsResult", result.body);
		return bundle;
	}

}
