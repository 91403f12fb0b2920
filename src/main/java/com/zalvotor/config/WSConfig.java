/*
 * Collects in one place the server addresses and form-field names that the request operations use
 * when they call the mobile web service. The base address is read from a system property once,
 * when the class is first loaded, and each endpoint constant is built from it at that moment.
 * Operations pass an endpoint to a new NetworkConnection and use the field-name constants as keys
 * in the parameter map they send. Several names share the same string value, so they are
 * interchangeable as keys.
 */
package com.zalvotor.config;

public final class WSConfig {

    private WSConfig() {
    }

    // Parameters

    public static final int         EMAIL_EXIST_STATUS_CODE                 = 422;
    /**
     * Standard HTTP status numbers: 401 Unauthorized, 404 Not Found, 400 Bad Request and 403
     * Forbidden.
     */
    public static final int         UNAUTHORISED_STATUS_CODE                = 401;
    public static final int         NOT_FOUND_STATUS_CODE                   = 404;
    public static final int         INVALID_USER_STATUS_CODE                = 400;
    public static final int         INVALID_DEVICE_STATUS_CODE              = 403;
    
    // WEB Service endpoint; the system property zalvotor.api.url points the app at another server
    public static       String      API_URL                                 = System.getProperty("zalvotor.api.url", "https://portal.example/api/mobile/");
    /**
     * API_URL is not final, so this concatenation runs once during class initialisation rather
     * than at compile time; with the default base the value is that base followed by
     * offlineCLSignIn.json. Assigning API_URL later changes neither this nor any other endpoint,
     * and the system property only takes effect if it is set before WSConfig is first used.
     */
    public static final String      WS_AUTHENTICATION_URL                   = API_URL + "offlineCLSignIn.json";
    public static final String      WS_SIGNUP_URL                           = API_URL + "clRegisterUser.json";

    // Authentication

    public static final String      WS_AUTHENTICATION_USERNAME              = "userName";
    /**
     * AuthenticationOperation uses these names as the form-field keys when it POSTs the
     * credentials, so the server must expect exactly these strings.
     */
    public static final String      WS_AUTHENTICATION_PASSWD                = "password";
    public static final String      WS_AUTHENTICATION_DEVICE_ID             = "device_id";
    /**
     * lr_token is the session token field; every list operation and the broadcast operation here
     * puts its token under this constant, and WS_STATS_TOKEN holds the same string.
     */
    public static final String      WS_AUTHENTICATION_TOKEN                 = "lr_token";

    // Signup

    public static final String      WS_SIGNUP_PASSWD                        = "password";
    /**
     * WS_SIGNUP_PASSWD and WS_SIGNUP_USERNAME repeat the authentication field values, so a map
     * filled from both sets keeps only one entry per name.
     */
    public static final String      WS_SIGNUP_EMAIL                         = "email";
    public static final String      WS_SIGNUP_USERNAME                      = "userName";
    public static final String      WS_SIGNUP_MOBILE                        = "mobile";
    public static final String      WS_SIGNUP_USERTYPE                      = "userType";


    /**
     * Each endpoint below is API_URL plus a fixed file name, evaluated in declaration order during
     * class initialisation, after API_URL has already been set.
     */
    public static final String      WS_COURSE_DETAIL_URL                    = API_URL + "getCourseDetails.json";
    /**
     * BatchfeedOperation sends a GET with the token to this endpoint.
     */
    public static final String      WS_BATCHFEED_URL                        = API_URL + "getNewsFeed.json";
    public static final String      WS_TIMELINE_URL                         = API_URL + "getActivities.json";
    public static final String      WS_COURSE_LIST_URL                      = API_URL + "getCourses.json";
    public static final String      WS_COURSE_LIST_STATS_URL                = API_URL + "getCoursesStats.json";
    public static final String      WS_STUDENTS_URL                         = API_URL + "getStudents.json";
    public static final String      WS_TEACHERS_URL                         = API_URL + "getTeachers.json";
    /**
     * BranchBatchOperation sends a GET carrying only the token here.
     */
    public static final String      WS_BRANCH_BATCH_URL                     = API_URL + "getBranches.json";
    public static final String      WS_NOTIFICATIONS_URL                    = API_URL + "getNotifications.json";
    public static final String      WS_DASHBOARD_URL                        = API_URL + "getDashboard.json";
    public static final String      WS_REGISTER_USER_URL                    = API_URL + "registerUser.json";
    public static final String      WS_LESSON_STATUS_URL                    = API_URL + "getLessonStats.json";
    /**
     * BranchesListOperation sends its token-only GET to this endpoint, whose file name is
     * registerStudent.json.
     */
    public static final String      WS_BRANCHES_LIST_URL                    = API_URL + "registerStudent.json";
    /**
     * BatchListOperation sends a GET with the token and a branch id here.
     */
    public static final String      WS_BATCH_LIST_URL                       = API_URL + "getBatches.json";
    public static final String      WS_PENDING_REQUESTS_URL                 = API_URL + "getPendingRequests.json";
    public static final String      WS_UNLOCK_LESSON_URL                    = API_URL + "unlockLesson.json";
    /**
     * BroadcastMessageOperation POSTs the token and the message text to this endpoint.
     */
    public static final String      WS_BROADCAST_MSG_URL                    = API_URL + "broadcastMSG.json";
    public static final String      WS_GCM_REGISTER_DEVICE_URL              = API_URL + "registerDevise.json";
    public static final String      WS_LESSON_DETAIL_URL                    = API_URL + "getLessonDetails.json";
    public static final String      WS_LESSON_UNLOCK_URL                    = API_URL + "requestLessonUnlock.json";
    public static final String      WS_LESSON_COMPLETED_URL                 = API_URL + "updateUserLesson.json";
    public static final String      WS_SIGN_OUT_URL                         = API_URL + "signout.json";
    public static final String      WS_TEST_LIST_URL                        = API_URL + "getTestList.json";
    public static final String      WS_TEST_QUESTIONS_URL                   = API_URL + "getTestQuestions.json";
    public static final String      WS_TEST_RESULT_URL                      = API_URL + "getMyResult.json";
    public static final String      WS_SAVE_MY_TEST_URL                     = API_URL + "saveMyTest.json";
    public static final String      WS_SAVE_MY_QUIZ_URL                     = API_URL + "saveMyQuiz.json";
    public static final String      WS_REGISTER_ATTENDANCE_URL              = API_URL + "registerAttendance.json";
    public static final String      WS_UPDATE_DOWNLOAD_COUNT_URL            = API_URL + "updateDownloadCount.json";
    public static final String      WS_NEW_DASHBOARD_URL                    = API_URL + "getDashboardStats.json";
    public static final String      WS_COMPLETE_STATS                       = API_URL + "getCompleteStats.json";
    public static final String      WS_QUIZ_DATA_URL                        = API_URL + "getQuiz.json";

