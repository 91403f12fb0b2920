/*
 * Builds DataDroid Request objects, one static builder per server call, each tagged with one int
 * request type from the constants below. Every builder follows one pattern: construct the Request
 * with its type, put each argument as a string under a key shaped like
 * com.zalvotor.extra.<call>.<field>, set the memory-cache flag, and return the request. The
 * request is then handed to a RequestManager such as ZalvotorRequestManager, which runs it through
 * ZalvotorRequestService. The BUNDLE_EXTRA constants are public key strings for other code to
 * share; nothing in this class reads or writes them. The class holds no state and cannot be
 * instantiated, so the builders need no call order.
 */
package com.zalvotor.data.requestmanager;

import com.foxykeep.datadroid.requestmanager.Request;

/**
 * Factory for creating {@link Request} for the ZalvotorRequestService.
 * 
 */
@SuppressWarnings("unused")
public final class ZalvotorRequestFactory {

    // Unique indentifier for the request types
	public static final int REQUEST_TYPE_AUTHENTICATION = 0;
	public static final int REQUEST_TYPE_COURSE = 1;
	public static final int REQUEST_TYPE_BATCHFEED = 2;
	public static final int REQUEST_TYPE_TIMELINE= 3;
	public static final int REQUEST_TYPE_COURSE_LIST = 4;
	public static final int REQUEST_TYPE_STUDENTS = 5;
	public static final int REQUEST_TYPE_TEACHERS = 6;
	public static final int REQUEST_TYPE_BRANCH_BATCH = 7;
	public static final int REQUEST_TYPE_NOTIFICATIONS = 8;
	public static final int REQUEST_TYPE_DASHBOARD = 9;
	public static final int REQUEST_TYPE_REGISTER_USER = 10;
	public static final int REQUEST_TYPE_LESSON_DETAIL = 11;
	public static final int REQUEST_TYPE_LESSON_COMPLETE = 12;
	public static final int REQUEST_TYPE_LESSON_UNLOCK = 13;
	public static final int REQUEST_TYPE_BRANCHES_LIST = 14;
	public static final int REQUEST_TYPE_BATCHES_LIST = 15;
	public static final int REQUEST_TYPE_PENDING_REQUEST = 16;
	public static final int REQUEST_TYPE_UNLOCK_LESSON = 17;
	public static final int REQUEST_TYPE_BROADCAST_MSG = 18;
	public static final int REQUEST_TYPE_GCM_REGISTRATION = 19;
	public static final int REQUEST_TYPE_SIGN_OUT = 20;
	public static final int REQUEST_TYPE_LESSON_STATS = 21;
	public static final int REQUEST_TYPE_LESSON_LIST_STATS = 22;
	public static final int REQUEST_TYPE_COURSE_LIST_STATS = 23;
	public static final int REQUEST_TYPE_COMPLETE_STATS = 24;
	public static final int REQUEST_TYPE_TEST_LIST = 25;
	public static final int REQUEST_TYPE_TEST_QUESTIONS = 26;
	public static final int REQUEST_TYPE_TEST_RESULT = 27;
	public static final int REQUEST_TYPE_SAVE_MY_TEST = 28;
	public static final int REQUEST_TYPE_UPDATE_DOWNLOAD_COUNT = 29;
	public static final int REQUEST_TYPE_NEW_DASHBOARD = 30;
	public static final int REQUEST_TYPE_SAVE_MY_QUIZ = 31;
	public static final int REQUEST_TYPE_SIGNUP = 32;
	public static final int REQUEST_TYPE_QUIZ_DATA = 33;
	/**
	 * The 35 values 0 through 34 are distinct, and each is passed by exactly one builder below, so
	 * a new call type should take 35 and get its own builder; reusing a number would make two
	 * calls indistinguishable by type.
	 */
	public static final int REQUEST_TYPE_TRIAL_COURSE_LIST = 34;

