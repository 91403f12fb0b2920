/*
 * Posts lr_token and lesson_id to the download-count endpoint and returns the server's reply
 * unparsed under "com.zalvotor.extra.downloadCountResult". A reply that is null, empty or only
 * whitespace throws a DataException instead.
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

public class UpdateDownloadCountOperation implements Operation {

	/**
	 * Keys the caller must put on the request; their values go out as lr_token and lesson_id.
	 */
	public static final String PARAM_TOKEN = "com.zalvotor.extra.lessonCompleted.token";
	public static final String PARAM_LESSON_ID = "com.zalvotor.extra.lessonCompleted.lessonId";

	@Override
	public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {

		final NetworkConnection networkConnection = new NetworkConnection(context, WSConfig.WS_UPDATE_DOWNLOAD_COUNT_URL);

		final String token = request.getString(PARAM_TOKEN);
		final String lessonId = request.getString(PARAM_LESSON_ID);

		final HashMap<String, String> params = new HashMap<String, String>();

		params.put("lr_token", token);
		params.put("lesson_id", lessonId);

		networkConnection.setParameters(params);

		networkConnection.setMethod(Method.POST);
		// Any connection failure propagates as ConnectionException before the body is checked.
		ConnectionResult result = networkConnection.execute();

		Log.e("UpdateDownloadCountOperation", "Body is " + result.body);

		// Blank bodies are rejected so callers only receive a bundle with visible text.
		if (result.body == null || result.body.length() == 0 || result.body.trim().isEmpty()) {
			Exception exception = new Exception("UpdateDownloadCountOperation data is null");
			throw new DataException(exception);
		}

		final Bundle bundle = new Bundle();
		bundle.putString("com.zalvotor.extra.downloadCountResult", result.body);
		return bundle;
	}
}
