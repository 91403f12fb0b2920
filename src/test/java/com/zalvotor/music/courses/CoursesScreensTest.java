/*
 * Drives the course list, the lesson list and the navigation drawer under Robolectric against a
 * locally started server. Before each test, the trial course download fills the content provider.
 * Each test opens an activity through the inherited helpers, polls until its cursors and lookups
 * fill, then reads rendered rows or the next started intent. The courses helper is called once per
 * visit because stats refreshed during one visit are only read back on the next. Signing in as the
 * paid account mid-test swaps the present user before a screen is reopened.
 */
package com.zalvotor.music.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvotor.AppTest;
import com.zalvotor.data.provider.ZalvotorContent$dbCourse;
import com.zalvotor.data.provider.ZalvotorContent$dbLesson;
import com.zalvotor.data.provider.ZalvotorContent$dbSection;
import com.zalvotor.data.provider.ZalvotorContent$dbStats;
import com.zalvotor.data.requestmanager.ZalvotorRequestFactory;
import com.zalvotor.music.R;
import com.zalvotor.music.model.PresentUser;
import com.zalvotor.music.tools.Settings;
import com.zalvotor.music.util.Util;
import com.zalvotor.ui.LoginActivity;
import com.zalvotor.ui.StatsDB;
import com.zalvotor.ui.SyncTutorialActivity;

import org.junit.Before;
import org.junit.Test;

/** The courses screen, the lesson list and the drawer, on the trial download's data. */
public class CoursesScreensTest extends AppTest {

    /**
     * Runs before every test, and the order is required: the server must be up before signing in,
     * and the trial course request needs the token that sign-in returns.
     */
    @Before
    public void trialCoursesInTheProvider() throws Exception {
        startServer();
        String token = signIn("ravi", "trial123");
        runRequest(ZalvotorRequestFactory.getTrialUserCourseList(token));
    }

    /**
     * Opens the course list and waits until its cursor is set. It then drains queued requests and
     * waits until the stats singleton reports 5 lessons with 1 completed. Tests that need those
     * numbers on screen call it twice.
     */
    private CourseMaster courses() throws Exception {
        CourseMaster master = open(CourseMaster.class);
        waitFor(() -> master.coursesCursor != null);
        runRequests();
        waitFor(() -> StatsDB.getInstance().getTotalLessons() == 5 && StatsDB.getInstance().getCompletedLessons() == 1);
        return master;
    }

    /**
     * Joins the texts of the four columns of a course row, each followed by " / ". Views that are
     * not VISIBLE are skipped, so a hidden column drops out of the expected string rather than
     * leaving an empty slot.
     */
    private static String row(View row) {
        StringBuilder sb = new StringBuilder();
        for (int id : new int[] {R.id.course_title, R.id.course_type, R.id.teacher_name, R.id.progressPercentage}) {
            TextView text = row.findViewById(id);
            if (text.getVisibility() == View.VISIBLE) {
                sb.append(text.getText()).append(" / ");
            }
        }
        return sb.toString();
    }