	// Unique identifiers for the request parameter type
    public static final String BUNDLE_EXTRA_AUTHENTICATION_RESULT = "com.zalvotor.extra.authenticationResult";
    /**
     * Only the string values matter to code that reads a bundle, so renaming a constant is
     * harmless, while changing a string breaks any reader that still uses the old text.
     */
    public static final String BUNDLE_EXTRA_COURSE_DETAIL_RESULT = "com.zalvotor.extra.courseDetailResult";
    public static final String BUNDLE_EXTRA_QUIZ_DATA_RESULT = "com.zalvotor.extra.quizData";
    public static final String BUNDLE_EXTRA_BATCHFEED_RESULT = "com.zalvotor.extra.batchFeedResult";
    public static final String BUNDLE_EXTRA_TIMELINE_RESULT = "com.zalvotor.extra.timelineResult";
    public static final String BUNDLE_EXTRA_COURSE_LIST_RESULT = "com.zalvotor.extra.courseListResult";
    public static final String BUNDLE_EXTRA_TRIAL_COURSE_LIST_RESULT = "com.zalvotor.extra.trialCourseListResult";
    public static final String BUNDLE_EXTRA_STUDENTS_RESULT = "com.zalvotor.extra.studentsResult";
    public static final String BUNDLE_EXTRA_TEACHERS_RESULT = "com.zalvotor.extra.teachersResult";
    public static final String BUNDLE_EXTRA_BRANCH_BATCH_RESULT = "com.zalvotor.extra.branchBatchResult";
    public static final String BUNDLE_EXTRA_NOTIFICATIONS_RESULT = "com.zalvotor.extra.notificationsResult";
    public static final String BUNDLE_EXTRA_DASHBOARD_RESULT = "com.zalvotor.extra.dashboardResult";
    public static final String BUNDLE_EXTRA_REGISTER_ATTENDANCE_RESULT = "com.zalvotor.extra.registerStudentResult";
    public static final String BUNDLE_EXTRA_LESSON_DETAIL_RESULT = "com.zalvotor.extra.lessonDetailResult";
    public static final String BUNDLE_EXTRA_LESSON_COMPLETE_RESULT = "com.zalvotor.extra.lessonCompleteResult";
    public static final String BUNDLE_EXTRA_LESSON_UNLOCK_RESULT = "com.zalvotor.extra.lessonUnlockResult";
    public static final String BUNDLE_EXTRA_SIGNUP_RESULT = "com.zalvotor.extra.signupResult";
    public static final String BUNDLE_EXTRA_BATCHES_LIST_RESULT = "com.zalvotor.extra.batchesListResult";
    public static final String BUNDLE_EXTRA_BRANCHES_LIST_RESULT = "com.zalvotor.extra.branchesListResult";
    public static final String BUNDLE_EXTRA_PENDING_REQUEST_RESULT = "com.zalvotor.extra.pendingRequestResult";
    public static final String BUNDLE_EXTRA_UNLOCK_LESSON_RESULT = "com.zalvotor.extra.unlockLessonResult";
    public static final String BUNDLE_EXTRA_BROADCAST_MSG_RESULT = "com.zalvotor.extra.broadcastMsgResult";
    public static final String BUNDLE_EXTRA_GCM_REGISTRATION_RESULT = "com.zalvotor.extra.gcmRegisterDeviceResult";
    public static final String BUNDLE_EXTRA_SIGN_OUT = "com.zalvotor.extra.signOut";
    /**
     * Named for no particular call, unlike the per-call result keys around it.
     */
    public static final String BUNDLE_EXTRA_ERROR_MESSAGE = "com.zalvotor.extra.errorMessage";
    public static final String BUNDLE_EXTRA_LESSON_STATS_RESULT = "com.zalvotor.extra.lessonStatsResult";
    public static final String BUNDLE_EXTRA_LESSON_LIST_STATS_RESULT = "com.zalvotor.extra.lessonListStatsResult";
    public static final String BUNDLE_EXTRA_COURSE_LIST_STATS_RESULT = "com.zalvotor.extra.courseListStatsResult";
    public static final String BUNDLE_EXTRA_COMPLETE_STATS_RESULT = "com.zalvotor.extra.completeStatsResult";
    public static final String BUNDLE_EXTRA_TEST_LIST_RESULT = "com.zalvotor.extra.testList";
    public static final String BUNDLE_EXTRA_TEST_QUESTIONS_RESULT = "com.zalvotor.extra.testQuestions";
    public static final String BUNDLE_EXTRA_TEST_RESULT = "com.zalvotor.extra.testResult";
    public static final String BUNDLE_EXTRA_SAVE_MY_TEST = "com.zalvotor.extra.saveMyTest";
    public static final String BUNDLE_EXTRA_UPDATE_DOWNLOAD_COUNT_RESULT = "com.zalvotor.extra.downloadCountResult";
    public static final String BUNDLE_EXTRA_NEW_DASHBOARD_RESULT = "com.zalvotor.extra.newDashboard";
    public static final String BUNDLE_EXTRA_SAVE_MY_QUIZ_RESULT = "com.zalvotor.extra.saveMyQuiz";
    public static final String BUNDLE_EXTRA_REGISTER_USER_RESULT = "com.zalvotor.extra.registerUserResult";

