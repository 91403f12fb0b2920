/*
 * Covers choosing the course folder and syncing a paid student's courses from it into the content
 * provider. Setup signs in, fetches the course list so the app knows which courses to expect, and
 * takes the school folder and its parent, the downloads folder. The static helpers write course
 * metadata encrypted with the seed, as it comes on the card, and the quiz test uses them too. The
 * sync screen scans in the background, so tests wait for its status text before checking each
 * course's row, icon and message and the stored table counts.
 */
package com.zalvotor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvotor.AppTest;
import com.zalvotor.data.provider.ZalvotorContent$dbCourse;
import com.zalvotor.data.provider.ZalvotorContent$dbLesson;
import com.zalvotor.data.provider.ZalvotorContent$dbQuiz;
import com.zalvotor.data.provider.ZalvotorContent$dbSection;
import com.zalvotor.data.requestmanager.ZalvotorRequestFactory;
import com.zalvotor.filebrowse.FilePicker;
import com.zalvotor.music.courses.CourseMaster;
import com.zalvotor.music.helpers.ZalvotorPreferences;
import com.zalvotor.music.util.Util;
import com.zalvotor.secure.streamer.ecrypt;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Folder choice and the SD-card sync of a paid student's courses. */
public class SdCardSyncTest extends AppTest {

    /**
     * Public so other tests can write files that the app reads with this same seed.
     */
    public static final String SEED = "green-valley-2014";
    File downloads;
    File school;

    @Before
    public void paidStudent() throws Exception {
        startServer();
        String token = signIn("asha", "guitar123");
        runRequest(ZalvotorRequestFactory.getCourseList(token));
        school = schoolFolder();
        // The file picker starts from this parent, so the school folder shows up as one of its
        // rows.
        downloads = school.getParentFile();
    }

