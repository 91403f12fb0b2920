/*
 * Reports a finished lesson by posting the user token, lesson id and device to the
 * lesson-completed service. The reply body comes back unparsed in a bundle, and no local data is
 * changed. A null, empty or whitespace-only reply throws a DataException.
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

public class LessonCompletedOperation implements Operation {

	/**
	 * Keys the caller sets in the Request; each value is sent unchanged as lr_token, device or
	 * lesson_id.
	 */
	public static final String PARAM_TOKEN = "com.zalvotor.extra.lessonCompleted.token";
	public static final String PARAM_DEVICE = "com.zalvotor.extra.lessonCompleted.device";
	public static final String PARAM_LESSON_ID = "com.zalvotor.extra.lessonCompleted.lessonId";

	@Override
	public Bundle execute(Context context, Request request)
			throws ConnectionException, DataException, CustomRequestException {

		// Retrieve the params in the Request
		NetworkConnection networkConnection = new NetworkConnection(context,
				WSConfig.WS_LESSON_COMPLETED_URL);

		String authToken = request.getString(PARAM_TOKEN);
		String lessonId = request.getString(PARAM_LESSON_ID);
		String device = request.getString(PARAM_DEVICE);

		// The three request values map one to one onto the posted parameters.
		HashMap<String, String> parametersPost = new HashMap<String, String>();
		parametersPost.put("lr_token", authToken);
		parametersPost.put("lesson_id", lessonId);
		parametersPost.put("device", device);

		networkConnection.setParameters(parametersPost);
		// POST is set explicitly for this report.
		networkConnection.setMethod(Method.POST);

		ConnectionResult result = networkConnection.execute();

		Log.e("LessonCompletedOperation", "Body is " + result.body);

		// A reply that is only whitespace, such as " \n", is treated the same as a missing one.
		if (result.body == null || result.body.length() == 0
				|| result.body.trim().isEmpty()) {
			final Exception exception = new Exception(
					"LessonCompletedOperation data is null");

			throw new DataException(exception);

		}
		// The result key is lessonCompleteResult, which differs from the parameter prefix
		// lessonCompleted.
		Bundle bundle = new Bundle();
		bundle.putString("com.zalvotor.extra.lessonCompleteResult",
				result.body);
		return bundle;
	}
}
