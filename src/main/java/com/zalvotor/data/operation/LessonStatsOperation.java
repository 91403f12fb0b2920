/*
 * Fetches lesson statistics from the lesson-status web service and returns the reply as raw,
 * unparsed text. execute copies the token and lesson id from the Request into the lr_token and
 * lesson_id parameters and sends them once. A blank reply ends the operation with a DataException,
 * so callers never receive an empty result string.
 */
package com.zalvotor.data.operation;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService.Operation;
import com.zalvotor.config.WSConfig;

import java.util.HashMap;

public final class LessonStatsOperation implements Operation {

    /**
     * The caller must put both strings into the Request under these keys, because execute forwards
     * whatever getString returns for them.
     */
    public static final String PARAM_TOKEN = "com.zalvotor.extra.lessonStats.token";
    public static final String PARAM_LESSONID = "com.zalvotor.extra.lessonStats.lessonId";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException {
        NetworkConnection conn = new NetworkConnection(context, WSConfig.WS_LESSON_STATUS_URL);
        HashMap<String, String> params = new HashMap<String, String>();

        String lr_token = request.getString(PARAM_TOKEN);
        String lessonId = request.getString(PARAM_LESSONID);

        params.put("lr_token", lr_token);
        params.put("lesson_id", lessonId);

        conn.setParameters(params);
        NetworkConnection.ConnectionResult result = conn.execute();

        Log.e("LessonStatsOperation", "Body is "+result.body);

        // Blank means null, zero-length or whitespace-only. Null is tested first so that length
        // and trim are never called on it.
        if(result.body == null || result.body.length() == 0 || result.body.trim().isEmpty()) {
            throw new DataException(new Exception("LessonStatsOperation data is null"));
        }

        Bundle bundle = new Bundle();
        // Whoever reads the returned Bundle must use this same key to get the body back.
        bundle.putString("com.zalvotor.extra.lessonStatsResult", result.body);

        return bundle;
    }

}
