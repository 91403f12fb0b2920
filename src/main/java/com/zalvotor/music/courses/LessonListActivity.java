/*
 * Shows the lessons of one course grouped under section headers, with a course progress header on
 * top. onCreate starts three loaders for the course id from the intent: sections, lessons and
 * per-lesson stats. Their results may arrive in any order, so each branch of onLoadFinished calls
 * markCompletedSections, which works with whatever of the adapter's cursor, sectionInfos and
 * lesson status is present. Lesson status lives in the process-wide LessonStatusLookup singleton,
 * whose map this activity holds directly as lessonInfos. Course percentages come from
 * CourseMaster.CoursesStatsLookup.
 */
package com.zalvotor.music.courses;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvotor.data.provider.ZalvotorContent$dbLesson;
import com.zalvotor.data.provider.ZalvotorContent$dbSection;
import com.zalvotor.data.provider.ZalvotorContent$dbStats;
import com.zalvotor.music.R;
import com.zalvotor.music.helpers.Fonts;
import com.zalvotor.music.model.LessonStatusHolder;
import com.zalvotor.music.model.PresentUser;
import com.zalvotor.music.util.Util;
import com.zalvotor.ui.BaseActivity;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class LessonListActivity extends BaseActivity implements LoaderCallbacks<Cursor> {

    private final String TAG = "LessonListActivity";
    LessonCursorAdapter adapter;
    LayoutInflater inflater;
    /**
     * Section id to header info; rebuilt on each sections load and cleared on loader reset.
     */
    SparseArray<SectionInfo> sectionInfos;
    /**
     * The same map object as LessonStatusLookup's, so changes made through that singleton show
     * here without reassignment.
     */
    SparseArray<LessonInfo> lessonInfos;
    private LinearLayout headerView;
    private StickyListHeadersListView listView;
    private Menu menu;
    /**
     * Set through setRefreshActionButtonState; keeps the refresh action from starting a second
     * refresh while one runs.
     */
    private boolean isRefreshing = false;

    public LessonListActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_list);
        curClassName = getString(R.string.Course);
        disableRightDrawer();
        hideNotifications = true;
        Intent intent = getIntent();
        if (intent.getBooleanExtra(Util.ENABLE_UP, false)) {
            enableUpButtonOnActionBar();
            disableLeftDrawer();
        }
        inflater = getLayoutInflater();
        // initViews uses inflater, so inflater is assigned first. initViews also creates the
        // adapter that the loader callbacks depend on.
        initViews();

        sectionInfos = new SparseArray<SectionInfo>();
        lessonInfos = LessonStatusLookup.getInstance().lessonInfos;

        if (presentUser.getUser().user_type != Util.STUDENT) {
            super.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mDrawerToggle.setDrawerIndicatorEnabled(false);
        }
        if (intent.getBooleanExtra(Util.INTENT_KEY_FROM_LOGIN, false))
            mDrawerLayout.openDrawer(leftDrawer.mLeftDrawer);
        Bundle args = new Bundle();
        // A missing course id defaults to 0 and is passed to all three queries.
        args.putInt(Util.COURSE_ID, getIntent().getIntExtra(Util.COURSE_ID, 0));
        // Loader ids: 1 = lessons, 2 = sections, 3 = stats
        getSupportLoaderManager().initLoader(2, args, this);
        getSupportLoaderManager().initLoader(1, args, this);
        getSupportLoaderManager().initLoader(3, args, this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Completion stats may change while another screen is on top, so the percentage and rows
        // are redrawn on each resume.
        setCourseStatus();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initViews() {
        listView = (StickyListHeadersListView) findViewById(android.R.id.list);
        listView.setEmptyView(findViewById(android.R.id.empty));
        listView.setDividerHeight(0);

        headerView = (LinearLayout) inflater.inflate(R.layout.header_course_status, null);
        // The header row is full width and coverPicHeight tall.
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, coverPicHeight));
        listView.addHeaderView(headerView);
        TextView titleView = (TextView) headerView.findViewById(R.id.title);
        TextView postsView = (TextView) headerView.findViewById(R.id.course_status);
        // Only students see the course percentage.
        if(presentUser.getUser().user_type != Util.STUDENT){
            postsView.setVisibility(View.GONE);
        }
        titleView.setTypeface(Fonts.getRobotoBlack(getApplicationContext()));
        postsView.setTypeface(Fonts.getRobotoBlack(getApplicationContext()));
        titleView.setText(getIntent().getStringExtra(Util.COURSE_NAME));
        // Relies on headerView, which is assigned above.
        setCourseStatus();
        adapter = new LessonCursorAdapter(LessonListActivity.this, this);
        listView.setAdapter(adapter);
    }

    public void setCourseStatus(){
        TextView postsView = (TextView) headerView.findViewById(R.id.course_status);
        CourseMaster.CoursesStatsLookup instanceOfStatsLookup = CourseMaster.CoursesStatsLookup.getInstance();
        SparseArray<CourseMaster.CourseInfo> statsLookup = instanceOfStatsLookup.coursesStatsLookup;
        CourseMaster.CourseInfo courseInfo = statsLookup.get(getIntent().getIntExtra(Util.COURSE_ID, 0));
        // Without stats for this course the percentage label is hidden.
        if(courseInfo == null){
            postsView.setVisibility(View.GONE);
        }else{
            double statusInPercent = 0;
            // Example: 7 of 10 lessons completed gives 70.0, shown as "70 %".
            statusInPercent =  ((double)courseInfo.completedLessons/(double)courseInfo.totalNoOfLessons) * 100;
            postsView.setText((int)statusInPercent + " " + "%");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()) {
            case R.id.action_refresh: {
                // A tap while a refresh is running does nothing.
                if (!isRefreshing) {
                    setRefreshActionButtonState(true);
                    handleDataCorruptedEvent();
                }
                break;
            }
            case android.R.id.home:{
                if(presentUser.getUser().user_type != Util.STUDENT) {
                    // Non-students go up to the activity popped from parents, clearing any
                    // activities above it in the task.
                    Intent intent = new Intent(LessonListActivity.this, parents.pop());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                }
                // Students get the default handling
                retVal = super.onOptionsItemSelected(item);
                break;
            }
            default:
                retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }

    public void setRefreshActionButtonState(boolean refreshing) {
        // The menu exists only after onCreateOptionsMenu; before that the call returns without
        // changing isRefreshing.
        if (menu == null) {
            return;
        }
        isRefreshing = refreshing;
        final MenuItem refreshItem = menu
                .findItem(R.id.action_refresh);
        if (refreshItem != null) {
            if (refreshing) {
                // The indeterminate progress layout replaces the refresh icon until the state is
                // set back to false.
                MenuItemCompat.setActionView(refreshItem,
                        R.layout.actionbar_indeterminate_progress);
            } else {
                MenuItemCompat.setActionView(refreshItem, null);
            }
        }
    }

    private void refreshLessonList() {
        adapter.notifyDataSetChanged();
        hideProgress();
    }

    private void markCompletedSections() {
        Cursor c = adapter.getCursor();

        // Nothing to mark when no lesson cursor has arrived yet or it has no rows.
        if (c == null || !c.moveToFirst()) {
            Log.e(TAG, "Lesson cursor is empty");
            return;
        }
        do {
            int lesson_id = c.getInt(ZalvotorContent$dbLesson.Columns.LESSON_ID.getIndex());
            // Lessons with no stored status count as not complete.
            LessonInfo lsN = lessonInfos.get(lesson_id, new LessonInfo());
            // 1 marks a completed lesson
            if (lsN.isLessonComplete == 1) {
                int section_id = c.getInt(ZalvotorContent$dbLesson.Columns.SECTION_ID.getIndex());
                SectionInfo s = sectionInfos.get(section_id);
                if (s == null) {
                    Log.e(TAG, "Lesson section not found. error");
                    // continue in a do-while jumps to the moveToNext condition, so the loop still
                    // advances to the next lesson.
                    continue;
                }
                // Flags are only set here, never cleared; each sections load builds fresh
                // SectionInfo objects, which resets them to false.
                s.isLessonComplete = true;
            }
        } while (c.moveToNext());
    }

   private void storeLessonIds(Cursor c) {
       // The old lookup is cleared so the new one is sized to this cursor's count. Each lesson id
       // is stored at its row's cursor position, in lecture order.
       NewLessonActivity.UserLessonLookup.clearInstance();
       NewLessonActivity.UserLessonLookup instance = NewLessonActivity.UserLessonLookup.getInstance(c.getCount());
       // Only called with a non-empty cursor, so moveToFirst lands on a row.
       c.moveToFirst();
       int lesson_id;
       do {
           lesson_id = c.getInt(ZalvotorContent$dbLesson.Columns.LESSON_ID.getIndex());
           instance.lessonIds[c.getPosition()] = lesson_id;
       } while (c.moveToNext());
   }

    @Override
    public Loader<Cursor> onCreateLoader(int qid, Bundle args) {
        CursorLoader cl = null;
        Uri baseUri;
        int courseId = args.getInt(Util.COURSE_ID);
        String whereClause;
        String sortOrder;
        if (qid == 1) {
            Log.e(TAG,"Loading lessons data");
            baseUri = ZalvotorContent$dbLesson.CONTENT_URI;
            whereClause = ZalvotorContent$dbLesson.Columns.COURSE_ID.toString() + " = ?";
            // Row order follows lecture number, and sticky headers group consecutive rows that
            // share a section id.
            sortOrder = ZalvotorContent$dbLesson.Columns.LECTURE_NUMBER + " ASC";
            cl = new CursorLoader(this, baseUri, ZalvotorContent$dbLesson.PROJECTION, whereClause,
                    new String[]{courseId + ""}, sortOrder);
        } else if (qid == 2) {
            Log.e(TAG,"Loading section data");
            baseUri = ZalvotorContent$dbSection.CONTENT_URI;
            whereClause = ZalvotorContent$dbSection.Columns.COURSE_ID.toString() + " = ?";
            sortOrder = ZalvotorContent$dbSection.Columns.SECTION_NUMBER + " ASC";
            cl = new CursorLoader(this, baseUri, ZalvotorContent$dbSection.PROJECTION, whereClause,
                    new String[]{courseId + ""}, sortOrder);
        } else if (qid == 3) {
            Log.e(TAG,"Loading stats data");
            baseUri = ZalvotorContent$dbStats.CONTENT_URI;
            whereClause = ZalvotorContent$dbStats.Columns.COURSE_ID.toString() + " = ?";
            sortOrder = ZalvotorContent$dbStats.Columns.LESSON_ID + " ASC";
            cl = new CursorLoader(this, baseUri, ZalvotorContent$dbStats.PROJECTION, whereClause,
                    new String[]{courseId + ""}, sortOrder);
        }
        // Any id other than 1, 2 or 3 returns a null loader.
        return cl;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
        if (loader.getId() == 2) {
            Log.e(TAG, "Sections data from server: " + c.getCount());
            // An empty section result calls handleDataCorruptedEvent for paid users only, and
            // sectionInfos keeps its earlier contents.
            if(c.getCount() == 0){
                int userBatchType = PresentUser.getInstance(getApplicationContext()).getUser().user_batch_type;
                if(userBatchType == Util.USER_BATCH_TYPE_PAID){
                    handleDataCorruptedEvent();
                }
                return;
            }
            // Section titles are numbered from 1 in section-number order; the second section
            // becomes "2. " followed by its title.
            int c_idx = 1;
            c.moveToFirst();
            // Cleared first so sections dropped from the new result do not remain.
            sectionInfos.clear();
            do {
                sectionInfos.append(c.getInt(ZalvotorContent$dbSection.Columns.SECTION_ID.getIndex()),
                        new SectionInfo(c_idx++ + ". " + c.getString(ZalvotorContent$dbSection.Columns.TITLE.getIndex())));

            } while (c.moveToNext());
            // Sections that load after the lessons and stats are marked here.
            markCompletedSections();
            // Redraws the headers with the new titles and completion flags.
            adapter.notifyDataSetChanged();
        } else if (loader.getId() == 1) {
            Log.e(TAG, "Lessons from db: " + c.getCount());
            // Must come before markCompletedSections, which reads the lessons from the adapter's
            // cursor. changeCursor also closes the previous cursor, which the loader has replaced,
            // so an empty result is shown too.
            adapter.changeCursor(c);
            // An empty lesson list calls a different handler for paid and for trial users; other
            // batch types only see the empty list.
            if(c.getCount() == 0){
                int userBatchType = PresentUser.getInstance(getApplicationContext()).getUser().user_batch_type;
                if(userBatchType == Util.USER_BATCH_TYPE_PAID){
                    handleDataCorruptedEvent();
                }
                else if(userBatchType == Util.USER_BATCH_TYPE_TRIAL){
                    handleTrialUserDataCorruptedEvent();
                }
                return;
            }
            markCompletedSections();
            // Lesson ids go into NewLessonActivity.UserLessonLookup in the same order as the rows.
            storeLessonIds(c);
        } else if (loader.getId() == 3) {
            Log.e(TAG, "Stats count from db: " + c.getCount());
            // An empty stats result leaves the shared lesson status as it was.
            if (c.getCount() == 0)
                return;
            loadLessonStats(c);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Runs for a reset of any of the three loaders, so even a stats reset empties the list and
        // the section titles.
        adapter.changeCursor(null);
        sectionInfos.clear();
    }

    private void loadLessonStats(Cursor c) {
        // Every stats row becomes a LessonStats in the downloaded state with the row's completion
        // flag, and the shared lookup's contents are replaced with them.
        LessonStatusHolder lStatsHolder = new LessonStatusHolder();
        lStatsHolder.lessonStats = new ArrayList<LessonStatusHolder.LessonStats>();
        c.moveToFirst();
        do{
            int lesson_id = c.getInt(ZalvotorContent$dbStats.Columns.LESSON_ID.getIndex());
            int isCompleted = c.getInt(ZalvotorContent$dbStats.Columns.IS_VIDEO_COMPLETED.getIndex());
            LessonStatusHolder.LessonStats stats =
                    new LessonStatusHolder.LessonStats(lesson_id, Util.LESSON_STATE_DOWNLOADED, isCompleted);
            lStatsHolder.lessonStats.add(stats);
        } while(c.moveToNext());
        LessonStatusLookup statusLookup = LessonStatusLookup.getInstance();
        statusLookup.fillLessonStatus(lStatsHolder);
        // Sections are marked before the refresh so the redrawn headers show the new flags.
        markCompletedSections();
        refreshLessonList();
    }

    /**
     * Header data for one section; isLessonComplete starts false and markCompletedSections sets it
     * once any lesson of the section is complete.
     */
    public static class SectionInfo {
        public String title;
        public boolean isLessonComplete;

        public SectionInfo(String title) {
            this.title = title;
            this.isLessonComplete = false;
        }
    }

    /**
     * Status of one lesson; isLessonComplete is 1 for a completed lesson. The no-argument form is
     * the default for lessons with no stored entry.
     */
    public static class LessonInfo {
        public Util.State state;
        public int isLessonComplete;

        public LessonInfo(Util.State state, int isLessonComplete) {
            this.state = state;
            this.isLessonComplete = isLessonComplete;
        }
        public LessonInfo() {
            this.state = Util.State.STATE_DOWNLOADED;
            this.isLessonComplete = 0;
        }
    }

    /**
     * Lesson status shared across the app; getInstance creates it on first use and returns the
     * same object afterward.
     */
    public static class LessonStatusLookup {
        SparseArray<LessonInfo> lessonInfos = new SparseArray<LessonInfo>();
        private static LessonStatusLookup instance = null;

        private LessonStatusLookup() {
        }

        public static LessonStatusLookup getInstance() {
            if (instance != null)
                return instance;
            instance = new LessonStatusLookup();
            return instance;
        }

        public void fillLessonStatus(LessonStatusHolder statusHolder) {
            // The map is cleared rather than replaced, so code holding a reference to lessonInfos,
            // such as LessonListActivity, keeps seeing current data.
            lessonInfos.clear();
            int lStatsSize = statusHolder.lessonStats.size();
            for (int i = 0; i < lStatsSize; i++) {
                LessonStatusHolder.LessonStats lStats = statusHolder.lessonStats.get(i);
                LessonInfo ln = new LessonInfo(lStats.getFinalStatus(), lStats.is_completed);
                lessonInfos.append(lStats.lesson_id, ln);
            }
        }

        /**
         * STATE_INIT updates are ignored. A failed download is stored as UNLOCKED, so the lesson
         * can be downloaded again. The video states are all stored as DOWNLOADED, and any other
         * state is copied as is.
         */
        public void update(int lessonId, LessonInfo lessonInfo) {
            if (lessonInfo.state == Util.State.STATE_INIT) {
                return;
            }
            // Starts from the stored entry, or a default one for a new id, and put writes it back
            // so new ids are added.
            LessonInfo info = lessonInfos.get(lessonId, new LessonInfo());

            if (lessonInfo.state == Util.State.STATE_DOWNLOAD_FAILED) {
                info.state = Util.State.STATE_UNLOCKED;
                info.isLessonComplete = lessonInfo.isLessonComplete;
            } else if (lessonInfo.state == Util.State.STATE_VIDEO_COMPLETE
                    || lessonInfo.state == Util.State.STATE_VIDEO_PLAY
                    || lessonInfo.state == Util.State.STATE_VIDEO_FAIL) {
                info.state = Util.State.STATE_DOWNLOADED;
                info.isLessonComplete = lessonInfo.isLessonComplete;
            } else {
                info.state = lessonInfo.state;
                info.isLessonComplete = lessonInfo.isLessonComplete;
            }
            lessonInfos.put(lessonId, info);
        }
    }
}
