/*
 * Runs the account flows through their own activities against the local server: start-up routing,
 * the sign-in link, the trial course download, sign-up, the web sign-up page, sign-out and the
 * lService expiry checks. Most steps follow one pattern: open an activity, call runRequests so
 * queued network requests finish and their callbacks run, then check the next started activity, a
 * toast, a dialog or the signed-in state held by PresentUser. Failures are made by stopping the
 * server, which gives connection errors, or by restarting it, after which tokens issued earlier
 * come back as expired.
 */
package com.zalvotor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvotor.AppTest;
import com.zalvotor.data.provider.ZalvotorContent$dbCourse;
import com.zalvotor.lcheck.lService;
import com.zalvotor.music.courses.CourseMaster;
import com.zalvotor.music.helpers.ZalvotorPreferences;
import com.zalvotor.music.model.PresentUser;
import com.zalvotor.music.tools.Settings;
import com.zalvotor.music.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, sign-up, trial download, sign-out and the expiry check, run from their screens. */
public class AccountScreensTest extends AppTest {

    /**
     * Every test starts with a running server; tests that stop it either start a new one or set it
     * to null.
     */
    @Before
    public void server() throws Exception {
        startServer();
    }

    private String nextScreen() {
        Intent next = nextActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    /**
     * Builds the deep-link intent that carries the credentials as query parameters and aims it
     * straight at the sign-in link activity. The values go into the URI without escaping, so they
     * must be URI-safe.
     */
    private Intent linkIntent(String user, String password) {
        Intent view = new Intent(Intent.ACTION_VIEW,
                Uri.parse("zalvotor://signin?userName=" + user + "&password=" + password));
        return view.setClassName(app, ExistingSISUserActivity.class.getName());
    }

    private Activity link(String user, String password) throws Exception {
        // runRequests after opening lets the sign-in request started by the activity complete, so
        // callers can check its outcome.
        Activity activity = open(linkIntent(user, password));
        runRequests();
        return activity;
    }

    @Test
    public void startSendsASignedInStudentOnAndStartsTheCheck() throws Exception {
        // A stored session makes the login screen forward without asking; the first hop it starts
        // is opened to see where it leads.
        signIn("asha", "guitar123");
        open(LoginActivity.class);
        open(nextActivity());
        // While the first-launch flag is still set, a signed-in student goes to the tutorial, and
        // the lService check is started.
        assertEquals(SyncTutorialActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertEquals(lService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Once the first launch is over, the same path ends at the course list instead.
        ZalvotorPreferences.setFirstLaunchFlag(app, false);
        open(LoginActivity.class);
        open(nextActivity());
        assertEquals(CourseMaster.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void registrationLinkSignsInPaidAndTrialStudents() throws Exception {
        // For the paid account the link signs in, stores the seed and the course list, and opens
        // the tutorial in its step-by-step mode.
        link("asha", "guitar123");
        Intent tutorial = nextActivity();
        assertEquals(SyncTutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        assertTrue(tutorial.getBooleanExtra(Util.INTENT_KEY_SHOW_TUTORIAL, false));
        assertEquals("green-valley-2014", ZalvotorPreferences.getSeed(app));
        assertTrue(ZalvotorPreferences.getCoursesList(app, "myCourseList").contains("Guitar Basics"));

        // Clears the stored user so the trial link signs in from scratch.
        PresentUser.getInstance(app).updateLogoutUserData(app);
        // Built with a controller rather than with open, so the activity can be taken through its
        // lifecycle below.
        ActivityController<ExistingSISUserActivity> trial =
                Robolectric.buildActivity(ExistingSISUserActivity.class, linkIntent("ravi", "trial123")).setup();
        runRequests();
        // A trial account goes to the course download screen, and its batch type is stored as 1.
        assertEquals(ServerSyncActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertEquals(1, PresentUser.getInstance(app).getUser().user_batch_type);
        // coming back to the sign-in screen does not sign in again
        trial.pause().stop().restart().start().resume();
        // runRequests runs again so that any request a second sign-in would have started has
        // finished before the check that nothing was opened.
        runRequests();
        assertNull(nextActivity());
    }

    @Test
    public void registrationLinkRefusalsAreShown() throws Exception {
        // A wrong password shows the server's message on the screen and opens nothing.
        Activity wrong = link("asha", "wrong-password");
        assertTrue(screenText(wrong).contains("password you entered is incorrect"));
        assertNull(nextActivity());

        // For this account the refusal shows a device-locked message on the screen.
        Activity locked = link("john", "phone123");
        assertTrue(screenText(locked).contains("Device locked"));

        server.stop();
        server = null;
        // With no server the request cannot connect: the no-connection toast shows and the student
        // stays signed out.
        link("asha", "guitar123");
        assertEquals("Signin failed due to no internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(PresentUser.getInstance(app).getUser().isUserLoggedIn);

        // a course list that cannot be read ends the sign-in and takes the progress away
        JsonObject broken = serverData();
        // Turning the numeric lesson_count into text makes the course list unreadable.
        broken.getAsJsonArray("courses").get(0).getAsJsonObject().addProperty("lesson_count", "many");
        startServer(broken);
        ExistingSISUserActivity unread = (ExistingSISUserActivity) link("asha", "guitar123");
        assertEquals("Signin failed due to invalid batch assignment", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, unread.existingUsermProgress.getVisibility());
    }

    @Test
    public void trialDownloadFillsTheCoursesAndOpensThemWithTheTrialDialog() throws Exception {
        signIn("ravi", "trial123");
        open(ServerSyncActivity.class);
        runRequests();
        Intent courses = nextActivity();
        assertEquals(CourseMaster.class.getName(), courses.getComponent().getClassName());
        // The trial flag makes the course list show the trial dialog when it opens.
        assertTrue(courses.getBooleanExtra(Util.INTENT_KEY_SHOW_TRIAL_DIALOG, false));
        android.database.Cursor c = app.getContentResolver().query(ZalvotorContent$dbCourse.CONTENT_URI, null, null, null, null);
        // Both courses from the server data are stored in the course table.
        assertEquals(2, c.getCount());
        c.close();
        open(courses);
        assertEquals("Free Trial content", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void trialDownloadFailuresRetryCloseOrSignInAgain() throws Exception {
        signIn("ravi", "trial123");
        server.stop();
        // With the server stopped the download fails with a dialog whose positive button closes
        // the screen.
        ServerSyncActivity failed = open(ServerSyncActivity.class);
        runRequests();
        assertTrue(screenText(failed).contains("The courses could not be loaded"));
        ShadowDialog.getLatestDialog().findViewById(com.zalvotor.R.id.controller_error_pos).performClick();
        assertTrue(failed.isFinishing());

        startServer();
        // The server sends no course data for this trial account, and here the same button retries
        // instead of closing.
        signIn("sita", "trial456");
        ServerSyncActivity empty = open(ServerSyncActivity.class);
        runRequests();
        assertTrue(screenText(empty).contains("The server sent no course data"));
        ShadowDialog.getLatestDialog().findViewById(com.zalvotor.R.id.controller_error_pos).performClick();
        // The retry shows the loading text again, and the screen stays open after the second
        // failed round.
        assertTrue(screenText(empty).contains("Loading your courses"));
        runRequests();
        assertFalse(empty.isFinishing());

        signIn("ravi", "trial123");
        server.stop();
        // The restarted server no longer accepts the token just issued, so the download is
        // rejected as an expired session and the student is signed out.
        startServer();
        ServerSyncActivity expired = open(ServerSyncActivity.class);
        runRequests();
        assertTrue(ShadowToast.showedToast("Login session expired."));
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertFalse(PresentUser.getInstance(app).getUser().isUserLoggedIn);
    }

    @Test
    public void signUpChecksTheFormThenSignsUpAndLeadsToTheTutorial() throws Exception {
        UserRegisterActivity form = open(UserRegisterActivity.class);
        Button signUp = form.findViewById(R.id.cancel_button);
        // Submitting an empty form marks the first empty field with an error.
        signUp.performClick();
        assertEquals("Enter username", form.usernameInput.getError());
        form.usernameInput.setText("nila");
        // Moving on from a field checks it, and a valid value clears its error.
        form.usernameInput.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertNull(form.usernameInput.getError());
        form.emailInput.setText("nila@mail");
        form.emailInput.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        // This address is rejected when the field is left.
        assertEquals("Invalid email", form.emailInput.getError());
        form.emailInput.setText("nila@mail.example");
        form.passwordInput.setText("abc");
        // Passwords shorter than 6 characters are refused both on the done action and on submit.
        // Each path sets its own message text, matched exactly here, and no request is sent.
        form.passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Minimun 6 character required", form.passwordInput.getError());
        signUp.performClick();
        assertEquals("Minimum 6 character required", form.passwordInput.getError());
        assertNull(nextActivity());

        // Seven characters pass the length check, so the sign-up request is sent.
        form.passwordInput.setText("secret7");
        signUp.performClick();
        runRequests();
        Intent instructions = nextActivity();
        assertEquals(TrailUserInstructionActivity.class.getName(), instructions.getComponent().getClassName());
        // The new account's name is stored as the present user.
        assertEquals("nila", PresentUser.getInstance(app).getUser().name);
        // the password goes to no log
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("secret7")));
        Activity trail = open(instructions);
        // Confirming the instructions leads on to the tutorial.
        trail.findViewById(R.id.ok_button).performClick();
        assertEquals(SyncTutorialActivity.class.getName(), nextActivity().getComponent().getClassName());

        // The server refuses a username that already exists. The form shows the error text and
        // empties the username and password fields.
        UserRegisterActivity again = open(UserRegisterActivity.class);
        again.usernameInput.setText("asha");
        again.emailInput.setText("new@mail.example");
        again.passwordInput.setText("secret7");
        again.findViewById(R.id.cancel_button).performClick();
        runRequests();
        assertEquals("Username or email already exits", ((TextView) again.findViewById(R.id.custom_error_text)).getText().toString());
        assertEquals("", again.usernameInput.getText().toString());
        assertEquals("", again.passwordInput.getText().toString());
    }

    @Test
    public void webRegistrationShowsItsPageAndSendsOtherSitesToTheSystem() throws Exception {
        UserRegisterTempActivity page = open(UserRegisterTempActivity.class);
        WebView web = page.findViewById(R.id.webview);
        // The web view opens the registration site with a mobile device parameter.
        assertEquals("https://www.portal.example/SCCRegistration?device=mobile", shadowOf(web).getLastLoadedUrl());
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // The client is driven by hand: page start shows the loading text and page finish hides it
        // again.
        client.onPageStarted(web, "http://www.partner-site.example/form", null);
        assertTrue(screenText(page).contains("Loading page..."));
        client.onPageFinished(web, "http://www.partner-site.example/form");
        assertFalse(screenText(page).contains("Loading page..."));
        // Returning false keeps the partner site's links inside the web view; a link to any other
        // host returns true and is handed to the system as a view intent.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://www.partner-site.example/next"));
        assertNull(nextActivity());
        assertTrue(client.shouldOverrideUrlLoading(web, "http://elsewhere.example/help"));
        Intent system = nextActivity();
        assertEquals(Intent.ACTION_VIEW, system.getAction());
        assertEquals("http://elsewhere.example/help", system.getDataString());
    }

    @Test
    public void signOutReturnsToLoginOrSignsInAgain() throws Exception {
        signIn("asha", "guitar123");
        Settings screen = open(Settings.class);
        // signOut sends a request, and the return to login only happens after it completes, hence
        // runRequests.
        screen.signOut();
        runRequests();
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertFalse(PresentUser.getInstance(app).getUser().isUserLoggedIn);

        signIn("asha", "guitar123");
        screen = open(Settings.class);
        server.stop();
        // The restarted server no longer knows the token, so sign-out is answered as expired and
        // still ends at the login screen.
        startServer();
        screen.signOut();
        runRequests();
        assertEquals("Your token is expired. Login again.", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());

        signIn("asha", "guitar123");
        screen = open(Settings.class);
        server.stop();
        server = null;
        // With no server at all the toast shows failure code -1, and nothing is opened.
        screen.signOut();
        runRequests();
        assertEquals("Sign out failure : -1", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity());
    }

    @Test
    public void expiredAccountsAreSignedOutAndASetBackClockStartsTheRevalidation() throws Exception {
        signIn("meena", "old12345");
        Thread.sleep(5);
        // Opening settings runs the expiry check for this account, which signs it out and returns
        // to login.
        open(Settings.class);
        runRequests();
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());

        signIn("meena", "old12345");
        Thread.sleep(5);
        // The same check also runs when lService is created and signs out asynchronously, so the
        // test waits for the flag.
        Robolectric.buildService(lService.class).create();
        waitFor(() -> !PresentUser.getInstance(app).getUser().isUserLoggedIn);

        signIn("asha", "guitar123");
        // A stored previous-check time one hour ahead makes the current clock look set back, so
        // lService asks for revalidation instead of signing out.
        ZalvotorPreferences.setPrevTestTime(app, Long.toString(System.currentTimeMillis() + 60 * 60 * 1000));
        Robolectric.buildService(lService.class).create();
        waitFor(() -> lService.isNeedRevadidation(app));
        // The grace period starts at 15 days, and the student stays signed in meanwhile.
        assertEquals(15, com.zalvotor.lcheck.Util.getRevalidationPendingDays(app));
        assertTrue(PresentUser.getInstance(app).getUser().isUserLoggedIn);
        Settings warned = open(Settings.class);
        // Opening settings while revalidation is pending shows a warning with the days left.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pls relogin within 15 days to continue using the application",
                shadowOf(warning).getMessage().toString());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so the posted click handling runs; it records the notification time,
        // so under one hour has passed since it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(com.zalvotor.lcheck.Util.getNotificationTimeDiffInHrs(app) < 1);
        assertNotNull(warned);

        // A boot broadcast starts lService again; the start is polled because it may not happen at
        // once.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitFor(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            return started != null && lService.class.getName().equals(started.getComponent().getClassName());
        });
    }
}
