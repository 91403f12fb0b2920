/*
 * Fetches lesson stats for one course from the lesson status service, using the token and course
 * id in the request. The unparsed reply body is returned in a bundle, and nothing is stored
 * locally. A null, empty or whitespace-only reply throws a DataException.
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

public class LessonListStatsOperation implements Operation {

	public static final String PARAM_TOKEN = "com.zalvotor.extra.lessonListStats.token";
	/**
	 * Keys for the token and course id in the Request; their values are sent as lr_token and
	 * course_id.
	 */
	public static final String PARAM_COURSEID = "com.zalvotor.extra.lessonListStats.courseId";

	@Override
	public Bundle execute(Context context, Request request)
			throws ConnectionException, DataException, CustomRequestException {

		// Retrieve the params in the Request
		NetworkConnection networkConnection = new NetworkConnection(context,
				WSConfig.WS_LESSON_STATUS_URL);

		HashMap<String, String> parametersPost = new HashMap<String, String>();
		String token = request.getString(PARAM_TOKEN);
		String courseId = request.getString(PARAM_COURSEID);

		parametersPost.put("lr_token", token);
		parametersPost.put("course_id", courseId);

		// No method is set here, so the request uses the connection's default.
		networkConnection.setParameters(parametersPost);

		ConnectionResult result = networkConnection.execute();

		Log.e("LessonListStatsOperation", "Body is " + result.body );

		// A reply such as "\t" trims to empty and is rejected like a null one.
		if (result.body == null || result.body.length() == 0
			|| result.body.trim().isEmpty()) {
			final Exception exception = new Exception(
					"LessonListStatsOperation data is null");

			throw new DataException(exception);
		}

		// The raw JSON is returned under lessonListStatsResult for the caller to parse.
		Bundle bundle = new Bundle();
		bundle.putString("com.zalvotor.extra.lessonListStatsResult" ,result.body);
		return bundle;
	}
}
