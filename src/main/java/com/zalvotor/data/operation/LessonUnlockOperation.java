/*
 * Sends a lesson-unlock request to the web service and returns the raw reply. execute reads the
 * token, lesson id and batch id from the Request under the PARAM_ keys and posts them as form
 * fields. It then returns the unparsed response body in a Bundle under the lessonUnlockResult key,
 * so whoever receives the bundle does the parsing.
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

public class LessonUnlockOperation implements Operation {

    public static final String PARAM_TOKEN = "com.zalvotor.extra.lessonUnlock.token";
    public static final String PARAM_LESSON_ID = "com.zalvotor.extra.lessonUnlock.lessonId";
    public static final String PARAM_BATCH_ID = "com.zalvotor.extra.lessonUnlock.batchId";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        NetworkConnection conn = new NetworkConnection(context, WSConfig.WS_LESSON_UNLOCK_URL);

        String token = request.getString(PARAM_TOKEN);
        String lessonId = request.getString(PARAM_LESSON_ID);
        String batchId = request.getString(PARAM_BATCH_ID);

        // The server field names differ from the PARAM_ keys (PARAM_TOKEN becomes lr_token, and so
        // on), so a rename on either side must be made on both.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lr_token", token);
        params.put("lesson_id", lessonId);
        params.put("batch_id", batchId);

        conn.setParameters(params);
        conn.setMethod(NetworkConnection.Method.POST);
        NetworkConnection.ConnectionResult result = conn.execute();

        Log.e("LessonUnlockOperation", "Body is " + result.body);

        // A null, empty or whitespace-only body, such as "  ", which trims to "", becomes a
        // DataException, so the caller gets a failed request rather than a bundle holding blank
        // text.
        if (result.body == null || result.body.length() == 0
                || result.body.trim().isEmpty()) {
            throw new DataException(new Exception("LessonUnlockOperation data is null"));
        }

        Bundle bundle = new Bundle();
        bundle.putString("com.zalvotor.extra.lessonUnlockResult", result.body);

        return bundle;
    }

}