    // Batch feed

    public static final String      WS_STATS_TOKEN                          = "lr_token";
    /**
     * This has the same value as WS_SCHOOL_ID, so either constant names the one school_id field.
     */
    public static final String      WS_BRANCH_BATCH_SCHOOL_ID               = "school_id";
    public static final String      WS_STATS_COURSE_ID                      = "course_id";
    
 // GCM registration

    public static final String 		WS_GCM_REGISTER_DEVICE_ID 				= "regId";

    // Register User

    public static final String      WS_REGISTER_USER_BATCH_ID               = "batch_id";
    public static final String      WS_REGISTER_USER_BRANCH_ID              = "branch_id";
    public static final String      WS_REGISTER_USER_ROLE_ID                = "role_id";
    public static final String      WS_REGISTER_USER_NAME                   = "name";
    public static final String      WS_REGISTER_USER_EMAIL                  = "email";

    // Lesson status

    public static final String      WS_STATS_LESSON_ID                      = "lesson_id";

    // Batch list

    public static final String      WS_BATCH_LIST_BRANCH_ID                 = "branch_id";

    public static final String      WS_BATCH_ID                             = "batch_id";
    /**
     * BatchListOperation uses WS_BRANCH_ID; branch_id is also the value of
     * WS_REGISTER_USER_BRANCH_ID and WS_BATCH_LIST_BRANCH_ID, and in one HashMap a second put
     * under it replaces the first.
     */
    public static final String      WS_BRANCH_ID                            = "branch_id";

    // Unlock lesson
    public static final String      WS_UNLOCK_LESSON_ID                     = "lesson_id";
    public static final String      WS_UNLOCK_LESSON_USER_ID                = "user_id";

    // BROADCAST MSG

    public static final String      WS_BROADCAST_MSG                        = "msg";

    // Lesson Detail

    public static final String      WS_LESSON_ID                            = "lesson_id";
    /**
     * This has the same value as WS_STATS_COURSE_ID; lesson_id likewise appears under four
     * constant names.
     */
    public static final String      WS_COURSEID                             = "course_id";

    // TestList
    public static final String      WS_SCHOOL_ID                            = "school_id";
    public static final String      WS_END_DATE                             = "end_date";
    public static final String      WS_START_DATE                           = "start_date";
    public static final String      WS_DEVICE                               = "device";

    // Test Questions

    public static final String      WS_TEST_ID                              = "testId";

    // Save My Test

    public static final String      WS_SAVE_MY_TEST_ID                      = "mocktest_id";
    /**
     * allAnswers is shared with WS_SAVE_MY_QUIZ_ALL_ANSWERS; the test id here is mocktest_id, as
     * in WS_TEST_RESULT_TEST_ID, while WS_TEST_ID uses testId.
     */
    public static final String      WS_SAVE_MY_TEST_ALL_ANSWERS             = "allAnswers";

    // Save My Quiz

    public static final String      WS_SAVE_MY_QUIZ_LESSON_ID               = "lesson_id";
    public static final String      WS_SAVE_MY_QUIZ_ALL_ANSWERS             = "allAnswers";

    // Test Result

    public static final String      WS_TEST_RESULT_TEST_ID                   = "mocktest_id";

    // Attendance

    public static final String      WS_REG_ID                               = "regId";

}