    @Test
    public void courseMasterListsTheCoursesWithTheirProgressAndRefreshesTheStats() throws Exception {
        courses();
        // After the first visit, the stats table holds exactly one row.
        Cursor stats = app.getContentResolver().query(ZalvotorContent$dbStats.CONTENT_URI, null, null, null, null);
        assertEquals(1, stats.getCount());
        stats.close();
        // the next visit counts the refreshed stats
        CourseMaster master = courses();
        ListView list = (ListView) master.findViewById(R.id.course_list);
        assertEquals(2, list.getAdapter().getCount());
        // One completed lesson out of the first course's three gives 100 / 3 = 33 after integer
        // division. The second course has none completed, so it shows 0 %.
        assertEquals("Guitar Basics / Video course / Kiran Shah / 33 % / ", row(list.getAdapter().getView(0, null, list)));
        assertEquals("Music Theory / Video course / Lata Iyer / 0 % / ", row(list.getAdapter().getView(1, null, list)));

        // a paid user can go back to the sync tutorial from the menu
        signIn("asha", "guitar123");
        // The reopened screen belongs to the paid account, whose refresh menu item is then tapped.
        CourseMaster paid = courses();
        shadowOf(paid).clickMenuItem(R.id.menu_refresh);
        Intent tutorial = nextActivity();
        assertEquals(SyncTutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        // The lookup default is true, so this fails both when the extra is missing and when it is
        // set to true.
        assertFalse(tutorial.getBooleanExtra(Util.INTENT_KEY_SHOW_TUTORIAL, true));
    }

    @Test
    public void anEmptyCourseTableSendsPaidUsersToSyncAndTrialUsersToSignIn() throws Exception {
        // With the course table empty there is nothing to list, so the screen starts another
        // activity: the sign-in screen for the trial user from the before-method, and the sync
        // tutorial for the paid user.
        app.getContentResolver().delete(ZalvotorContent$dbCourse.CONTENT_URI, null, null);
        open(CourseMaster.class);
        // The start happens asynchronously, so the test polls the shadow application until an
        // intent is queued before taking it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());

        signIn("asha", "guitar123");
        open(CourseMaster.class);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SyncTutorialActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void drawerShowsTheStudentAndLeadsToSettingsCoursesAndInvites() throws Exception {
        CourseMaster master = courses();
        // Opens the left drawer without animation; settle lets layout finish before the visible
        // text is collected.
        master.mDrawerLayout.openDrawer(master.leftDrawer.mLeftDrawer, false);
        settle();
        String drawer = screenText(master);
        // screenText joins visible texts with " | ". The drawer shows the student name and
        // completed/total lessons, matching the 1 of 5 that courses() waited for; the progress bar
        // holds the same 1.
        assertTrue(drawer, drawer.contains("Ravi Kumar | Lessons: 1/5 | "));
        assertEquals(1, ((android.widget.ProgressBar) master.findViewById(R.id.drawer_progress)).getProgress());
        // The days-left label must equal the pending expiry day count, which is pinned at 15 for
        // this account.
        assertEquals(String.valueOf(com.zalvotor.lcheck.Util.getExpiryPendingdays(app)),
                ((TextView) master.findViewById(R.id.drawer_days_left)).getText().toString());
        assertEquals(15, com.zalvotor.lcheck.Util.getExpiryPendingdays(app));

        // Tapping My courses while already on the course list starts nothing. Invite wraps a share
        // intent in a chooser whose text begins with the invite line.
        master.findViewById(R.id.drawer_my_courses).performClick();
        assertNull(nextActivity());
        master.findViewById(R.id.drawer_invite).performClick();
        Intent chooser = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent invite = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hi, Try this amazing app"));
        master.findViewById(R.id.drawer_settings).performClick();
        // Settings is opened from the intent the drawer tap started, so its own drawer is
        // exercised next. There the Settings entry starts nothing and My courses returns to the
        // course list.
        Settings settings = open(nextActivity());

        settings.findViewById(R.id.drawer_settings).performClick();
        assertNull(nextActivity());
        settings.findViewById(R.id.drawer_my_courses).performClick();
        assertEquals(CourseMaster.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void aCourseOpensItsLessonsBySectionAndALessonOpensTheLessonScreen() throws Exception {
        courses();
        // The second visit is the one whose rows show the refreshed stats.
        CourseMaster master = courses();
        ListView list = (ListView) master.findViewById(R.id.course_list);
        list.getAdapter().getView(0, null, list).performClick();
        Intent lessons = nextActivity();
        assertEquals(LessonListActivity.class.getName(), lessons.getComponent().getClassName());
        LessonListActivity screen = open(lessons);
        // Both lookups fill asynchronously after the cursor arrives. The wait covers the single
        // lesson status entry and section 101 being present and marked complete before any row is
        // rendered.
        waitFor(() -> screen.adapter.getCursor() != null && screen.lessonInfos.size() == 1
                && screen.sectionInfos.get(101) != null && screen.sectionInfos.get(101).isLessonComplete);

        assertTrue(screenText(screen).startsWith("Guitar Basics | 33 % | "));
        // There are three lessons in two sections. The first two share header "1." and show the
        // done icon, the third sits under "2." with the pending icon. Only row 1 gets the selected
        // background color.
        assertEquals(3, screen.adapter.getCount());
        LinearLayout parent = new LinearLayout(screen);
        String[] titles = {"Holding the guitar", "Tuning", "The C chord"};
        String[] headers = {"1. Getting started", "1. Getting started", "2. First chords"};
        int[] sectionIcons = {R.drawable.cd_ic_done, R.drawable.cd_ic_done, R.drawable.cd_ic_pending};
        for (int i = 0; i < 3; i++) {
            View row = screen.adapter.getView(i, null, parent);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
            int background = ((android.graphics.drawable.ColorDrawable) row.findViewById(R.id.containerframe).getBackground()).getColor();
            assertEquals(screen.getResources().getColor(i == 1 ? R.color.color_menu_item_selected : R.color.color_lesson_row_bg), background);
            View header = screen.adapter.getHeaderView(i, null, parent);
            assertEquals(headers[i], ((TextView) header.findViewById(R.id.title)).getText().toString());
            assertEquals(sectionIcons[i], shadowOf(((ImageView) header.findViewById(R.id.status)).getDrawable()).getCreatedFromResId());
        }
        // The lesson lookup built by the list holds lesson 1001, the first row's lesson, at index
        // 0.
        assertEquals(1001, NewLessonActivity.UserLessonLookup.getInstance(3).lessonIds[0]);

        // Tapping the third row opens the lesson screen for lesson 1003 and passes the course name
        // as an extra.
        screen.adapter.getView(2, null, parent).performClick();
        Intent lesson = nextActivity();
        assertEquals(NewLessonActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(1003, lesson.getIntExtra(Util.LESSON_ID, 0));
        assertEquals("Guitar Basics", lesson.getStringExtra(Util.COURSE_NAME));
    }

    @Test
    public void lessonListKeepsSectionsCompleteOnReloadAndRefreshesOnce() throws Exception {
        // Fetches the full stats first so section completion is known before the list is opened
        // directly for course id 1.
        runRequest(ZalvotorRequestFactory.getCompleteStats(PresentUser.getInstance(app).getUser().token, "0", "0"));
        Intent lessons = new Intent(app, LessonListActivity.class).putExtra(Util.COURSE_ID, 1);
        LessonListActivity screen = open(lessons);
        waitFor(() -> screen.adapter.getCursor() != null && screen.sectionInfos.get(101) != null
                && screen.sectionInfos.get(101).isLessonComplete);
        // sections that load again after the lessons keep their completion
        ContentValues title = new ContentValues();
        // Renaming section 101 in the provider makes the section data reload. The new title comes
        // back with its "1. " prefix, and the completion flag loaded earlier must survive the
        // reload.
        title.put(ZalvotorContent$dbSection.Columns.TITLE.getName(), "Warming up");
        app.getContentResolver().update(ZalvotorContent$dbSection.CONTENT_URI, title,
                ZalvotorContent$dbSection.Columns.SECTION_ID + " = 101", null);
        waitFor(() -> "1. Warming up".equals(screen.sectionInfos.get(101).title));
        assertTrue(screen.sectionInfos.get(101).isLessonComplete);

        // a second refresh tap while the first runs goes nowhere
        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        // nextActivity pops started intents in order, so the null that follows proves only one
        // activity was started.
        assertEquals(SyncTutorialActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertNull(nextActivity());
    }

    @Test
    public void aCourseWithoutLessonsSendsTheUserBack() throws Exception {
        // With every lesson deleted the list has nothing to show, and for the trial user it goes
        // to the sign-in screen. This is asserted after polling, as in the empty course case.
        app.getContentResolver().delete(ZalvotorContent$dbLesson.CONTENT_URI, null, null);
        Intent lessons = new Intent(app, LessonListActivity.class).putExtra(Util.COURSE_ID, 1);
        open(lessons);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
    }
}
