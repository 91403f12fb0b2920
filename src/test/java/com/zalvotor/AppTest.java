/*
 * Base class for the Robolectric tests. Before each test it nulls the app's static singletons
 * through reflection and marks external storage as mounted; after each test it destroys the
 * streamer and stops the local WebService. A test starts that server on a data file, sends
 * requests through ZalvotorRequestManager, and calls runRequests. runRequests keeps draining
 * started ZalvotorRequestService intents and running them until the manager's in-progress map is
 * empty. Screens opened with open are kept in a list, so settle can destroy finished ones after
 * idling the main looper, and screenText walks their view trees into one string for assertions.
 */
package com.zalvotor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvotor.config.WSConfig;
import com.zalvotor.data.requestmanager.ZalvotorRequestFactory;
import com.zalvotor.data.requestmanager.ZalvotorRequestManager;
import com.zalvotor.data.service.ZalvotorRequestService;
import com.zalvotor.music.model.PresentUser;
import com.zalvotor.secure.streamer.StreamOverHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.WebService;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Runs the app in Robolectric as Android would: started request services run, started activities
 * are opened in turn. The app's singletons are cleared before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Each entry pairs a class name with the name of a static field, and resetApp sets every such
     * field to null. Tests in the same JVM therefore each build these objects afresh.
     * Class.forName and getDeclaredField throw when a class or field is missing, so a rename in
     * the app fails every test until this table follows it.
     */
    private static final String[][] SINGLETONS = {
            {"com.zalvotor.data.requestmanager.ZalvotorRequestManager", "sInstance"},
            {"com.zalvotor.music.model.PresentUser", "instance"},
            {"com.zalvotor.ui.StatsDB", "_instance"},
            {"com.zalvotor.music.util.ClearAppData", "instance"},
            {"com.zalvotor.music.task.FileManagerTask", "instance"},
            {"com.zalvotor.music.task.DownloadManagerTask", "instance"},
            {"com.zalvotor.music.courses.CourseMaster$CoursesStatsLookup", "instance"},
            {"com.zalvotor.music.courses.LessonListActivity$LessonStatusLookup", "instance"},
            {"com.zalvotor.music.courses.NewLessonActivity$UserLessonLookup", "instance"},
            {"com.zalvotor.music.util.ZalvotorErrorDialog", "alert"},
            {"com.zalvotor.filebrowse.FilePicker", "currentDir"},
    };

    protected Application app;
    /**
     * Null until a startServer overload runs. closeStreamer stops it only when it is set, so a
     * test that stops the server itself and nulls it keeps it from being stopped twice.
     */
    protected WebService server;
    /**
     * Controllers of every activity opened through open, in opening order; settle and returnTo
     * find activities here. JUnit makes a new instance for each test, so the list never carries
     * screens from one test to the next.
     */
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @Before
    public void resetApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            // The fields are static, so the receiver argument is null and only the value null is
            // stored.
            field.set(null, null);
        }
        // parents is static app state that outlives a test, so it is emptied together with the
        // singletons.
        com.zalvotor.ui.BaseActivity.parents.clear();
        // the device's shared storage is mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void closeStreamer() {
        StreamOverHttp.destroyInstance();
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the web service stand-in, at the address the app is pointed at, on a data file. */
    protected void startServer(File dataFile) throws Exception {
        // The port comes from WSConfig.API_URL, so the app's own requests reach this server
        // without any change to the app.
        server = new WebService(dataFile, URI.create(WSConfig.API_URL).getPort());
        server.start();
    }

    protected void startServer() throws Exception {
        // A relative path, resolved against the working directory the tests run in.
        startServer(new File("stubs/server/data.json"));
    }

    /** The stand-in's data file, for a test to change and start the stand-in on. */
    protected static JsonObject serverData() throws Exception {
        // The file is read afresh on every call, so a test may change the returned object freely
        // without touching the file or other tests.
        return JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    protected void startServer(JsonObject data) throws Exception {
        // Edited data goes to a new temporary file, so the shared default data file is never
        // rewritten.
        File file = Files.createTempFile("data", ".json").toFile();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        startServer(file);
    }

    /** Runs the request services the app started until no request is left in progress. */
    protected void runRequests() throws Exception {
        // The finishing test below needs the library RequestManager's private mRequestsInProgress
        // map, which it reads through reflection.
        Field field = com.foxykeep.datadroid.requestmanager.RequestManager.class
                .getDeclaredField("mRequestsInProgress");
        field.setAccessible(true);
        waitFor(() -> {
            Intent service;
            // Each pass drains every service intent started since the last pass. A request run
            // here may start more services, and the next waitFor pass picks those up.
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                // Only ZalvotorRequestService intents are run; any other started service is taken
                // off the queue and dropped.
                if (ZalvotorRequestService.class.getName().equals(service.getComponent().getClassName())) {
                    // create then startCommand with flags 0 and start id 1 delivers the intent to
                    // onStartCommand, as Android does for a started service.
                    Robolectric.buildService(ZalvotorRequestService.class, service).create().startCommand(0, 1);
                }
            }
            // The condition holds only when the manager holds no request in progress; otherwise
            // waitFor settles the looper and checks again 10 ms later.
            return ((Map<?, ?>) field.get(ZalvotorRequestManager.from(app))).isEmpty();
        });
    }

    /** Lets the main thread and the app's background work run until the condition holds. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 10 ms for up to 20 seconds of wall time, settling before each check. The
        // condition is always checked at least once, because the first check comes straight after
        // the end time is set.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            settle();
            if (condition.call()) {
                return;
            }
        }
        // Reached only when 20 seconds pass without the condition holding, which fails the calling
        // test.
        throw new AssertionError("timed out");
    }

    /** Signs a user of the stand-in's data file in, as the registration link does. */
    protected String signIn(String user, String password) throws Exception {
        // The device id argument is fixed, so every sign-in in these tests reports the same
        // device. The token is then read back from PresentUser, which the authentication request
        // fills.
        runRequest(ZalvotorRequestFactory.authenticationRequest(user, password, "phone-1"));
        return PresentUser.getInstance(app).getUser().token;
    }

    /** Runs one request as a screen sends it, with nobody listening for its outcome. */
    protected void runRequest(Request request) throws Exception {
        // With a null listener the outcome can only be seen in stored data and preferences;
        // runRequests blocks until the request has left the manager.
        ZalvotorRequestManager.from(app).execute(request, null);
        runRequests();
    }

    protected int count(Uri table) {
        // Null projection, selection and sort ask for every row. The cursor is closed here, and
        // only its row count is returned.
        Cursor c = app.getContentResolver().query(table, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /** The school's folder on the SD card, where the school loads its course folders. */
    protected static File schoolFolder() {
        // Resolved under the public Downloads directory, which is usable because resetApp marks
        // external storage as mounted.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GREENVALLEY");
    }

    /** Runs the main thread's pending work and destroys the screens that finished, as Android does. */
    protected void settle() {
        // The first idle runs queued main-thread work, which may finish a screen; the second runs
        // whatever the destruction itself posted.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> screen : screens) {
            // Finished screens stay in the list after they are destroyed, so isDestroyed keeps any
            // screen from being destroyed twice.
            if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Comes back to a screen that another one covered: it pauses and resumes. */
    protected void returnTo(Activity activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                // Pausing and then resuming imitates the covering screen going away. An activity
                // not opened through open is not in the list and is left alone.
                screen.pause().resume();
            }
        }
    }

    /** The next activity the app started, or null. */
    protected Intent nextActivity() {
        // Each call removes the intent from Robolectric's queue, so the same intent is never
        // returned twice.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the activity an intent names, as Android would for startActivity. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws Exception {
        // The class is taken from the intent's component, so the intent must be explicit; an
        // implicit intent has no component and fails here with a NullPointerException.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start, post-create, resume and visible, as a
        // real launch would.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    protected <T extends Activity> T open(Class<T> type) throws Exception {
        // The intent is built from the application context with no extras, so the activity sees
        // only its class.
        return open(new Intent(app, type));
    }

    /** What a screen shows: its visible texts, web pages and the latest dialog's texts. */
    protected static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        // Only the most recently shown dialog is included, and only while it is still showing.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            sb.append("[dialog] ");
            collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is not visible hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each non-empty text is followed by " | " as a separator, and empty TextViews add
        // nothing. Buttons and edit fields are TextViews, so their labels and contents are
        // collected here.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
        } else if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            // A WebView is reported by its loaded URL, not its content, and only once a URL has
            // been set.
            sb.append("[web page ").append(((WebView) view).getUrl()).append("] | ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
