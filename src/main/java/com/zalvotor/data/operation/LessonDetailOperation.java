/*
 * Fetches one lesson's detail with a GET request built from the token and lesson id in the
 * request. The reply body is returned unparsed in a bundle and nothing is stored locally. A null,
 * empty or whitespace-only reply throws a DataException.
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

public class LessonDetailOperation implements Operation {

	/**
	 * Keys for the token and lesson id in the Request; their values are sent as lr_token and
	 * lesson_id.
	 */
	public static final String PARAM_TOKEN = "com.zalvotor.extra.lessonDetail.token";
	public static final String PARAM_LESSON_ID = "com.zalvotor.extra.lessonDetail.lessonId";

	@Override
	public Bundle execute(Context context, Request request)
			throws ConnectionException, DataException, CustomRequestException {

		// Retrieve the params in the Request
		NetworkConnection networkConnection = new NetworkConnection(context,
				WSConfig.WS_LESSON_DETAIL_URL);

		String token = request.getString(PARAM_TOKEN);
		String lessonId = request.getString(PARAM_LESSON_ID);

		HashMap<String, String> parametersPost = new HashMap<String, String>();
		parametersPost.put("lr_token", token);
		parametersPost.put("lesson_id", lessonId);

		networkConnection.setParameters(parametersPost);
		// GET is set explicitly, so the two parameters travel with the request URL rather than in
		// a body.
		networkConnection.setMethod(Method.GET);

		ConnectionResult result = networkConnection.execute();

		Log.e("LessonDetailOperation", "Body is " + result.body);

		// For example, a reply of "   " trims to empty and ends here with a DataException.
		if (result.body == null || result.body.length() == 0
				|| result.body.trim().isEmpty()) {
			final Exception exception = new Exception(
					"LessonDetailOperation data is null");

			throw new DataException(exception);

		}
		// Callers parse the detail themselves from the raw body under this key.
		Bundle bundle = new Bundle();
		bundle.putString("com.zalvotor.extra.lessonDetailResult", result.body);
		return bundle;
	}
}
