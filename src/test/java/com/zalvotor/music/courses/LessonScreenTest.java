/*
 * Exercises the lesson screen reached from the lesson list for two kinds of student. The paid
 * student's course media were synced from an encrypted card folder; the trial student streams and
 * downloads from the local server. Setup helpers build that state, and lessonList and tapLesson
 * open screens in the order a user would. The tests then fetch back the video URI handed to the
 * player, and check completion stats kept in three places, download manager requests and their
 * outcome, and the PDF, quiz and next-lesson buttons. Shared singleton lookups, such as the lesson
 * status lookup, are read directly.
 */
package com.zalvotor.music.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvotor.AppTest;
import com.zalvotor.data.provider.ZalvotorContent$dbStats;
import com.zalvotor.data.requestmanager.ZalvotorRequestFactory;
import com.zalvotor.music.R;
import com.zalvotor.music.helpers.ZalvotorPreferences;
import com.zalvotor.music.util.Util;
import com.zalvotor.pdfreader.PdfReaderActivity;
import com.zalvotor.quiz.QuizPlayerActivity;
import com.zalvotor.ui.BuynowActivity;
import com.zalvotor.ui.SdCardSyncTest;
import com.zalvotor.ui.StatsDB;
import com.zalvotor.ui.SyncActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The lesson screen, opened from the lesson list. */
public class LessonScreenTest extends AppTest {

    /**
     * Written encrypted into media files. Because fetching a played URI must return exactly this
     * text, an equal fetch shows the served URL returns decrypted bytes.
     */
    static final String VIDEO = "video bytes of the lesson";

    /** A paid student whose Guitar Basics folder, with its videos and PDFs, was synced from the card. */
    private void paidStudentWithSyncedCourse() throws Exception {
        // Order matters here. The course list request needs the sign-in token, and the files must
        // exist before the sync screen scans. The root dir preference must point at the school
        // folder for the scan to find them.
        startServer();
        String token = signIn("asha", "guitar123");
        runRequest(ZalvotorRequestFactory.getCourseList(token));
        File school = schoolFolder();
        // After the course folder is laid out, two more files are added with the same seed: the
        // Tuning lesson's video and the first lesson's PDF.
        SdCardSyncTest.guitarCourse(school, SdCardSyncTest.SEED);
        SdCardSyncTest.writeEncrypted(new File(school, "FINEARTS/GUITARBASICS/1/tuning.mp4"), SdCardSyncTest.SEED, VIDEO);
        SdCardSyncTest.writeEncrypted(new File(school, "FINEARTS/GUITARBASICS/1/holding.pdf"), SdCardSyncTest.SEED, "%PDF");
        ZalvotorPreferences.setRootDirPath(app, school.getPath());
        SyncActivity sync = open(SyncActivity.class);
        // Blocks until the sync screen reports that scanning is done.
        waitFor(() -> "Scanning done!".equals(((TextView) sync.findViewById(R.id.statusMessage)).getText().toString()));
    }

    /**
     * The encrypted video the trial server serves. The download test copies its bytes into the
     * temporary download file.
     */
    File media;

    /** A trial student with the trial download done and the server's media encrypted with the seed. */
    private void trialStudent() throws Exception {
        // Copies the stub data file into a fresh temp directory so the server serves it with a
        // media folder beside it. That folder holds the encrypted first-lesson video.
        File folder = Files.createTempDirectory("service").toFile();
        File data = new File(folder, "data.json");
        Files.copy(new File("stubs/server/data.json").toPath(), data.toPath());
        media = new File(folder, "media/holding.mp4");
        SdCardSyncTest.writeEncrypted(media, SdCardSyncTest.SEED, VIDEO);
        startServer(data);
        String token = signIn("ravi", "trial123");
        runRequest(ZalvotorRequestFactory.getTrialUserCourseList(token));
    }

    private LessonListActivity lessonList() throws Exception {
        // Opens course 1 directly, with its name extra, and returns once the adapter has a cursor.
        LessonListActivity list = open(new Intent(app, LessonListActivity.class)
                .putExtra(Util.COURSE_ID, 1).putExtra(Util.COURSE_NAME, "Guitar Basics"));
        waitFor(() -> list.adapter.getCursor() != null);
        return list;
    }