	/**
	 * Private constructor to prevent instantiation
	 */
	private ZalvotorRequestFactory() {
	}

	/**
	 * @param username
	 * @param passwd
	 * @param deviceID
	 * @return
	 */
	public static Request authenticationRequest(String username, String passwd, String deviceID) {
		// Username, password and device id are put under authenticate.* keys; these key strings
		// are written inline, so whatever reads the request must use the same literal text.
		Request request = new Request(REQUEST_TYPE_AUTHENTICATION);
		request.put("com.zalvotor.extra.authenticate.username", username);
		request.put("com.zalvotor.extra.authenticate.passwd", passwd);
		request.put("com.zalvotor.extra.authenticate.deviceId", deviceID);
		// Memory caching is off here; getCompleteStats is the only other builder that passes
		// false.
		request.setMemoryCacheEnabled(false);
		return request;
	}
	
	/**
	 * @param username
	 * @param email
	 * @param passwd
	 * @param usertype
	 * @param mobile
	 * @return
	 */
	public static Request signUpRequest(String username, String email, String passwd, String usertype, String mobile) {
		// Five sign-up fields, each under its own signup.* key; none are checked for null or empty
		// here.
		Request request = new Request(REQUEST_TYPE_SIGNUP);
		request.put("com.zalvotor.extra.signup.username", username);
		request.put("com.zalvotor.extra.signup.email", email);
		request.put("com.zalvotor.extra.signup.passwd", passwd);
		request.put("com.zalvotor.extra.signup.userType", usertype);
		request.put("com.zalvotor.extra.signup.mobile", mobile);
		// Unlike authenticationRequest, sign-up leaves memory caching on.
		request.setMemoryCacheEnabled(true);
		return request;
	}

	/**
	 * @param token
	 * @param courseID
	 * @return
	 */
	public static Request getCourseDetail(String token, String courseID) {
		// Neither the token nor the course id is validated here; any check must happen before this
		// call or in the code that handles the request.
		Request request = new Request(REQUEST_TYPE_COURSE);
		request.put("com.zalvotor.extra.courseDetail.token", token);
		request.put("com.zalvotor.extra.courseDetail.courseId", courseID);
		request.setMemoryCacheEnabled(true);
		return request;
	}
	
	/**
	 * @param token
	 * @param courseID
	 * @return
	 */
	public static Request getQuizData(String token, String courseID) {
		// Takes the same two arguments as getCourseDetail; only the type, 33 instead of 1, and the
		// quizData key prefix differ.
		Request request = new Request(REQUEST_TYPE_QUIZ_DATA);
		request.put("com.zalvotor.extra.quizData.token", token);
		request.put("com.zalvotor.extra.quizData.courseId", courseID);
		request.setMemoryCacheEnabled(true);
		return request;
	}
	
