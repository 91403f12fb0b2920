/*
 * Fetches completion stats for one lesson and course, replaces every row of the local stats table
 * with the returned entries, and hands the raw reply back. The token, lesson id and course id from
 * the request become query parameters. Gson parses the JSON body into a stats object, and its list
 * drives one batch of inserts. A blank body or an empty list throws a DataException. The result
 * bundle is built only after the batch succeeds.
 */
package com.zalvotor.data.operation;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.network.NetworkConnection.ConnectionResult;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService.Operation;
import com.google.gson.Gson;
import com.zalvotor.config.WSConfig;
import com.zalvotor.data.provider.ZalvotorContent$dbStats;
import com.zalvotor.music.model.CompleteStats;

import java.util.ArrayList;
import java.util.HashMap;

public class CompleteStatsOperation implements Operation {

	/**
	 * Keys the caller uses to put values into the Request; each value is sent unchanged as
	 * lr_token, lesson_id or course_id.
	 */
	public static final String PARAM_TOKEN = "com.zalvotor.extra.completeStats.token";
	public static final String PARAM_LESSONID = "com.zalvotor.extra.completeStats.lessonId";
	public static final String PARAM_COURSEID = "com.zalvotor.extra.completeStats.courseId";

	@Override
	public Bundle execute(Context context, Request request)
			throws ConnectionException, DataException {
		// Retrieve the params in the Request
		NetworkConnection networkConnection = new NetworkConnection(context,
				WSConfig.WS_COMPLETE_STATS);
		HashMap<String, String> parametersGet = new HashMap<String, String>();

		String token = request.getString(PARAM_TOKEN);
		String lessonId = request.getString(PARAM_LESSONID);
		String courseId = request.getString(PARAM_COURSEID);

		parametersGet.put("lr_token", token);
		parametersGet.put("lesson_id", lessonId);
		parametersGet.put("course_id", courseId);

		networkConnection.setParameters(parametersGet);
		ConnectionResult result = networkConnection.execute();
		Gson gson = new Gson();
		// Parsing runs before the body check, but the parsed object is read only inside the branch
		// that has already rejected a null, empty or whitespace-only body.
		CompleteStats completeStats = gson.fromJson(result.body,
				CompleteStats.class);
		Log.e("CompleteStatsOperation", "Body is " + result.body);
		// A body such as "   " trims to empty and takes the else branch.
		if (result.body != null && result.body.length() != 0
				&& !result.body.trim().isEmpty()) {

			int completeList = completeStats.completeStats.size();

			if (completeList > 0) {
				ContentResolver resolver = context.getContentResolver();
				// All stats rows are removed, with no selection, before any insert; this delete is
				// not part of the batch below.
				resolver.delete(ZalvotorContent$dbStats.CONTENT_URI, null, null);
				ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
				operations.clear();

				// One insert per entry, in list order: three entries give a batch of three
				// inserts.
				for (int i = 0; i < completeList; i++) {
					operations.add(ContentProviderOperation
							.newInsert(ZalvotorContent$dbStats.CONTENT_URI)
							.withValues(
									completeStats.completeStats.get(i)
											.toContentValues()).build());
				}
				try {
					// Both batch failure types are rethrown as DataException, so the caller
					// handles one type.
					resolver.applyBatch("com.zalvotor.provider.ZalvotorProvider", operations);
				} catch (RemoteException e) {
					throw new DataException(e);
				} catch (OperationApplicationException e) {
					throw new DataException(e);
				}

			} else {
				// The table is left as it was here, because the delete runs only when the list has
				// entries.
				Log.e("CompleteStatsOperation", "stats list is empty");
				final Exception exception = new Exception(
						"CompleteStats data not present");
				throw new DataException(exception);
			}

		} else {
			final Exception exception = new Exception(
					"CompleteStatsOperation data is null");

			throw new DataException(exception);
		}

		Bundle bundle = new Bundle();
		bundle.putString("com.zalvotor.extra.completeStatsResult", result.body);
		return bundle;
	}
}