    private NewLessonActivity tapLesson(LessonListActivity list, int position) throws Exception {
        // Clicks the row inside a throwaway parent and opens whatever activity that started. It
        // then drains queued requests so the lesson screen's loads have finished before the caller
        // looks at it.
        list.adapter.getView(position, null, new LinearLayout(list)).performClick();
        NewLessonActivity lesson = open(nextActivity());
        runRequests();
        return lesson;
    }

    private static String fetch(String url) throws Exception {
        // Reads the whole response into memory and decodes it as UTF-8. With a non-empty buffer,
        // read blocks for at least one byte or returns -1 at the end, so the > 0 test ends the
        // loop only at end of stream.
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private int completedOnServer(String token, int lessonId) throws Exception {
        // Pulls the full stats from the server into the provider, then reads one lesson's
        // video-completed flag; a lesson with no stats row counts as 0.
        runRequest(ZalvotorRequestFactory.getCompleteStats(token, "0", "0"));
        Cursor stats = app.getContentResolver().query(ZalvotorContent$dbStats.CONTENT_URI, ZalvotorContent$dbStats.PROJECTION,
                ZalvotorContent$dbStats.Columns.LESSON_ID + " = " + lessonId, null, null);
        int completed = stats.moveToFirst() ? stats.getInt(ZalvotorContent$dbStats.Columns.IS_VIDEO_COMPLETED.getIndex()) : 0;
        stats.close();
        return completed;
    }

    @Test
    public void paidLessonPlaysFromTheCourseFolderAndCompletesEverywhere() throws Exception {
        paidStudentWithSyncedCourse();
        CourseMaster master = open(CourseMaster.class);
        waitFor(() -> master.coursesCursor != null);
        runRequests();
        // The paid course has 3 lessons. Waiting on the total ensures stats are loaded before the
        // before-values below are sampled.
        waitFor(() -> StatsDB.getInstance().getTotalLessons() == 3);
        LessonListActivity list = lessonList();
        NewLessonActivity lesson = tapLesson(list, 1);
        assertEquals("Tuning", ((TextView) lesson.findViewById(R.id.lesson_title)).getText().toString());
        String played = shadowOf(lesson.videoView).getVideoURIString();
        // The player gets a local streamer URI whose fileUri points into the synced card folder.
        assertEquals(lesson.streamer.getUri("tuning.mp4?fileUri=sdcard://1/tuning.mp4").toString(), played);
        assertEquals(VIDEO, fetch(played));

        // Samples the overall and per-course completed counts first, so the asserts below hold
        // whatever the seed data already marked done.
        int before = StatsDB.getInstance().getCompletedLessons();
        int courseBefore = CourseMaster.CoursesStatsLookup.getInstance().coursesStatsLookup.get(1).completedLessons;
        // Calls the completion listener as the player would at the end of playback. This marks
        // lesson 1002 complete in the lesson lookup, the course lookup and the stats singleton.
        shadowOf(lesson.videoView).getOnCompletionListener().onCompletion(null);
        runRequests();
        assertEquals(1, LessonListActivity.LessonStatusLookup.getInstance().lessonInfos.get(1002).isLessonComplete);
        assertEquals(courseBefore + 1, CourseMaster.CoursesStatsLookup.getInstance().coursesStatsLookup.get(1).completedLessons);
        assertEquals(before + 1, StatsDB.getInstance().getCompletedLessons());
        // a second completion of the same lesson counts nothing again
        shadowOf(lesson.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(before + 1, StatsDB.getInstance().getCompletedLessons());

        returnTo(list);
        // The header percentage uses integer division. For example, with 0 completed before, (0 +
        // 1) * 100 / 3 gives 33.
        assertTrue(screenText(list).startsWith("Guitar Basics | " + (courseBefore + 1) * 100 / 3 + " % | "));
        // The completion also reached the server: refetched stats report the video as completed.
        assertEquals(1, completedOnServer(presentUserToken(), 1002));
    }

    private String presentUserToken() {
        return com.zalvotor.music.model.PresentUser.getInstance(app).getUser().token;
    }

    @Test
    public void trialLessonIsLockedOrStreamsFromTheServerAndDownloadsForLater() throws Exception {
        trialStudent();
        LessonListActivity list = lessonList();
        // The third lesson is locked for a trial student, so the lesson screen passes on to the
        // buy-now screen. Its button then opens a VIEW intent.
        tapLesson(list, 2);
        Intent buy = nextActivity();
        assertEquals(BuynowActivity.class.getName(), buy.getComponent().getClassName());
        BuynowActivity buyNow = open(buy);
        assertEquals("To access The C chord\nneed to buy this course",
                ((TextView) buyNow.findViewById(R.id.buytext)).getText().toString());
        buyNow.findViewById(R.id.buynowbutton).performClick();
        assertEquals(Intent.ACTION_VIEW, nextActivity().getAction());

        NewLessonActivity lesson = tapLesson(list, 0);
        String streamed = shadowOf(lesson.videoView).getVideoURIString();
        // The unlocked first lesson streams through the local streamer from the server's media
        // URL.
        assertTrue(streamed, streamed.contains("fileUri=http://localhost:"));
        assertEquals(VIDEO, fetch(streamed));

        DownloadManager.Request request = download(lesson, "1001Videos");
        File videos = app.getExternalFilesDir(Util.VIDEO_DIR);
        // The request targets a .tmp file in the app's video folder. The shadow download manager
        // transfers nothing, so the test writes the server's encrypted bytes there itself.
        assertEquals(new File(videos, "holding.mp4.tmp").getPath(), shadowOf(request).getDestination().getPath());
        assertTrue(shadowOf(request).getUri().toString().endsWith("/media/holding.mp4"));
        Files.write(new File(videos, "holding.mp4.tmp").toPath(), Files.readAllBytes(media.toPath()));
        // On success the .tmp file is renamed to its final name, and the stored reference id for
        // "1001Videos" is reset to 0. The lesson state also becomes downloaded.
        finishDownload(lesson, request, DownloadManager.STATUS_SUCCESSFUL);
        assertTrue(new File(videos, "holding.mp4").exists());
        assertFalse(new File(videos, "holding.mp4.tmp").exists());
        assertEquals(0, ZalvotorPreferences.getDownloadRefId(app, "1001Videos"));
        assertEquals(Util.State.STATE_DOWNLOADED, LessonListActivity.LessonStatusLookup.getInstance().lessonInfos.get(1001).state);

        NewLessonActivity again = tapLesson(list, 0);
        String local = shadowOf(again.videoView).getVideoURIString();
        // Reopening the lesson plays the downloaded file by its absolute path, and the bytes still
        // decrypt when fetched.
        assertTrue(local, local.endsWith("fileUri=" + new File(videos, "holding.mp4").getAbsolutePath()));
        assertEquals(VIDEO, fetch(local));
    }

    private DownloadManager.Request download(NewLessonActivity lesson, String key) throws Exception {
        // Registers plenty of free space on external storage so the screen sees room for the file.
        // The helper then taps download and returns the request enqueued under the reference id
        // the screen stored for key.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 90000, 90000);
        lesson.findViewById(R.id.lesson_download).performClick();
        runRequests();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        return shadowOf(downloads).getRequest(ZalvotorPreferences.getDownloadRefId(app, key));
    }

    /** The download manager ends the download, the lesson screen sees it, then the broadcast comes. */
    private void finishDownload(NewLessonActivity lesson, DownloadManager.Request request, int status) throws Exception {
        // Sets the request's status and waits until the lesson screen shows the matching message.
        // Only then does it broadcast completion, so both paths observe the final status; settle
        // runs the receivers.
        shadowOf(request).setStatus(status);
        String shown = status == DownloadManager.STATUS_SUCCESSFUL ? "Download complete" : "Download failed";
        waitFor(() -> shown.equals(((TextView) lesson.findViewById(R.id.lesson_message)).getText().toString()));
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        settle();
    }

    @Test
    public void aFailedDownloadIsRemovedAndTheLessonCanBeDownloadedAgain() throws Exception {
        trialStudent();
        LessonListActivity list = lessonList();
        NewLessonActivity lesson = tapLesson(list, 1);
        DownloadManager.Request request = download(lesson, "1002Videos");
        File partial = new File(app.getExternalFilesDir(Util.VIDEO_DIR), "tuning.mp4.tmp");
        // A partial temp file gives the failure path something to delete.
        Files.write(partial.toPath(), new byte[] {1, 2, 3});
        // running, with its size not known yet
        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        // A running download whose size is unknown shows 0 % rather than a computed fraction.
        waitFor(() -> "Downloading... 0 %".equals(((TextView) lesson.findViewById(R.id.lesson_message)).getText().toString()));
        finishDownload(lesson, request, DownloadManager.STATUS_FAILED);
        // After the failure the partial file is gone, the lesson falls back to unlocked, and the
        // download button is visible again for a retry.
        assertFalse(partial.exists());
        assertEquals(Util.State.STATE_UNLOCKED, LessonListActivity.LessonStatusLookup.getInstance().lessonInfos.get(1002).state);
        assertEquals(android.view.View.VISIBLE, lesson.findViewById(R.id.lesson_download).getVisibility());
    }

    @Test
    public void lessonPdfGoesToTheReaderAppOrAsksToInstallIt() throws Exception {
        paidStudentWithSyncedCourse();
        NewLessonActivity lesson = tapLesson(lessonList(), 0);
        // The first lesson's video was never synced, so the screen asks for the course to be
        // loaded onto the card; its PDF was synced.
        assertTrue(screenText(lesson).contains("Video not found. Please load Guitar Basics into the SD card"));
        lesson.findViewById(R.id.lesson_pdf).performClick();
        // Without the reader app installed, tapping PDF opens a dialog offering to install it.
        AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Zalvotor PDF Reader", shadowOf(install).getTitle().toString());
        install.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper delivers the toast the negative button posted. The positive
        // button instead opens the store page of the reader package.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Installation failed", ShadowToast.getTextOfLatestToast());
        lesson.findViewById(R.id.lesson_pdf).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.zalvotor.zalvotorPdfReader", nextActivity().getDataString());

        PackageInfo reader = new PackageInfo();
        reader.packageName = "com.zalvotor.zalvotorPdfReader";
        shadowOf(app.getPackageManager()).installPackage(reader);
        // Once a package with the reader's name is installed, the tap opens that package's
        // activity directly, with the path of an existing holding.pdf as data.
        lesson.findViewById(R.id.lesson_pdf).performClick();
        Intent open = nextActivity();
        assertEquals("com.zalvotor.zalvotorPdfReader.MuPDFActivity", open.getComponent().getClassName());
        File pdf = new File(open.getDataString());
        assertEquals("holding.pdf", pdf.getName());
        assertTrue(pdf.exists());

        PdfReaderActivity shown = open(new Intent(app, PdfReaderActivity.class).setData(android.net.Uri.fromFile(pdf)));
        // The in-app reader shows nothing but the file name.
        assertEquals("holding.pdf", screenText(shown).replace(" | ", ""));
    }

    @Test
    public void quizGetsTheLessonAndTheNextOneAndNextLessonOpensIt() throws Exception {
        paidStudentWithSyncedCourse();
        LessonListActivity list = lessonList();
        NewLessonActivity lesson = tapLesson(list, 0);
        lesson.findViewById(R.id.lesson_quiz).performClick();
        Intent quiz = nextActivity();
        assertEquals(QuizPlayerActivity.class.getName(), quiz.getComponent().getClassName());
        // The quiz receives the lesson id, lesson and course names, a quiz-completed flag of 0,
        // and the following lesson id, 1002.
        assertEquals(1001, quiz.getIntExtra(Util.LESSON_ID, 0));
        assertEquals("Holding the guitar", quiz.getStringExtra(Util.LESSON_NAME));
        assertEquals("Guitar Basics", quiz.getStringExtra(Util.COURSE_NAME));
        assertEquals(0, quiz.getIntExtra(Util.INTENT_KEY_QUIZ_COMPLETED, -1));
        assertEquals(1002, quiz.getIntExtra(Util.INTENT_KEY_NEXT_LESSON_ID, 0));

        lesson.findViewById(R.id.lesson_next).performClick();
        Intent next = nextActivity();
        assertEquals(1002, next.getIntExtra(Util.LESSON_ID, 0));
        // Next opens lesson 1002 and finishes the current screen, so going back does not return to
        // it.
        assertTrue(lesson.isFinishing());

        NewLessonActivity last = tapLesson(list, 2);
        last.findViewById(R.id.lesson_quiz).performClick();
        // On the last lesson the quiz gets -1 as the next id, and Next only shows a toast.
        assertEquals(-1, nextActivity().getIntExtra(Util.INTENT_KEY_NEXT_LESSON_ID, 0));
        last.findViewById(R.id.lesson_next).performClick();
        assertEquals("This is the last lesson of the course.", ShadowToast.getTextOfLatestToast());
    }
}