	/**
	 * @param token
	 * @param courseID
	 * @return
	 */
	public static Request getLessonListStats(String token, String courseID) {
		// Scoped by course id; getLessonStats below is the per-lesson counterpart and takes a
		// lesson id instead.
		Request request = new Request(REQUEST_TYPE_LESSON_LIST_STATS);
		request.put("com.zalvotor.extra.lessonListStats.token", token);
		request.put("com.zalvotor.extra.lessonListStats.courseId", courseID);
		request.setMemoryCacheEnabled(true);
		return request;
	}
	
	/**
	 * @param token
	 * @param lessonID
	 * @return
	 */
	public static Request getLessonStats(String token, String lessonID) {
		Request request = new Request(REQUEST_TYPE_LESSON_STATS);
		request.put("com.zalvotor.extra.lessonStats.token", token);
		request.put("com.zalvotor.extra.lessonStats.lessonId", lessonID);
		request.setMemoryCacheEnabled(true);

		return request;
	}
	
	/**
	 * @param token
	 * @param courseID
	 * @param lessonID
	 * @return
	 */
	public static Request getCompleteStats(String token, String courseID, String lessonID) {
		// The only builder that takes both a course id and a lesson id, each under its own
		// completeStats.* key.
		Request request = new Request(REQUEST_TYPE_COMPLETE_STATS);
		request.put("com.zalvotor.extra.completeStats.token", token);
		request.put("com.zalvotor.extra.completeStats.courseId", courseID);
		request.put("com.zalvotor.extra.completeStats.lessonId", lessonID);
		// With caching off, repeated calls for the same course and lesson pair produce requests
		// the manager does not keep in memory.
		request.setMemoryCacheEnabled(false);
		return request;
	}

	/**
	 * @param token
	 * @return
	 */
	public static Request getBatchfeed(String token) {
		// Token-only builders like this one, and those for timeline, course list, teachers, branch
		// batch, notifications and dashboard, differ only in request type and key prefix, so
		// adding another means copying this shape with a new type and prefix.
		Request request = new Request(REQUEST_TYPE_BATCHFEED);
		request.put("com.zalvotor.extra.batchfeed.token", token);

		request.setMemoryCacheEnabled(true);

		return request;
	}
	
	/**
	 * @param token
	 * @return
	 */
	public static Request getTimeline(String token) {
		Request request = new Request(REQUEST_TYPE_TIMELINE);
		request.put("com.zalvotor.extra.timeline.token", token);

		request.setMemoryCacheEnabled(true);

		return request;
	}
	
	/**
	 * @param token
	 * @return
	 */
	public static Request getCourseList(String token) {
		Request request = new Request(REQUEST_TYPE_COURSE_LIST);
		request.put("com.zalvotor.extra.courseList.token", token);

		request.setMemoryCacheEnabled(true);

		return request;
	}
	
	/**
	 * @param token
	 * @return
	 */
	public static Request getTrialUserCourseList(String token) {
		// Uses type 34 and the trialCourseList key, distinct from getCourseList's type 4, although
		// both take only a token.
		Request request = new Request(REQUEST_TYPE_TRIAL_COURSE_LIST);
		request.put("com.zalvotor.extra.trialCourseList.token", token);

		request.setMemoryCacheEnabled(true);

		return request;
	}
	
	/**
	 * @param token
	 * @param batchId
	 * @return
	 */
	public static Request getStudents(String token, String batchId) {
		// The batch id is the only filter beyond the token.
		Request request = new Request(REQUEST_TYPE_STUDENTS);
		request.put("com.zalvotor.extra.students.token", token);
		request.put("com.zalvotor.extra.students.batchId", batchId);

		request.setMemoryCacheEnabled(true);

		return request;
	}
	
