/*
 * Sends each ZalvotorRequestFactory request end to end. The request goes through
 * ZalvotorRequestManager, runRequests runs the resulting service, and the test then checks what
 * the Outcome listener recorded. It also checks what landed in the provider's tables, through
 * count and cursors, and what ZalvotorPreferences and PresentUser hold. A server is started on the
 * default data file before every test; tests that need other data stop it, edit a copy from
 * serverData and start it again. Accounts, ids and expected counts all follow that data file.
 */
package com.zalvotor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager.RequestListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvotor.AppTest;
import com.zalvotor.data.provider.ZalvotorContent$dbCourse;
import com.zalvotor.data.provider.ZalvotorContent$dbLesson;
import com.zalvotor.data.provider.ZalvotorContent$dbQuiz;
import com.zalvotor.data.provider.ZalvotorContent$dbSection;
import com.zalvotor.data.provider.ZalvotorContent$dbStats;
import com.zalvotor.data.provider.ZalvotorContent$dbTestCategory;
import com.zalvotor.data.provider.ZalvotorContent$dbTestDetail;
import com.zalvotor.data.provider.ZalvotorContent$dbTestList;
import com.zalvotor.data.requestmanager.ZalvotorRequestFactory;
import com.zalvotor.data.requestmanager.ZalvotorRequestManager;
import com.zalvotor.music.helpers.ZalvotorPreferences;
import com.zalvotor.music.model.PresentUser;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.TimeZone;

/** Every request type through ZalvotorRequestManager against the web service stand-in. */
public class RequestLayerTest extends AppTest {

    /** What reached the listener. */
    static final class Outcome implements RequestListener {
        /**
         * Set by whichever callback ran; it stays null when no callback runs, which the caching
         * test relies on.
         */
        String kind;
        /**
         * Set only by onRequestConnectionError, so a non-zero value also shows that the
         * connection-error callback was the one called.
         */
        int status;
        /**
         * Set only by onRequestFinished.
         */
        Bundle data;

        @Override
        public void onRequestFinished(Request request, Bundle resultData) {
            kind = "finished";
            data = resultData;
        }

        @Override
        public void onRequestConnectionError(Request request, int statusCode) {
            kind = "connection";
            status = statusCode;
        }

        @Override
        public void onRequestDataError(Request request) {
            kind = "data";
        }

        @Override
        public void onRequestCustomError(Request request, Bundle resultData) {
            // The custom error bundle is not kept; only the kind is recorded.
            kind = "custom";
        }
    }

    @Before
    public void server() throws Exception {
        // JUnit runs the superclass @Before methods first, so the singletons are already cleared
        // when this server starts.
        startServer();
    }

    /**
     * The listener is passed to the manager, and runRequests returns only after the main looper
     * has been idled with no request left in progress, so the callback has had its chance to run.
     */
    private Outcome execute(Request request) throws Exception {
        Outcome outcome = new Outcome();
        ZalvotorRequestManager.from(app).execute(request, outcome);
        runRequests();
        return outcome;
    }

    @Test
    public void authenticationStoresTheUserAndTheExpiry() throws Exception {
        String token = signIn("asha", "guitar123");
        assertNotNull(token);
        assertTrue(PresentUser.getInstance(app).getUser().isUserLoggedIn);
        assertEquals("Green Valley", PresentUser.getInstance(app).getUser().school_name);
        // The expiry is stored as a string of epoch milliseconds.
        long expiry = Long.parseLong(ZalvotorPreferences.getAbsoluteExpiryTime(app));
        // Dividing by the 86400000 milliseconds in a day and rounding allows for the time the test
        // takes. For example, 31 days minus 2 seconds gives about 30.99998 days, which rounds to
        // 31.
        long days = Math.round((expiry - System.currentTimeMillis()) / 86400000.0);
        assertEquals(31, days);
        assertEquals("0", ZalvotorPreferences.getNeedRevaliadte(app));
    }

