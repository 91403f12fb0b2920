/*
 * Fetches one course's detail and, when the reply holds both sections and lessons, replaces that
 * course's local section and lesson rows. The token and course id from the request become lr_token
 * and course_id parameters, and Gson parses the reply into the course, its sections and its
 * lessons. Lessons are written in one batch and sections in a second batch, and any failure is
 * rethrown as DataException. A blank body throws. The raw body is returned once both batches
 * succeed.
 */
package com.zalvotor.data.operation;

import android.content.ContentProviderOperation;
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
import com.zalvotor.data.provider.ZalvotorContent$dbLesson;
import com.zalvotor.data.provider.ZalvotorContent$dbSection;
import com.zalvotor.music.model.CourseDetail;

import java.util.ArrayList;
import java.util.HashMap;

public final class CourseDetailOperation implements Operation {

	/**
	 * Keys for the token and course id in the Request; the course id is sent as course_id and also
	 * used as the pattern for the deletes below.
	 */
	public static final String PARAM_TOKEN = "com.zalvotor.extra.courseDetail.token";
	public static final String PARAM_COURSEID = "com.zalvotor.extra.courseDetail.courseId";

	@Override
	public Bundle execute(Context context, Request request)
			throws ConnectionException, DataException {

		// Retrieve the params in the Request
		NetworkConnection networkConnection = new NetworkConnection(context,
				WSConfig.WS_COURSE_DETAIL_URL);
		String courseId = request.getString(PARAM_COURSEID);
		String authToken = request.getString(PARAM_TOKEN);

		HashMap<String, String> parametersGet = new HashMap<String, String>();
		parametersGet.put("course_id", courseId);
		parametersGet.put("lr_token", authToken);
		networkConnection.setParameters(parametersGet);

		ConnectionResult result = networkConnection.execute();

		Gson gson = new Gson();
		// The parsed object is read only after the body check below has passed.
		CourseDetail courseDetail = gson.fromJson(result.body,
				CourseDetail.class);
		Log.e("CourseDetailOperation", "Body is " + result.body);

		// A null body, "" or a body of only whitespace such as "\t " ends here with a
		// DataException, before the sizes are read.
		if (result.body == null || result.body.length() == 0
				|| result.body.trim().isEmpty()) {
			final Exception exception = new Exception(
					"CourseDetailOperation data is null");

			throw new DataException(exception);

		} else {
			int sectionListSize = courseDetail.sections.size();
			int lessonsListSize = courseDetail.lessons.size();
			Log.e("CourseDetailOperation", "sectionListSize:"
					+ sectionListSize);
			Log.e("CourseDetailOperation", "lessonsListSize:"
					+ lessonsListSize);

			// Both lists must be non-empty. Otherwise nothing is deleted or inserted and null is
			// returned instead of a bundle, with no exception.
			if ((sectionListSize > 0) && (lessonsListSize > 0)) {
				// Old sections and lessons are deleted only when the reply replaces them. The match
				// uses LIKE with the course id as the pattern.
				context.getContentResolver().delete(
						ZalvotorContent$dbSection.CONTENT_URI,
						ZalvotorContent$dbSection.Columns.COURSE_ID + " LIKE ?",
						new String[] { courseId });
				// Lesson rows for the same course are cleared next; both deletes run before either
				// batch and are not part of them.
				context.getContentResolver().delete(
						ZalvotorContent$dbLesson.CONTENT_URI,
						ZalvotorContent$dbLesson.Columns.COURSE_ID + " LIKE ?",
						new String[] { courseId });
				ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
				// Each lesson's courseId is set from the parsed course's id before its values are
				// built. The deletes matched the id from the request, so the inserts rely on the
				// reply's course id rather than the requested one.
				for (int j = 0; j < lessonsListSize; j++) {
					courseDetail.lessons.get(j).courseId = courseDetail.course.id;
					operations.add(ContentProviderOperation
							.newInsert(ZalvotorContent$dbLesson.CONTENT_URI)
							.withValues(
									courseDetail.lessons.get(j)
											.toContentValues()).build());
				}
				// The lesson batch is applied on its own; if it throws, no section is inserted,
				// although the old section rows are already deleted.
				try {
					context.getContentResolver().applyBatch(
							"com.zalvotor.provider.ZalvotorProvider", operations);
				} catch (RemoteException e) {
					throw new DataException(e);
				} catch (OperationApplicationException e) {
					throw new DataException(e);
				}
				// The list is emptied and reused, so the second batch holds only section inserts.
				operations.clear();

				// Sections are inserted in reply order, and no course id is assigned to them here:
				// five sections give five inserts.
				for (int i = 0; i < sectionListSize; i++) {
					Log.e("CourseDetailOperation", "section title:"
							+ courseDetail.sections.get(i).title);
					operations.add(ContentProviderOperation
							.newInsert(ZalvotorContent$dbSection.CONTENT_URI)
							.withValues(
									courseDetail.sections.get(i)
											.toContentValues()).build());
				}

				try {
					context.getContentResolver().applyBatch(
							"com.zalvotor.provider.ZalvotorProvider", operations);
				} catch (RemoteException e) {
					throw new DataException(e);
				} catch (OperationApplicationException e) {
					throw new DataException(e);
				}
			} else {
				// Logs both sizes so the log shows which of the two lists was empty.
				Log.e("CourseDetailOperation", "CourseDetail Section:"
						+ sectionListSize + "or lessons empty:"
						+ lessonsListSize);
				return null;
			}

		}

		// Reached only after both batches succeed; the bundle holds the raw body, not the parsed
		// detail.
		Bundle bundle = new Bundle();
		bundle.putString("com.zalvotor.extra.courseDetailResult", result.body);
		return bundle;
	}
}