	/**
	 * @param token
	 * @return
	 */
	public static Request getTeachers(String token) {
		Request request = new Request(REQUEST_TYPE_TEACHERS);
		request.put("com.zalvotor.extra.teachers.token", token);

		request.setMemoryCacheEnabled(true);

		return request;
	}
	
	/**
	 * @param token
	 * @return
	 */
	public static Request getBranchBatch(String token) {
		Request request = new Request(REQUEST_TYPE_BRANCH_BATCH);
		request.put("com.zalvotor.extra.branchBatch.token", token);

		request.setMemoryCacheEnabled(true);

		return request;
	}
	
	/**
	 * @param token
	 * @return
	 */
	public static Request getNotifications(String token) {
		Request request = new Request(REQUEST_TYPE_NOTIFICATIONS);
		request.put("com.zalvotor.extra.notifications.token", token);

		request.setMemoryCacheEnabled(true);

		return request;
	}
	
	/**
	 * @param token
	 * @return
	 */
	public static Request getDashboard(String token) {
		Request request = new Request(REQUEST_TYPE_DASHBOARD);
		request.put("com.zalvotor.extra.dashboard.token", token);

		request.setMemoryCacheEnabled(true);

		return request;
	}
	
	/**
	 * @param token
	 * @return
	 */
	public static Request registerUser(String token, String roleId, String name, String email, String branchId, String batched) {
		// Six arguments go under registerUser.* keys; the last parameter, batched, is stored under
		// the batchId key, so a reader looks for batchId, not batched.
		Request request = new Request(REQUEST_TYPE_REGISTER_USER);
		request.put("com.zalvotor.extra.registerUser.token", token);
		request.put("com.zalvotor.extra.registerUser.roleId", roleId);
		request.put("com.zalvotor.extra.registerUser.name", name);
		request.put("com.zalvotor.extra.registerUser.email", email);
		request.put("com.zalvotor.extra.registerUser.branchId", branchId);
		request.put("com.zalvotor.extra.registerUser.batchId", batched);

		request.setMemoryCacheEnabled(true);

		return request;
	}
	
	/**
	 * @param token
	 * @param lessonId
	 * @return
	 */
	public static Request getLessonDetail(String token, String lessonId) {
		// Lesson id plus token, cached like most read requests in this class.
		Request request = new Request(REQUEST_TYPE_LESSON_DETAIL);
		request.put("com.zalvotor.extra.lessonDetail.token", token);
		request.put("com.zalvotor.extra.lessonDetail.lessonId", lessonId);
		request.setMemoryCacheEnabled(true);
		return request;
	}
	
	/**
	 * @param token
	 * @return
	 */
	public static Request postUserUnlockRequest(String token, String lessonId, String userId) {
		// Type 13 with lessonUnlock.* keys; unlockLesson below uses type 17 and unlockLesson.*
		// keys, so the two are separate calls even though both take a token, a lesson id and a
		// third id.
		Request request = new Request(REQUEST_TYPE_LESSON_UNLOCK);
		request.put("com.zalvotor.extra.lessonUnlock.token", token);
		request.put("com.zalvotor.extra.lessonUnlock.lessonId", lessonId);
		request.put("com.zalvotor.extra.lessonUnlock.batchId", userId);
		request.setMemoryCacheEnabled(true);
		return request;
	}
	
	/**
	 * @param token
	 * @return
	 */
	public static Request postUserLessonCompleted(String token, String lessonId, String device) {
		// The device string is put alongside the lesson id, so completion requests carry which
		// device reported them.
		Request request = new Request(REQUEST_TYPE_LESSON_COMPLETE);
		request.put("com.zalvotor.extra.lessonCompleted.token", token);
		request.put("com.zalvotor.extra.lessonCompleted.lessonId", lessonId);
		request.put("com.zalvotor.extra.lessonCompleted.device", device);
		request.setMemoryCacheEnabled(true);
		return request;
	}
	