    @Test
    public void courseListKeepsTitlesForPaidUsersAndCoursesForTrialUsers() throws Exception {
        // For the paid account only the course titles are kept, in the myCourseList preference,
        // and the course table stays empty.
        execute(ZalvotorRequestFactory.getCourseList(signIn("asha", "guitar123")));
        assertEquals(new HashSet<String>(Arrays.asList("Guitar Basics", "Music Theory")),
                ZalvotorPreferences.getCoursesList(app, "myCourseList"));
        assertEquals("green-valley-2014", ZalvotorPreferences.getSeed(app));
        assertEquals(0, count(ZalvotorContent$dbCourse.CONTENT_URI));

        // The trial account's courses go into the course table instead, and the raw reply also
        // comes back under the result key.
        Outcome trial = execute(ZalvotorRequestFactory.getCourseList(signIn("ravi", "trial123")));
        assertNotNull(trial.data.getString(ZalvotorRequestFactory.BUNDLE_EXTRA_COURSE_LIST_RESULT));
        assertEquals(2, count(ZalvotorContent$dbCourse.CONTENT_URI));
    }

    @Test
    public void trialCourseListStoresCoursesSectionsLessonsAndQuizzes() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is moved ahead of UTC only around the request and restored in finally,
        // so a failing request cannot leave later tests in the changed zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        Outcome outcome;
        try {
            outcome = execute(ZalvotorRequestFactory.getTrialUserCourseList(signIn("ravi", "trial123")));
        } finally {
            TimeZone.setDefault(zone);
        }
        assertNotNull(outcome.data.getString(ZalvotorRequestFactory.BUNDLE_EXTRA_TRIAL_COURSE_LIST_RESULT));
        assertEquals(2, count(ZalvotorContent$dbCourse.CONTENT_URI));
        assertEquals(3, count(ZalvotorContent$dbSection.CONTENT_URI));
        assertEquals(5, count(ZalvotorContent$dbLesson.CONTENT_URI));
        assertEquals(3, count(ZalvotorContent$dbQuiz.CONTENT_URI));
        // created_at 2014-05-01T10:00:00.000Z is kept as that instant in any time zone
        Cursor guitar = app.getContentResolver().query(ZalvotorContent$dbCourse.CONTENT_URI, ZalvotorContent$dbCourse.PROJECTION,
                ZalvotorContent$dbCourse.Columns.COURSE_ID + " = 1", null, null);
        assertTrue(guitar.moveToFirst());
        // Compared in epoch seconds. A stored value that depended on the default zone would be off
        // by that zone's 5.5-hour offset, which is 19800 seconds.
        assertEquals(1398938400L, guitar.getLong(ZalvotorContent$dbCourse.Columns.CREATED_AT.getIndex()));
        guitar.close();
    }

    @Test
    public void emptyCourseRepliesStoreEmptyListsAndKeepTheStoredDetail() throws Exception {
        // The running server is stopped before its data is replaced, and the edited copy is then
        // served by a new server.
        server.stop();
        JsonObject data = serverData();
        // The first account entry loses its courses. The paid account's empty title list below
        // relies on this entry being that account.
        data.getAsJsonArray("accounts").get(0).getAsJsonObject().add("courses", new JsonArray());
        // Course 2's detail loses its sections, for the last block of this test.
        data.getAsJsonObject("courseDetails").getAsJsonObject("2").add("sections", new JsonArray());
        startServer(data);

        // a paid student without courses keeps an empty title list
        String paid = signIn("asha", "guitar123");
        assertEquals("finished", execute(ZalvotorRequestFactory.getCourseList(paid)).kind);
        // An empty course array still finishes normally and yields an empty set, not a missing
        // preference.
        assertEquals(new HashSet<String>(), ZalvotorPreferences.getCoursesList(app, "myCourseList"));
        assertEquals("finished", execute(ZalvotorRequestFactory.getTrialUserCourseList(paid)).kind);

        // a trial student's empty list clears the stored courses; the trial download is a data error
        ContentValues course = new ContentValues();
        // A stored course is placed here beforehand, so that an empty reply visibly deletes stored
        // courses instead of merely adding none.
        course.put(ZalvotorContent$dbCourse.Columns.COURSE_ID.getName(), 7);
        app.getContentResolver().insert(ZalvotorContent$dbCourse.CONTENT_URI, course);
        String trial = signIn("sita", "trial456");
        assertEquals("finished", execute(ZalvotorRequestFactory.getCourseList(trial)).kind);
        assertEquals(0, count(ZalvotorContent$dbCourse.CONTENT_URI));
        // Inserted again so the trial download has a row to clear; that download reports a data
        // error yet still leaves the table empty.
        app.getContentResolver().insert(ZalvotorContent$dbCourse.CONTENT_URI, course);
        assertEquals("data", execute(ZalvotorRequestFactory.getTrialUserCourseList(trial)).kind);
        assertEquals(0, count(ZalvotorContent$dbCourse.CONTENT_URI));

        // a course detail without sections keeps the course's stored lessons
        ContentValues lesson = new ContentValues();
        // A stored lesson for course 2 is placed first. One row remaining after the detail request
        // shows that the empty sections reply did not wipe the course's lessons.
        lesson.put(ZalvotorContent$dbLesson.Columns.COURSE_ID.getName(), 2);
        app.getContentResolver().insert(ZalvotorContent$dbLesson.CONTENT_URI, lesson);
        execute(ZalvotorRequestFactory.getCourseDetail(paid, "2"));
        assertEquals(1, count(ZalvotorContent$dbLesson.CONTENT_URI));
    }

    @Test
    public void completeStatsReplaceTheStoredStats() throws Exception {
        String token = signIn("asha", "guitar123");
        ContentValues stale = new ContentValues();
        // A lesson the server does not know about; its removal shows the reply replaces the stats
        // table instead of merging into it.
        stale.put(ZalvotorContent$dbStats.Columns.LESSON_ID.getName(), 9999);
        app.getContentResolver().insert(ZalvotorContent$dbStats.CONTENT_URI, stale);
        execute(ZalvotorRequestFactory.getCompleteStats(token, "0", "0"));
        Cursor stats = app.getContentResolver().query(ZalvotorContent$dbStats.CONTENT_URI,
                ZalvotorContent$dbStats.PROJECTION, null, null, null);
        assertEquals(1, stats.getCount());
        stats.moveToFirst();
        assertEquals(1001, stats.getInt(ZalvotorContent$dbStats.Columns.LESSON_ID.getIndex()));
        assertEquals(1, stats.getInt(ZalvotorContent$dbStats.Columns.IS_VIDEO_COMPLETED.getIndex()));
        stats.close();
    }

    @Test
    public void quizDataUpdatesEachQuestionInItsOwnRowAndSavedAnswersAreScored() throws Exception {
        String token = signIn("asha", "guitar123");
        execute(ZalvotorRequestFactory.getQuizData(token, "1"));
        // The quiz is fetched twice. If each fetch inserted rows instead of updating them per
        // question, the table would hold 4 rows instead of 2.
        Outcome again = execute(ZalvotorRequestFactory.getQuizData(token, "1"));
        assertNotNull(again.data.getString(ZalvotorRequestFactory.BUNDLE_EXTRA_QUIZ_DATA_RESULT));
        Cursor quiz = app.getContentResolver().query(ZalvotorContent$dbQuiz.CONTENT_URI, ZalvotorContent$dbQuiz.PROJECTION,
                null, null, ZalvotorContent$dbQuiz.Columns.QUESTION_ID + " ASC");
        assertEquals(2, quiz.getCount());
        quiz.moveToFirst();
        assertEquals("How many strings has a guitar?", quiz.getString(ZalvotorContent$dbQuiz.Columns.QUESTION.getIndex()));
        quiz.moveToNext();
        assertEquals("Which hand strums?", quiz.getString(ZalvotorContent$dbQuiz.Columns.QUESTION.getIndex()));
        quiz.close();

        // one right answer (+1) and one wrong (-0.25)
        ContentValues answer = new ContentValues();
        // Answers are written straight into the quiz table's student answer column, where
        // postMyQuizResult reads them when it scores.
        answer.put(ZalvotorContent$dbQuiz.Columns.STUDENT_ANSWER.getName(), 2);
        app.getContentResolver().update(ZalvotorContent$dbQuiz.CONTENT_URI, answer,
                ZalvotorContent$dbQuiz.Columns.QUESTION_ID + " = 501", null);
        answer.put(ZalvotorContent$dbQuiz.Columns.STUDENT_ANSWER.getName(), 1);
        app.getContentResolver().update(ZalvotorContent$dbQuiz.CONTENT_URI, answer,
                ZalvotorContent$dbQuiz.Columns.QUESTION_ID + " = 502", null);
        Outcome saved = execute(ZalvotorRequestFactory.postMyQuizResult(token, "1001"));
        assertEquals("finished", saved.kind);
        Cursor stats = app.getContentResolver().query(ZalvotorContent$dbStats.CONTENT_URI,
                ZalvotorContent$dbStats.PROJECTION, ZalvotorContent$dbStats.Columns.LESSON_ID + " = 1001", null, null);
        assertTrue(stats.moveToFirst());
        assertEquals(1, stats.getInt(ZalvotorContent$dbStats.Columns.IS_QUIZ_COMPLETED.getIndex()));
        // 1 for the right answer plus -0.25 for the wrong one gives 0.75, compared with a 0.001
        // tolerance for floating point.
        assertEquals(0.75, stats.getDouble(ZalvotorContent$dbStats.Columns.QUIZ_MARKS.getIndex()), 0.001);
        stats.close();
    }

    @Test
    public void signOutEndsTheSession() throws Exception {
        String token = signIn("asha", "guitar123");
        Outcome out = execute(ZalvotorRequestFactory.signOut(token, ""));
        assertNotNull(out.data.getString(ZalvotorRequestFactory.BUNDLE_EXTRA_SIGN_OUT));
        // The old token, used after sign-out, is refused with HTTP 401, which reaches the listener
        // as a connection error, not a data error.
        Outcome after = execute(ZalvotorRequestFactory.getCourseList(token));
        assertEquals("connection", after.kind);
        assertEquals(401, after.status);
    }

    @Test
    public void signUpMakesAnAccountThatSignsInAndRefusesATakenName() throws Exception {
        Outcome signUp = execute(ZalvotorRequestFactory.signUpRequest("nila", "nila@mail.example", "secret7", "trail", ""));
        String result = signUp.data.getString(ZalvotorRequestFactory.BUNDLE_EXTRA_SIGNUP_RESULT);
        assertEquals("nila", JsonParser.parseString(result).getAsJsonObject().get("userName").getAsString());
        // Signing in as the new account shows the server stored it with the given password.
        assertNotNull(signIn("nila", "secret7"));
        assertEquals(1, PresentUser.getInstance(app).getUser().user_batch_type);

        // The name check ignores case, so a capitalised copy of a taken name is refused with 409,
        // as is a new name with a taken email.
        Outcome taken = execute(ZalvotorRequestFactory.signUpRequest("Nila", "other@mail.example", "secret7", "trail", ""));
        assertEquals(409, taken.status);
        Outcome takenEmail = execute(ZalvotorRequestFactory.signUpRequest("neel", "nila@mail.example", "secret7", "trail", ""));
        assertEquals(409, takenEmail.status);
    }

    @Test
    public void everyOtherRequestAnswersUnderItsKeyAndTheStoringOnesLeaveRows() throws Exception {
        String t = signIn("asha", "guitar123");
        // Each row pairs a request with the bundle key its result must come back under. The
        // assertion message is that key, so a failure names the request.
        Object[][] requests = {
                {ZalvotorRequestFactory.getCourseDetail(t, "1"), ZalvotorRequestFactory.BUNDLE_EXTRA_COURSE_DETAIL_RESULT},
                {ZalvotorRequestFactory.getBatchfeed(t), ZalvotorRequestFactory.BUNDLE_EXTRA_BATCHFEED_RESULT},
                {ZalvotorRequestFactory.getTimeline(t), ZalvotorRequestFactory.BUNDLE_EXTRA_TIMELINE_RESULT},
                {ZalvotorRequestFactory.getStudents(t, "9"), ZalvotorRequestFactory.BUNDLE_EXTRA_STUDENTS_RESULT},
                {ZalvotorRequestFactory.getTeachers(t), ZalvotorRequestFactory.BUNDLE_EXTRA_TEACHERS_RESULT},
                {ZalvotorRequestFactory.getBranchBatch(t), ZalvotorRequestFactory.BUNDLE_EXTRA_BRANCH_BATCH_RESULT},
                {ZalvotorRequestFactory.getNotifications(t), ZalvotorRequestFactory.BUNDLE_EXTRA_NOTIFICATIONS_RESULT},
                {ZalvotorRequestFactory.registerUser(t, "4", "Uma", "uma@mail.example", "4", "9"),
                        ZalvotorRequestFactory.BUNDLE_EXTRA_REGISTER_USER_RESULT},
                {ZalvotorRequestFactory.getLessonDetail(t, "1002"), ZalvotorRequestFactory.BUNDLE_EXTRA_LESSON_DETAIL_RESULT},
                {ZalvotorRequestFactory.postUserLessonCompleted(t, "1002", "2"), ZalvotorRequestFactory.BUNDLE_EXTRA_LESSON_COMPLETE_RESULT},
                {ZalvotorRequestFactory.postUserUnlockRequest(t, "1003", "11"), ZalvotorRequestFactory.BUNDLE_EXTRA_LESSON_UNLOCK_RESULT},
                {ZalvotorRequestFactory.getBranchesList(t), ZalvotorRequestFactory.BUNDLE_EXTRA_BRANCHES_LIST_RESULT},
                {ZalvotorRequestFactory.getBatchesList(t, "4"), ZalvotorRequestFactory.BUNDLE_EXTRA_BATCHES_LIST_RESULT},
                {ZalvotorRequestFactory.getPendingRequests(t), ZalvotorRequestFactory.BUNDLE_EXTRA_PENDING_REQUEST_RESULT},
                {ZalvotorRequestFactory.unlockLesson(t, "1003", "11"), ZalvotorRequestFactory.BUNDLE_EXTRA_UNLOCK_LESSON_RESULT},
                {ZalvotorRequestFactory.sendBroadcastMessage(t, "Class at 5"), ZalvotorRequestFactory.BUNDLE_EXTRA_BROADCAST_MSG_RESULT},
                {ZalvotorRequestFactory.gcmRegisterDevice(t, "reg-1"), ZalvotorRequestFactory.BUNDLE_EXTRA_GCM_REGISTRATION_RESULT},
                {ZalvotorRequestFactory.getLessonStats(t, "1003"), ZalvotorRequestFactory.BUNDLE_EXTRA_LESSON_STATS_RESULT},
                {ZalvotorRequestFactory.getLessonListStats(t, "1"), ZalvotorRequestFactory.BUNDLE_EXTRA_LESSON_LIST_STATS_RESULT},
                {ZalvotorRequestFactory.getCoursesStats(t), ZalvotorRequestFactory.BUNDLE_EXTRA_COURSE_LIST_STATS_RESULT},
                {ZalvotorRequestFactory.getTestList(t), ZalvotorRequestFactory.BUNDLE_EXTRA_TEST_LIST_RESULT},
                {ZalvotorRequestFactory.getTestQuestions(t, "5"), ZalvotorRequestFactory.BUNDLE_EXTRA_TEST_QUESTIONS_RESULT},
                {ZalvotorRequestFactory.postMyResult(t, "5"), ZalvotorRequestFactory.BUNDLE_EXTRA_SAVE_MY_TEST},
                {ZalvotorRequestFactory.getTestResult(t, "5"), ZalvotorRequestFactory.BUNDLE_EXTRA_TEST_RESULT},
                {ZalvotorRequestFactory.postUpdateDownloadCount(t, "1002"), ZalvotorRequestFactory.BUNDLE_EXTRA_UPDATE_DOWNLOAD_COUNT_RESULT},
                {ZalvotorRequestFactory.getNewDashboard(t, "3", "4", "9", "2014-05-01", "2014-06-01"),
                        ZalvotorRequestFactory.BUNDLE_EXTRA_NEW_DASHBOARD_RESULT},
        };
        for (Object[] r : requests) {
            Outcome outcome = execute((Request) r[0]);
            assertEquals(r[1] + "", "finished", outcome.kind);
            assertNotNull(r[1] + "", outcome.data.getString((String) r[1]));
        }
        // Checked only after every request above has run once, so these counts reflect all the
        // storing requests together.
        assertEquals(3, count(ZalvotorContent$dbLesson.CONTENT_URI));
        assertEquals(2, count(ZalvotorContent$dbSection.CONTENT_URI));
        assertEquals(1, count(ZalvotorContent$dbTestList.CONTENT_URI));
        assertEquals(2, count(ZalvotorContent$dbTestDetail.CONTENT_URI));
        assertEquals(1, count(ZalvotorContent$dbTestCategory.CONTENT_URI));

        // The server keeps state between requests: after the unlock requests above, no pending
        // request remains and lesson 1003 reports the changed status.
        String pending = execute(ZalvotorRequestFactory.getPendingRequests(t)).data
                .getString(ZalvotorRequestFactory.BUNDLE_EXTRA_PENDING_REQUEST_RESULT);
        assertEquals(0, JsonParser.parseString(pending).getAsJsonObject().getAsJsonArray("pendingRequests").size());
        String lesson = execute(ZalvotorRequestFactory.getLessonDetail(t, "1003")).data
                .getString(ZalvotorRequestFactory.BUNDLE_EXTRA_LESSON_DETAIL_RESULT);
        assertEquals(3, JsonParser.parseString(lesson).getAsJsonObject().getAsJsonObject("lesson_status").get("status").getAsInt());
    }

    @Test
    public void errorsReachTheListener() throws Exception {
        // Wrong credentials give 400 and the other account 403, both as connection errors carrying
        // the HTTP status, and neither signs anyone in.
        assertEquals(400, execute(ZalvotorRequestFactory.authenticationRequest("asha", "wrong", "phone-1")).status);
        assertEquals(403, execute(ZalvotorRequestFactory.authenticationRequest("john", "phone123", "phone-1")).status);
        assertFalse(PresentUser.getInstance(app).getUser().isUserLoggedIn);
        assertEquals(401, execute(ZalvotorRequestFactory.getCourseList("no-such-token")).status);

        String token = signIn("asha", "guitar123");
        // This server's dashboard reply is reported as a data error.
        assertEquals("data", execute(ZalvotorRequestFactory.getDashboard(token)).kind);

        server.stop();
        // Nulled so closeStreamer does not stop the server again; with nothing listening on the
        // port, the next request ends as a connection error.
        server = null;
        Outcome offline = execute(ZalvotorRequestFactory.getTeachers(token));
        assertEquals("connection", offline.kind);
    }

    @Test
    public void aListenerComingBackGetsTheCachedResultOnlyWhenCachingIsOn() throws Exception {
        String token = signIn("asha", "guitar123");
        Request cached = ZalvotorRequestFactory.getTeachers(token);
        execute(cached);
        Outcome late = new Outcome();
        // callListenerWithCachedData replays a stored result to a listener that missed it. The
        // teachers request's result is replayed, but the complete-stats request's is not, so the
        // second listener is never called and its kind stays null.
        ZalvotorRequestManager.from(app).callListenerWithCachedData(late, cached);
        assertNotNull(late.data.getString(ZalvotorRequestFactory.BUNDLE_EXTRA_TEACHERS_RESULT));

        Request uncached = ZalvotorRequestFactory.getCompleteStats(token, "0", "0");
        execute(uncached);
        Outcome none = new Outcome();
        ZalvotorRequestManager.from(app).callListenerWithCachedData(none, uncached);
        assertNull(none.kind);
    }
}
