/*
 * Builds one POST to the unlock-lesson endpoint from three request values and hands the reply back
 * without parsing it. A reply that is null, empty or only whitespace is reported as a
 * DataException instead of a result.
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

/**
 * Posts lr_token, lesson_id and user_id to the unlock-lesson endpoint and returns the raw response
 * body under "com.zalvotor.extra.unlockLessonResult".
 */
public class UnlockLessonOperation implements Operation {

	/**
	 * Keys read from the request; their values are sent as lr_token, lesson_id and user_id.
	 */
	public static final String PARAM_TOKEN = "com.zalvotor.extra.unlockLesson.token";
	public static final String PARAM_LESSON_ID = "com.zalvotor.extra.unlockLesson.lessonId";
	public static final String PARAM_USER_ID = "com.zalvotor.extra.unlockLesson.userId";

	@Override
	public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {

		final NetworkConnection networkConnection = new NetworkConnection(context, WSConfig.WS_UNLOCK_LESSON_URL);

		final String token = request.getString(PARAM_TOKEN);
		final String lessonId = request.getString(PARAM_LESSON_ID);
		final String userId = request.getString(PARAM_USER_ID);

		final HashMap<String, String> params = new HashMap<String, String>();

		params.put("lr_token", token);
		params.put("lesson_id", lessonId);
		params.put("user_id", userId);

		networkConnection.setParameters(params);

		networkConnection.setMethod(Method.POST);
		// Network failures surface as ConnectionException from this call, before the body is
		// checked.
		ConnectionResult result = networkConnection.execute();

		Log.e("UnlockLessonOperation", "Body is " + result.body);

		// The length test catches the empty string and the trim test catches bodies such as " \n",
		// so only a body with visible text reaches the bundle.
		if (result.body == null || result.body.length() == 0 || result.body.trim().isEmpty()) {
			Exception exception = new Exception("UnlockLessonOperation data is null");
			throw new DataException(exception);
		}

		final Bundle bundle = new Bundle();
		bundle.putString("com.zalvotor.extra.unlockLessonResult", result.body);
		return bundle;
	}

}