	/**
	 * @param token
	 * @return
	 */
	public static Request getBranchesList(String token) {
		// Token only; getBatchesList below narrows to one branch.
		Request request = new Request(REQUEST_TYPE_BRANCHES_LIST);
		request.put("com.zalvotor.extra.branchList.token", token);
		request.setMemoryCacheEnabled(true);
		return request;
	}
	
	/**
	 * @param token
	 * @param branchId
	 * @return
	 */
	public static Request getBatchesList(String token, String branchId) {
		Request request = new Request(REQUEST_TYPE_BATCHES_LIST);
		request.put("com.zalvotor.extra.batchList.token", token);
		// This key ends in branchID with capital ID, unlike the Id spelling in other keys, and
		// readers must match it exactly.
		request.put("com.zalvotor.extra.batchList.branchID", branchId);
		request.setMemoryCacheEnabled(true);
		return request;
	}
	
	/**
	 * @param token
	 * @return
	 */
	public static Request getPendingRequests(String token) {
		// Token only; any filtering of pending items is not done in this builder.
		Request request = new Request(REQUEST_TYPE_PENDING_REQUEST);
		request.put("com.zalvotor.extra.pendingRequests.token", token);
		request.setMemoryCacheEnabled(true);
		return request;
	}
	
	/**
	 * @param token
	 * @param lessonId
	 * @return
	 */
	public static Request unlockLesson(String token, String lessonId, String userId) {
		Request request = new Request(REQUEST_TYPE_UNLOCK_LESSON);
		request.put("com.zalvotor.extra.unlockLesson.token", token);
		request.put("com.zalvotor.extra.unlockLesson.lessonId", lessonId);
		request.put("com.zalvotor.extra.unlockLesson.userId", userId);
		request.setMemoryCacheEnabled(true);
		return request;
	}
	
	/**
	 * @param token
	 * @param msg
	 * @return
	 */
	public static Request sendBroadcastMessage(String token, String msg) {
		// The message text is put as given, with no length or empty check here.
		Request request = new Request(REQUEST_TYPE_BROADCAST_MSG);
		request.put("com.zalvotor.extra.broadcastMsg.token", token);
		request.put("com.zalvotor.extra.broadcastMsg.msg", msg);
		request.setMemoryCacheEnabled(true);
		return request;
	}
	
	/**
	 * @param token
	 * @param regId
	 * @return
	 */
	public static Request gcmRegisterDevice(String token, String regId) {
		// Pairs the session token with a registration id under gcmRegisterDevice.* keys.
		Request request = new Request(REQUEST_TYPE_GCM_REGISTRATION);
		request.put("com.zalvotor.extra.gcmRegisterDevice.token", token);
		request.put("com.zalvotor.extra.gcmRegisterDevice.regId", regId);
		request.setMemoryCacheEnabled(true);
		return request;
	}
	
	/**
	 * @param token
	 * @param regId
	 * @return
	 */
	public static Request signOut(String token, String regId) {
		// Carries the same token and regId pair as gcmRegisterDevice, but under signOut.* keys and
		// with type 20.
		Request request = new Request(REQUEST_TYPE_SIGN_OUT);
		request.put("com.zalvotor.extra.signOut.token", token);
		request.put("com.zalvotor.extra.signOut.regId", regId);
		request.setMemoryCacheEnabled(true);
		return request;
	}
	
	/**
	 * @param token
	 * @return
	 */
	public static Request getCoursesStats(String token) {
		// Token only, under type 23; per-course and per-lesson variants above take ids.
		Request request = new Request(REQUEST_TYPE_COURSE_LIST_STATS);
		request.put("com.zalvotor.extra.courseListStats.token", token);
		request.setMemoryCacheEnabled(true);
		return request;
	}
	
