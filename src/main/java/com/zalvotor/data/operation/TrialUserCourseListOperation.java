/*
 * Fetches the user's course list with the request token, then stores it according to the present
 * user's batch type. For paid users only the course titles and a seed go into preferences. For
 * trial users the course table is rebuilt, and each course then gets a detail request for its
 * lessons and sections and a quiz request for its questions, both sent with course_id and the same
 * token. A course row is removed again when its detail is blank, lacks sections or lessons, or its
 * lesson or section batch fails. The raw list body is returned in either case.
 */
package com.zalvotor.data.operation;

import android.content.ContentProviderOperation;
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
import com.zalvotor.data.provider.ZalvotorContent$dbLesson;
import com.zalvotor.data.provider.ZalvotorContent$dbQuiz;
import com.zalvotor.data.provider.ZalvotorContent$dbSection;
import com.zalvotor.music.helpers.ZalvotorPreferences;
import com.zalvotor.music.model.CourseDetail;
import com.zalvotor.music.model.CourseList;
import com.zalvotor.music.model.PresentUser;
import com.zalvotor.music.model.QuizQuestions;
import com.zalvotor.music.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class TrialUserCourseListOperation implements Operation {

	/**
	 * Request key for the token, which is sent as lr_token on the list request and on every detail
	 * and quiz request.
	 */
	public static final String PARAM_TOKEN = "com.zalvotor.extra.trialCourseList.token";

	@Override
	public Bundle execute(Context context, Request request)
			throws ConnectionException, DataException, CustomRequestException {

		final NetworkConnection networkConnection = new NetworkConnection(context, WSConfig.WS_COURSE_LIST_URL);

		final String token = request.getString(PARAM_TOKEN);

		final HashMap<String, String> params = new HashMap<String, String>();

		params.put("lr_token", token);

		networkConnection.setParameters(params);

		networkConnection.setMethod(Method.GET);
		ConnectionResult result = networkConnection.execute();

		Gson gson = new Gson();
		CourseList courseList = gson.fromJson(result.body, CourseList.class);
		Log.e("TrialUserCourseListOperation", "Body is " + result.body);

		// The body must be non-null, non-empty and not only whitespace; otherwise the else branch
		// throws DataException and nothing is stored.
		if (result.body != null && result.body.length() != 0 && !result.body.trim().isEmpty()) {
			// Batch types other than paid or trial store nothing but still return the body.
			int batchType = PresentUser.getInstance(context).getUser().user_batch_type;
			if (batchType == Util.USER_BATCH_TYPE_PAID) {
				// course titles are only kept in preferences
				if (!courseList.courses.isEmpty())
					ZalvotorPreferences.setSeed(context, courseList.courses.get(0).enc_key);
				// LinkedHashSet keeps the server's order and drops repeated titles, so titles A,
				// B, A are stored as [A, B].
				Set<String> courses = new LinkedHashSet<String>();
				for (int i = 0; i < courseList.courses.size(); i++) {
					courses.add(courseList.courses.get(i).title);
					Log.e("TrialUserCourseListOperation", "Course added to courses array: " + courses.toString());
				}
				ZalvotorPreferences.setCoursesList(context, "myCourseList", courses);
			} else if (batchType == Util.USER_BATCH_TYPE_TRIAL) {
				// courses, their details and quizzes are stored in the database
				if (!courseList.courses.isEmpty())
					ZalvotorPreferences.setSeed(context, courseList.courses.get(0).enc_key);
				final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

				// Every course row is deleted before the size check, so an empty list from the
				// server leaves the course table empty and then throws below.
				context.getContentResolver().delete(ZalvotorContent$dbCourse.CONTENT_URI, null, null);
				int courseListSize = courseList.courses.size();
				// An empty list skips the detail and quiz steps; the seed was not set either,
				// because of the isEmpty check above.
				if (courseListSize <= 0) {
					Log.e("TrialUserCourseListOperation", "course list is empty");
					Exception exception = new Exception("CourseListOperation data is null");
					throw new DataException(exception);
				}
				// One insert per course, all applied in a single batch so later steps can delete
				// individual rows by id.
				for (int i = 0; i < courseListSize; i++) {
					Log.e("TrialUserCourseListOperation", "course title:" + courseList.courses.get(i).title);
					ContentProviderOperation operation = ContentProviderOperation.newInsert(ZalvotorContent$dbCourse.CONTENT_URI)
							.withValues(courseList.courses.get(i).toContentValues()).build();
					operations.add(operation);
				}

				try {
					// A failed batch becomes a DataException and ends the operation before any
					// course detail is fetched.
					context.getContentResolver().applyBatch("com.zalvotor.provider.ZalvotorProvider", operations);
				} catch (RemoteException e) {
					throw new DataException(e);
				} catch (OperationApplicationException e) {
					throw new DataException(e);
				}
				// Runs only after the course rows exist, so deleteCourse below can remove the row
				// of a course whose detail cannot be stored.
				for (int j = 0; j < courseListSize; j++) {
					int courseId = courseList.courses.get(j).id;
					final NetworkConnection networkConnection1 = new NetworkConnection(context, WSConfig.WS_COURSE_DETAIL_URL);

					final HashMap<String, String> params1 = new HashMap<String, String>();
					params1.put("course_id", "" + courseId);
					params1.put("lr_token", token);

					networkConnection1.setParameters(params1);

					ConnectionResult result1 = networkConnection1.execute();

					CourseDetail courseDetail = gson.fromJson(result1.body, CourseDetail.class);
					Log.e("TrialUserCourseListOperation", "Body is " + result1.body);

					if (result1.body != null && result1.body.length() != 0 && !result1.body.trim().isEmpty()) {
						// Old sections and lessons of this course are removed first, so a repeated
						// run replaces them instead of adding copies.
						context.getContentResolver().delete(ZalvotorContent$dbSection.CONTENT_URI,
								ZalvotorContent$dbSection.Columns.COURSE_ID + " LIKE ?", new String[] { "" + courseId });
						context.getContentResolver().delete(ZalvotorContent$dbLesson.CONTENT_URI,
								ZalvotorContent$dbLesson.Columns.COURSE_ID + " LIKE ?", new String[] { "" + courseId });

						int sectionListSize = courseDetail.sections.size();
						int lessonsListSize = courseDetail.lessons.size();
						Log.e("TrialUserCourseListOperation", "sectionListSize:" + sectionListSize);
						Log.e("TrialUserCourseListOperation", "lessonsListSize:" + lessonsListSize);
						// Both lists must be non-empty; with 3 sections and 0 lessons the course
						// row is deleted in the else branch.
						if (sectionListSize > 0 && lessonsListSize > 0) {
							ArrayList<ContentProviderOperation> operations1 = new ArrayList<ContentProviderOperation>();
							for (int k = 0; k < lessonsListSize; k++) {
								// Each lesson takes its course id from the course object in the
								// detail response before it is turned into content values.
								courseDetail.lessons.get(k).courseId = courseDetail.course.id;
								ContentProviderOperation operation1 = ContentProviderOperation
										.newInsert(ZalvotorContent$dbLesson.CONTENT_URI).withValues(courseDetail.lessons.get(k).toContentValues())
										.build();
								operations1.add(operation1);
							}
							try {
								// If the lesson batch fails, the course, its lessons and its
								// sections are removed, and continue skips the section inserts for
								// that course.
								context.getContentResolver().applyBatch("com.zalvotor.provider.ZalvotorProvider", operations1);
							} catch (RemoteException | OperationApplicationException e) {
								deleteCourse(context, courseId);
								deleteLessonsAndSections(context, courseId);
								continue;
							}
							// The same list is reused for the sections, so the lesson inserts must
							// be cleared first or they would be applied a second time.
							operations1.clear();
							for (int l = 0; l < sectionListSize; l++) {
								Log.e("TrialUserCourseListOperation", "section title:" + courseDetail.sections.get(l).title);
								ContentProviderOperation operation1 = ContentProviderOperation
										.newInsert(ZalvotorContent$dbSection.CONTENT_URI).withValues(courseDetail.sections.get(l).toContentValues())
										.build();
								operations1.add(operation1);
							}
							try {
								// A failed section batch also removes the lessons already inserted
								// for this course, along with the course row.
								context.getContentResolver().applyBatch("com.zalvotor.provider.ZalvotorProvider", operations1);
							} catch (RemoteException e) {
								deleteCourse(context, courseId);
								deleteLessonsAndSections(context, courseId);
								continue;
							} catch (OperationApplicationException e) {
								deleteCourse(context, courseId);
								deleteLessonsAndSections(context, courseId);
								continue;
							}
						} else {
							Log.e("TrialUserCourseListOperation", "CourseDetail Section:" + sectionListSize + "or lessons empty:"
									+ lessonsListSize);
							deleteCourse(context, courseId);
						}

					} else {
						Log.e("TrialUserCourseListOperation", "Exception while loading couese detail: "
								+ (new Exception("CourseDetail in TrialUserCourseListOperation data is null for courseId" + courseId)));
						deleteCourse(context, courseId);
					}
				}

				// Walks the full fetched list, so courses removed in the detail loop still get a
				// quiz request.
				for (int m = 0; m < courseListSize; m++) {
					int courseId = courseList.courses.get(m).id;
					final NetworkConnection networkConnection1 = new NetworkConnection(context, WSConfig.WS_QUIZ_DATA_URL);

					final HashMap<String, String> params1 = new HashMap<String, String>();
					params1.put("course_id", "" + courseId);
					params1.put("lr_token", token);

					networkConnection1.setParameters(params1);

					ConnectionResult result1 = networkConnection1.execute();

					QuizQuestions quizQuestions = gson.fromJson(result1.body, QuizQuestions.class);
					Log.e("QuizDataOperation", "Body is " + result1.body);

					if (result1.body != null && result1.body.length() != 0 && !result1.body.trim().isEmpty()) {

						// Existing quizzes of the course are deleted before inserting, so a
						// repeated run replaces them.
						deleteQuizzes(context, courseId);
						ArrayList<ContentProviderOperation> operations1 = new ArrayList<ContentProviderOperation>();
						for (int i = 0; i < quizQuestions.quiz_questions.size(); i++) {
							ContentProviderOperation operation = ContentProviderOperation.newInsert(ZalvotorContent$dbQuiz.CONTENT_URI)
									.withValues(quizQuestions.quiz_questions.get(i).toContentValues()).build();
							operations1.add(operation);
						}
						try {
							// On failure the course's quizzes are deleted again, leaving none
							// stored; the course row itself stays.
							context.getContentResolver().applyBatch("com.zalvotor.provider.ZalvotorProvider", operations1);
						} catch (RemoteException e) {
							deleteQuizzes(context, courseId);
							continue;
						} catch (OperationApplicationException e) {
							deleteQuizzes(context, courseId);
						}

					} else {
						// A blank quiz body clears the course's quizzes as well.
						deleteQuizzes(context, courseId);
					}

				}

			}

		} else {
			Exception exception = new Exception("CourseListOperation data is null");
			throw new DataException(exception);
		}

		final Bundle bundle = new Bundle();
		// Returns the list body unparsed under this key, whichever branch ran.
		bundle.putString("com.zalvotor.extra.trialCourseListResult", result.body);
		return bundle;
	}

	/**
	 * Removes the course row whose course id column matches the id written as decimal text; the
	 * digits contain no LIKE wildcards.
	 */
	private void deleteCourse(Context context, int courseId) {
		context.getContentResolver().delete(ZalvotorContent$dbCourse.CONTENT_URI, ZalvotorContent$dbCourse.Columns.COURSE_ID + " LIKE ?", new String[] { "" + courseId });
	}

	/**
	 * Removes the lessons and sections of the course, matched the same way as deleteCourse.
	 */
	private void deleteLessonsAndSections(Context context, int courseId) {
		context.getContentResolver().delete(ZalvotorContent$dbLesson.CONTENT_URI, ZalvotorContent$dbLesson.Columns.COURSE_ID + " LIKE ?", new String[] { "" + courseId });
		context.getContentResolver().delete(ZalvotorContent$dbSection.CONTENT_URI, ZalvotorContent$dbSection.Columns.COURSE_ID + " LIKE ?", new String[] { "" + courseId });
	}

	/**
	 * Removes the quiz rows of the course; used both before re-inserting and after a blank body or
	 * failed batch.
	 */
	private void deleteQuizzes(Context context, int courseId) {
		context.getContentResolver().delete(ZalvotorContent$dbQuiz.CONTENT_URI, ZalvotorContent$dbQuiz.Columns.COURSE_ID + " LIKE ?", new String[] { "" + courseId });
	}

}
