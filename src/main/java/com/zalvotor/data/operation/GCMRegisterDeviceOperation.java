/*
 * Sends the device's registration id and the user token to the device registration service as a
 * POST request. The service's reply body is returned unparsed in a bundle. A null, empty or
 * whitespace-only reply throws a DataException, so a call that returns normally always carries
 * text.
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

public class GCMRegisterDeviceOperation implements Operation {

	/**
	 * Keys for the user token and the registration id in the Request.
	 */
	public static final String PARAM_TOKEN = "com.zalvotor.extra.gcmRegisterDevice.token";
	public static final String PARAM_REG_ID = "com.zalvotor.extra.gcmRegisterDevice.regId";

	@Override
	public Bundle execute(Context context, Request request)
			throws ConnectionException, DataException, CustomRequestException {

		// Retrieve the params in the Request
		NetworkConnection networkConnection = new NetworkConnection(context,
				WSConfig.WS_GCM_REGISTER_DEVICE_URL);

		String token = request.getString(PARAM_TOKEN);
		String reg_id = request.getString(PARAM_REG_ID);

		HashMap<String, String> parametersPost = new HashMap<String, String>();
		parametersPost.put("lr_token", token);
		// The id is sent under regId, next to the token's lr_token parameter.
		parametersPost.put("regId", reg_id);

		networkConnection.setParameters(parametersPost);
		// POST is set explicitly, unlike the lookups that use GET or the default method.
		networkConnection.setMethod(Method.POST);

		ConnectionResult result = networkConnection.execute();

		Log.e("GCMRegisterDeviceOperation", "Body is " + result.body);

		// A reply of "" or "  " counts as a failure even when the request itself completed.
		if (result.body == null || result.body.length() == 0
				|| result.body.trim().isEmpty()) {
			final Exception exception = new Exception(
					"GCMRegisterDeviceOperation data is null");

			throw new DataException(exception);

		}
		// Callers read the raw reply text from this key.
		Bundle bundle = new Bundle();
		bundle.putString("com.zalvotor.extra.gcmRegisterDeviceResult",
				result.body);
		return bundle;
	}
}
