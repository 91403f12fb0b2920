/*
 * Fetches the user's course list with a GET request and stores it in one of two places, depending
 * on the current user's batch type. For a paid user, the course titles go into preferences as an
 * ordered set. For a trial user, the local course table is cleared and refilled from the reply in
 * one batch. In both cases the first course's enc_key is saved as the seed. A blank body throws
 * DataException, and a trial reply with no courses returns null. Any other batch type stores
 * nothing and still returns the body.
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
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.network.NetworkConnection.ConnectionResult;
import com.foxykeep.datadroid.network.NetworkConnection.Method;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService.Operation;
import com.google.gson.Gson;
import com.zalvotor.config.WSConfig;
import com.zalvotor.data.provider.ZalvotorContent$dbCourse;
import com.zalvotor.music.helpers.ZalvotorPreferences;
import com.zalvotor.music.model.CourseList;
import com.zalvotor.music.model.PresentUser;
import com.zalvotor.music.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class CourseListOperation implements Operation {

	public static final String PARAM_TOKEN = "com.zalvotor.extra.courseList.token";

	@Override
	public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
			CustomRequestException {

		NetworkConnection networkConnection = new NetworkConnection(context, WSConfig.WS_COURSE_LIST_URL);

		// A LinkedHashSet keeps the reply's order and drops repeated titles: the titles A, B, A
		// are stored as [A, B].
		Set<String> courses = new LinkedHashSet<String>();
		String token = request.getString(PARAM_TOKEN);
		HashMap<String, String> parametersPost = new HashMap<String, String>();
		parametersPost.put("lr_token", token);
		networkConnection.setParameters(parametersPost);
		networkConnection.setMethod(Method.GET);

		ConnectionResult result = networkConnection.execute();
		Gson gson = new Gson();
		// The parsed list is read only after the blank-body check below has passed.
		CourseList courseList = gson.fromJson(result.body, CourseList.class);

		Log.e("CourseListOperation", "Body is " + result.body);

		// A body that is null, empty or only whitespace throws here, before the user's batch type
		// is looked at.
		if (result.body == null || result.body.length() == 0 || result.body.trim().isEmpty()) {
			final Exception exception = new Exception("CourseListOperation data is null");
			throw new DataException(exception);

		} else {

			// The batch type comes from the user singleton. The paid branch writes only to
			// preferences, never to the course table.
			if (PresentUser.getInstance(context).getUser().user_batch_type == Util.USER_BATCH_TYPE_PAID) {
				// The seed saved is the enc_key of the first course in the reply, if there is one.
				if (!courseList.courses.isEmpty())
					ZalvotorPreferences.setSeed(context, courseList.courses.get(0).enc_key);
				for (int i = 0; i < courseList.courses.size(); i++) {
					courses.add(courseList.courses.get(i).title);
					// Logs the whole set after each title, so the last log line shows the final
					// set.
					Log.e("CourseListOperation", "Course added to courses array: " + courses.toString());
				}
				// An empty reply still saves an empty set under myCourseList, replacing any titles
				// saved before.
				ZalvotorPreferences.setCoursesList(context, "myCourseList", courses);


			} else if (PresentUser.getInstance(context).getUser().user_batch_type == Util.USER_BATCH_TYPE_TRIAL) {
				if (!courseList.courses.isEmpty())
					ZalvotorPreferences.setSeed(context, courseList.courses.get(0).enc_key);

				ContentResolver resolver = context.getContentResolver();
				// Every course row is removed before the size is checked, so an empty reply leaves
				// the table empty and then returns null.
				resolver.delete(ZalvotorContent$dbCourse.CONTENT_URI, null, null);

				int coursesListSize = courseList.courses.size();

				if (coursesListSize > 0) {
					ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
					for (int i = 0; i < coursesListSize; i++) {
						Log.e("CourseListOperation", "course title:" + courseList.courses.get(i).title);
						operations.add(ContentProviderOperation.newInsert(ZalvotorContent$dbCourse.CONTENT_URI)
								.withValues(courseList.courses.get(i).toContentValues()).build());
					}
					try {
						// Both batch failure types are rethrown as DataException.
						resolver.applyBatch("com.zalvotor.provider.ZalvotorProvider", operations);
					} catch (RemoteException e) {
						throw new DataException(e);
					} catch (OperationApplicationException e) {
						throw new DataException(e);
					}
				} else {
					Log.e("CourseListOperation", "course list is empty");
					return null;
				}
			}
		}

		// Reached by paid users, by trial users whose batch succeeded, and by any other batch
		// type, which stores nothing.
		Bundle bundle = new Bundle();
		bundle.putString("com.zalvotor.extra.courseListResult", result.body);
		return bundle;
	}

}