	/**
	 * @param token
	 * @return
	 */
	public static Request getTestList(String token) {
		// Token only; getTestQuestions and getTestResult below add a test id.
		Request request = new Request(REQUEST_TYPE_TEST_LIST);
		request.put("com.zalvotor.extra.testList.token", token);
		request.setMemoryCacheEnabled(true);
		return request;
	}
	
	/**
	 * @param token
	 * @param testId
	 * @return
	 */
	public static Request getTestQuestions(String token, String testId) {
		// The test id selects which test's questions the request names.
		Request request = new Request(REQUEST_TYPE_TEST_QUESTIONS);
		request.put("com.zalvotor.extra.testQuestions.token", token);
		request.put("com.zalvotor.extra.testQuestions.testId", testId);
		request.setMemoryCacheEnabled(true);
		return request;
	}
	
	/**
	 * @param token
	 * @param testId
	 * @return
	 */
	public static Request getTestResult(String token, String testId) {
		// Same arguments as getTestQuestions; only the type, 27 instead of 26, and the key prefix
		// differ.
		Request request = new Request(REQUEST_TYPE_TEST_RESULT);
		request.put("com.zalvotor.extra.testResult.token", token);
		request.put("com.zalvotor.extra.testResult.testId", testId);
		request.setMemoryCacheEnabled(true);
		return request;
	}
	
	/**
	 * @param token
	 * @param testId
	 * @return
	 */
	public static Request postMyResult(String token, String testId) {
		// Only the token and test id are put; no answers or score travel in this request.
		Request request = new Request(REQUEST_TYPE_SAVE_MY_TEST);
		request.put("com.zalvotor.extra.saveMyTest.token", token);
		request.put("com.zalvotor.extra.saveMyTest.testId", testId);
		request.setMemoryCacheEnabled(true);
		return request;
	}
	
	/**
	 * @param token
	 * @param lessonId
	 * @return
	 */
	public static Request postMyQuizResult(String token, String lessonId) {
		// Like postMyResult but keyed by lesson id and tagged with type 31.
		Request request = new Request(REQUEST_TYPE_SAVE_MY_QUIZ);
		request.put("com.zalvotor.extra.saveMyQuiz.token", token);
		request.put("com.zalvotor.extra.saveMyQuiz.lessonId", lessonId);
		request.setMemoryCacheEnabled(true);
		return request;
	}
	
	/**
	 * @param token
	 * @param lessonId
	 * @return
	 */
	public static Request postUpdateDownloadCount(String token, String lessonId) {
		// Writes the lessonCompleted.token and lessonCompleted.lessonId keys also used by
		// postUserLessonCompleted; the request type, 29 versus 12, is what tells the two apart.
		Request request = new Request(REQUEST_TYPE_UPDATE_DOWNLOAD_COUNT);
		request.put("com.zalvotor.extra.lessonCompleted.token", token);
		request.put("com.zalvotor.extra.lessonCompleted.lessonId", lessonId);
		request.setMemoryCacheEnabled(true);
		return request;
	}
	
	/**
	 * @param token
	 * @return
	 */
	public static Request getNewDashboard(String token, String schoolId, String branchId, String batchId, String startDate, String endDate) {
		// startDate and endDate are plain strings, not parsed or reformatted here, so the request
		// carries exactly what the caller formats.
		Request request = new Request(REQUEST_TYPE_NEW_DASHBOARD);
		request.put("com.zalvotor.extra.newDashboard.token", token);
		request.put("com.zalvotor.extra.newDashboard.schoolId", schoolId);
		request.put("com.zalvotor.extra.newDashboard.branchId", branchId);
		request.put("com.zalvotor.extra.newDashboard.batchId", batchId);
		request.put("com.zalvotor.extra.newDashboard.startDate", startDate);
		request.put("com.zalvotor.extra.newDashboard.endDate", endDate);
		request.setMemoryCacheEnabled(true);
		return request;
	}
	
}