    /** Writes a file the way course files come on the card: encrypted with the seed. */
    public static void writeEncrypted(File file, String seed, String text) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ecrypt.ECRYPT_initk(seed.getBytes(), seed.length());
        // Encrypts in place: the decrypt call over plain bytes from offset 0 gives the encrypted
        // form. An empty text gives an empty file.
        ecrypt.ECRYPT_decrypt_bytes(bytes, bytes, bytes.length, 0);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    /** The course folder of the stand-in's course 1, as the school loads it onto the card. */
    public static void guitarCourse(File school, String seed) throws Exception {
        // Uses the server data, so the files match the course list fetched in setup.
        JsonObject data = serverData();
        File metadata = new File(school, "FINEARTS/GUITARBASICS/metadata");
        // The course list file holds only the first course, wrapped back into a courses array.
        writeEncrypted(new File(metadata, "courseList.json"),
                seed, "{\"courses\":[" + data.getAsJsonArray("courses").get(0) + "]}");
        // The course detail and the quiz questions are both taken from key 1 of the server data.
        writeEncrypted(new File(metadata, "courseDetail.json"),
                seed, data.getAsJsonObject("courseDetails").get("1").toString());
        writeEncrypted(new File(metadata, "quizQuestions.json"),
                seed, "{\"quiz_questions\":" + data.getAsJsonObject("quizQuestions").get("1") + "}");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tutorialWalksItsStepsAndSyncNeedsAFolder() throws Exception {
        SyncTutorialActivity tutorial = open(new Intent(app, SyncTutorialActivity.class)
                .putExtra(Util.INTENT_KEY_SHOW_TUTORIAL, true));
        // The same button steps through the tutorial and, on the last step, turns into Sync.
        Button next = (Button) tutorial.findViewById(R.id.sync_button);
        assertEquals("Step 1", text(tutorial, R.id.title_textView));
        assertTrue(text(tutorial, R.id.content_textView).contains("Green Valley usb drive"));
        next.performClick();
        assertEquals("Step 2", text(tutorial, R.id.title_textView));
        next.performClick();
        assertEquals("Step 3", text(tutorial, R.id.title_textView));
        assertTrue(text(tutorial, R.id.content_textView).contains("Fine Arts course modules"));
        assertEquals("Next", next.getText().toString());
        next.performClick();
        assertEquals("Bingo!!!", text(tutorial, R.id.title_textView));
        assertEquals("Sync", next.getText().toString());
        // Reaching the last step clears the first-launch flag.
        assertEquals(false, ZalvotorPreferences.getFirstLaunchFlag(app));
        // No folder has been chosen yet, so Sync only shows a toast and opens nothing.
        next.performClick();
        assertEquals("Please bowse and select one folder to sync.", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity());

        SyncTutorialActivity load = open(new Intent(app, SyncTutorialActivity.class)
                .putExtra(Util.INTENT_KEY_SHOW_TUTORIAL, false));
        assertEquals("Load data", text(load, R.id.title_textView));
        // Once a root folder is set, Sync opens the sync screen.
        ZalvotorPreferences.setRootDirPath(app, school.getPath());
        load.findViewById(R.id.sync_button).performClick();
        assertEquals(SyncActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void folderPickerBrowsesAndTheTutorialKeepsTheChosenFolder() throws Exception {
        new File(school, "FINEARTS").mkdirs();
        new File(downloads, "Music").mkdirs();
        SyncTutorialActivity tutorial = open(new Intent(app, SyncTutorialActivity.class)
                .putExtra(Util.INTENT_KEY_SHOW_TUTORIAL, false));
        tutorial.findViewById(R.id.filepicker_launch_button).performClick();
        FilePicker picker = open(nextActivity());
        // settle lets the picker's folder listing load before its rows are read.
        settle();
        ListView list = (ListView) picker.findViewById(R.id.chooser_list);
        // the parent row, then the folders by name
        assertEquals(3, list.getAdapter().getCount());
        // Row 0 is the parent folder, shown by its full path.
        assertEquals(downloads.getAbsolutePath(), rowName(list, 0));
        assertEquals("GREENVALLEY", rowName(list, 1));
        assertEquals("Music", rowName(list, 2));

        // Upload with no folder chosen only shows a warning.
        picker.findViewById(R.id.btn_upload).performClick();
        assertEquals("Please select any folder before uploading.", ShadowToast.getTextOfLatestToast());

        // Clicking a folder row enters that folder, and clicking row 0 goes back up.
        list.performItemClick(null, 1, 0);
        settle();
        assertEquals("FINEARTS", rowName(list, 1));
        list.performItemClick(null, 0, 0);
        settle();
        assertEquals("GREENVALLEY", rowName(list, 1));

        // Clicking the layout inside a row selects that folder instead of entering it.
        list.getAdapter().getView(1, null, list).findViewById(R.id.layout_list).performClick();
        picker.findViewById(R.id.btn_upload).performClick();
        assertTrue(picker.isFinishing());
        Intent chosen = shadowOf(picker).getResultIntent();
        // The chosen path comes back as the data of the result intent.
        assertEquals(school.getAbsolutePath(), chosen.getData().toString());

        // Handing the result back to the tutorial shows the path and saves it as the root folder.
        shadowOf(tutorial).receiveResult(new Intent(app, FilePicker.class), Activity.RESULT_OK, chosen);
        assertEquals(school.getAbsolutePath(), text(tutorial, R.id.sd_card_path_text));
        assertEquals(school.getAbsolutePath(), ZalvotorPreferences.getRootDirPath(app));
        // Cancel returns no folder and keeps the chosen one
        shadowOf(tutorial).receiveResult(new Intent(app, FilePicker.class), Activity.RESULT_OK, new Intent());
        assertEquals(school.getAbsolutePath(), ZalvotorPreferences.getRootDirPath(app));
    }

    private static String rowName(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.pdf_name)).getText().toString();
    }

    /**
     * Finds which of the two rows shows the course, since the test does not rely on their order;
     * fails with the title if neither row shows it.
     */
    private int rowOf(SyncActivity sync, String title) {
        int[] titles = {R.id.txt_course_title1, R.id.txt_course_title2};
        for (int i = 0; i < titles.length; i++) {
            if (text(sync, titles[i]).equals(title)) {
                return i;
            }
        }
        throw new AssertionError(title);
    }

    private SyncActivity sync() throws Exception {
        SyncActivity sync = open(SyncActivity.class);
        // Opening the screen starts the scan, and its results are ready once the status reads
        // Scanning done!.
        waitFor(() -> "Scanning done!".equals(text(sync, R.id.statusMessage)));
        return sync;
    }

    @Test
    public void syncStoresTheCoursesItCanReadAndTellsWhyOthersFailed() throws Exception {
        guitarCourse(school, SEED);
        ZalvotorPreferences.setRootDirPath(app, school.getPath());
        SyncActivity sync = sync();
        int[] icons = {R.id.imveiw_course_status1, R.id.imveiw_course_status2};
        int[] infos = {R.id.txt_pending_update_info1, R.id.txt_pending_update_info2};
        int guitar = rowOf(sync, "GUITARBASICS"), theory = rowOf(sync, "MUSICTHEORY");
        assertEquals(R.drawable.icon_green_tick, shadowOf(((ImageView) sync.findViewById(icons[guitar])).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_red_cross, shadowOf(((ImageView) sync.findViewById(icons[theory])).getBackground()).getCreatedFromResId());
        // MUSICTHEORY is in the course list but has no folder on the card, so its row fails while
        // the guitar course syncs.
        assertEquals("Folder not found", text(sync, infos[theory]));
        assertEquals("Sync successfull", text(sync, R.id.textView1));
        assertTrue(text(sync, R.id.textView2).contains("synced your 1 courses"));
        // Only the readable course is stored: 1 course with its 2 sections, 3 lessons and 2
        // quizzes from the metadata files.
        assertEquals(1, count(ZalvotorContent$dbCourse.CONTENT_URI));
        assertEquals(2, count(ZalvotorContent$dbSection.CONTENT_URI));
        assertEquals(3, count(ZalvotorContent$dbLesson.CONTENT_URI));
        assertEquals(2, count(ZalvotorContent$dbQuiz.CONTENT_URI));

        // Once the folder exists, a new sync moves the failure one step on, to the missing course
        // list file.
        new File(school, "FINEARTS/MUSICTHEORY").mkdirs();
        sync.findViewById(R.id.button1).performClick();
        waitFor(() -> "metadata/courseList.json not found".equals(text(sync, infos[theory])));

        // A file encrypted with another seed does not decrypt to a valid list, so it is reported
        // as corrupt.
        writeEncrypted(new File(school, "FINEARTS/MUSICTHEORY/metadata/courseList.json"), "another-seed", "{\"courses\":[]}");
        sync.findViewById(R.id.button1).performClick();
        waitFor(() -> "metadata/courseList.json corrupt".equals(text(sync, infos[theory])));
        // Since one course did sync, the second button reads Continue and leads to the course
        // list.
        assertEquals("Continue", ((Button) sync.findViewById(R.id.button2)).getText().toString());
        sync.findViewById(R.id.button2).performClick();
        assertEquals(CourseMaster.class.getName(), nextActivity().getComponent().getClassName());

        // an empty course list file is corrupt too
        writeEncrypted(new File(school, "FINEARTS/GUITARBASICS/metadata/courseList.json"), SEED, "");
        // A fresh screen scans again from the start.
        SyncActivity empty = sync();
        assertEquals("metadata/courseList.json corrupt", text(empty, infos[rowOf(empty, "GUITARBASICS")]));

        // read with another seed, every file is corrupt: no course syncs and Continue leads to the tutorial
        guitarCourse(school, "another-seed");
        SyncActivity failed = sync();
        assertEquals("metadata/courseList.json corrupt", text(failed, infos[rowOf(failed, "GUITARBASICS")]));
        assertEquals("Sync failed", text(failed, R.id.textView1));
        // The count drops from the earlier 1 to 0, so after a failed sync no course stays stored.
        assertEquals(0, count(ZalvotorContent$dbCourse.CONTENT_URI));
        // When no course synced, Continue leads back to the tutorial instead.
        failed.findViewById(R.id.button2).performClick();
        Intent tutorial = nextActivity();
        assertEquals(SyncTutorialActivity.class.getName(), tutorial.getComponent().getClassName());
    }

    @Test
    public void backDuringASyncAsksAndYesClearsWhatWasStored() throws Exception {
        guitarCourse(school, SEED);
        ZalvotorPreferences.setRootDirPath(app, school.getPath());
        // Background tasks wait on a paused executor, so the back press comes before the sync has
        // run.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        SyncActivity sync = open(SyncActivity.class);
        sync.onBackPressed();
        assertTrue(screenText(sync).contains("Do you want to cancel the sync process?"));
        // Running the held work while the dialog is up stores the course, so the clearing below
        // has something to remove.
        background.runAll();
        assertEquals(1, count(ZalvotorContent$dbCourse.CONTENT_URI));
        // Yes in the dialog closes the screen and removes the stored courses and lessons.
        ShadowDialog.getLatestDialog().findViewById(R.id.controller_error_pos).performClick();
        settle();
        assertTrue(sync.isDestroyed());
        assertEquals(0, count(ZalvotorContent$dbCourse.CONTENT_URI));
        assertEquals(0, count(ZalvotorContent$dbLesson.CONTENT_URI));
    }
}
