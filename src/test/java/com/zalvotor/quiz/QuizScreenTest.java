/*
 * Drives the quiz player activity the way the lesson screen starts it, with the lesson extras in
 * its intent, and checks both the page load and the script bridge. Each test first writes the quiz
 * page encrypted under the course's metadata/quiz folder and then opens the activity, which loads
 * that page through the local streamer. The object registered on its Cordova web view under the
 * name QuizInterface is then called directly, as page script would call it. Setup signs in the
 * paid account, fetches the course list and points the root folder preference at the school
 * folder, so the activity can find the quiz folder and the uploads carry a valid token.
 */
package com.zalvotor.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvotor.AppTest;
import com.zalvotor.data.requestmanager.ZalvotorRequestFactory;
import com.zalvotor.music.courses.NewLessonActivity;
import com.zalvotor.music.helpers.ZalvotorPreferences;
import com.zalvotor.music.util.Util;
import com.zalvotor.ui.LoginActivity;
import com.zalvotor.ui.SdCardSyncTest;
import com.zalvotor.ui.SyncTutorialActivity;

import org.apache.cordova.CordovaWebView;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The quiz screen, as the lesson screen opens it, with the quiz page in its Cordova web view. */
public class QuizScreenTest extends AppTest {

    /**
     * Plain text of the page; it is stored encrypted and must come back byte for byte through the
     * streamer, which proves it is decrypted on the served path.
     */
    static final String PAGE = "<html><body><h1>Guitar quiz</h1></body></html>";
    /**
     * Set afresh in setup for each test; the quiz page is written under this course folder of the
     * school folder.
     */
    File quizFolder;

    @Before
    public void paidStudent() throws Exception {
        // The sign-in, the course list and the result uploads below all go to this local server,
        // so it must run before signIn.
        startServer();
        String token = signIn("asha", "guitar123");
        // The course list is fetched with the fresh token, so the app holds the paid student's
        // courses before any quiz screen opens.
        runRequest(ZalvotorRequestFactory.getCourseList(token));
        File school = schoolFolder();
        quizFolder = new File(school, "FINEARTS/GUITARBASICS/metadata/quiz");
        // The quiz player builds the quiz folder path from this root; the failure dialog in the
        // last test shows that path.
        ZalvotorPreferences.setRootDirPath(app, school.getPath());
    }

    /**
     * Opens the quiz player with the extras the lesson screen passes. Only the lesson id varies
     * per test; quiz-completed 0 comes back through getQuizInfo and next lesson 1002 through
     * nextLesson.
     */
    private QuizPlayerActivity quiz(int lessonId) throws Exception {
        return open(new Intent(app, QuizPlayerActivity.class).putExtra(Util.LESSON_ID, lessonId)
                .putExtra(Util.LESSON_NAME, "Holding the guitar").putExtra(Util.COURSE_NAME, "Guitar Basics")
                .putExtra(Util.INTENT_KEY_QUIZ_COMPLETED, 0).putExtra(Util.INTENT_KEY_NEXT_LESSON_ID, 1002));
    }

    /**
     * Fetches the object the activity registered on its web view under that script name, so the
     * tests can call its methods without running any JavaScript.
     */
    private static QuizInterface bridge(QuizPlayerActivity quiz) {
        return (QuizInterface) shadowOf(quiz.cordovaWebView).getJavascriptInterface("QuizInterface");
    }

    @Test
    public void quizPageLoadsDecryptedFromTheCourseFolderWithItsBridge() throws Exception {
        // The page is stored encrypted with the shared seed, as course files come on the card.
        SdCardSyncTest.writeEncrypted(new File(quizFolder, "index.html"), SdCardSyncTest.SEED, PAGE);
        QuizPlayerActivity quiz = quiz(1001);
        CordovaWebView web = quiz.cordovaWebView;
        String start = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://localhost:23987/index.html?fileUri=sdcard://index.html", start);
        // Reading that URL goes through the running streamer, so a match with PAGE shows that the
        // page is decrypted on the way out.
        InputStream page = new URL(start).openStream();
        assertEquals(PAGE, new String(page.readAllBytes(), StandardCharsets.UTF_8));

        // getQuizInfo returns the launch extras as JSON, keyed by the same Util constants that
        // were put in the intent.
        JsonObject info = JsonParser.parseString(bridge(quiz).getQuizInfo()).getAsJsonObject();
        assertEquals(1001, info.get(Util.LESSON_ID).getAsInt());
        assertEquals("Holding the guitar", info.get(Util.LESSON_NAME).getAsString());
        assertEquals(0, info.get(Util.INTENT_KEY_QUIZ_COMPLETED).getAsInt());
        bridge(quiz).finishQuiz();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void quizResultIsUploadedOrItsFailureShown() throws Exception {
        SdCardSyncTest.writeEncrypted(new File(quizFolder, "index.html"), SdCardSyncTest.SEED, PAGE);
        // The server accepts a result for lesson 1001. runRequests is needed because the upload is
        // a queued request, and the toast only appears once it completes.
        bridge(quiz(1001)).uploadResult();
        runRequests();
        assertEquals("Quiz result uploaded successfully", ShadowToast.getTextOfLatestToast());

        // An unknown lesson id makes the server refuse the result, so the failure toast shows
        // instead.
        bridge(quiz(9999)).uploadResult();
        runRequests();
        assertEquals("Quiz result upload failed!", ShadowToast.getTextOfLatestToast());

        // The activity is opened while the token is still valid. Restarting the server makes the
        // later upload come back as an expired session, which shows the expiry toast and sends the
        // student back to sign in.
        QuizPlayerActivity expired = quiz(1001);
        server.stop();
        startServer();
        bridge(expired).uploadResult();
        runRequests();
        assertTrue(ShadowToast.showedToast("Login session expired."));
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void nextLessonOpensTheLessonScreenForTheNextLesson() throws Exception {
        SdCardSyncTest.writeEncrypted(new File(quizFolder, "index.html"), SdCardSyncTest.SEED, PAGE);
        // nextLesson opens the lesson screen, using the next-lesson extra given at launch as its
        // lesson id and passing the course name through.
        bridge(quiz(1001)).nextLesson();
        Intent next = nextActivity();
        assertEquals(NewLessonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1002, next.getIntExtra(Util.LESSON_ID, 0));
        assertEquals("Guitar Basics", next.getStringExtra(Util.COURSE_NAME));
    }

    @Test
    public void withoutTheQuizFolderThePaidStudentIsSentToLoadTheData() throws Exception {
        // No quiz page is written in this test, so the quiz folder does not exist.
        QuizPlayerActivity quiz = quiz(1001);
        String dialog = screenText(quiz);
        assertTrue(dialog, dialog.contains("Quiz data loading failed"));
        // The dialog shows the expected folder with a leading ellipsis, ending at the quiz folder.
        assertTrue(dialog, dialog.contains(".../GREENVALLEY/FINEARTS/GUITARBASICS/metadata/quiz/"));
        // The positive button of the error dialog leads to the data-loading screen instead of just
        // closing.
        ShadowDialog.getLatestDialog().findViewById(com.zalvotor.R.id.controller_error_pos).performClick();
        Intent tutorial = nextActivity();
        assertEquals(SyncTutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        // The tutorial is opened from that intent to check that it starts in load mode rather than
        // on the first-run steps.
        Activity load = open(tutorial);
        assertTrue(screenText(load).startsWith("Load data"));
    }
}
