/*
 * Shows the user's course list and keeps per-course and overall lesson-completion counts. On
 * creation it starts a cursor loader for courses (id 1) and one for all lessons (id 101). When
 * courses arrive it requests completed stats from the server, picks the first screen, and rebuilds
 * the CoursesStatsLookup singleton from local lesson and stats queries. It then starts loader 102
 * with the loaded course ids to total completed lessons for the navigation bar. Tracked requests
 * in the inherited mRequestList drive hiding progress and resetting the refresh menu spinner when
 * any callback arrives.
 */
package com.zalvotor.music.courses;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.zalvotor.config.WSConfig;
import com.zalvotor.data.provider.ZalvotorContent$dbCourse;
import com.zalvotor.data.provider.ZalvotorContent$dbLesson;
import com.zalvotor.data.provider.ZalvotorContent$dbStats;
import com.zalvotor.data.requestmanager.ZalvotorRequestFactory;
import com.zalvotor.lcheck.lService;
import com.zalvotor.music.R;
import com.zalvotor.music.model.CourseListStats;
import com.zalvotor.music.model.PresentUser;
import com.zalvotor.music.util.Util;
import com.zalvotor.ui.BaseActivity;
import com.zalvotor.ui.StatsDB;

import java.util.ArrayList;

public class CourseMaster extends BaseActivity implements
		LoaderManager.LoaderCallbacks<Cursor>,RequestManager.RequestListener {
	Bitmap backgroundBitmap;
	CourseListAdapter courseAdapter;
	public ListView coursesList;
	/**
	 * Cursor delivered by loader 1 and shared by displayCourses, routeInitialScreen and
	 * refreshCourseStats, each of which repositions it before reading.
	 */
	Cursor coursesCursor;
	private Menu optionsMenu;

	/**
	 * True while the refresh spinner is shown; onOptionsItemSelected ignores refresh taps while it
	 * is set. It only changes when optionsMenu is non-null, which happens for paid users only.
	 */
	private boolean refreshing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_course_master);
		Log.e("CourseMaster", "In course master onCreate");

		curClassName = CourseMaster.this.getString(R.string.txt_my_courses);
		backgroundBitmap = BitmapFactory.decodeResource(
				CourseMaster.this.getResources(), R.drawable.bg_list_items);

		Log.e("CourseMaster",
				"token present in onCreate of courseMaster: "
						+ (PresentUser.getInstance(
								CourseMaster.this.getApplicationContext())
								.getUser().token != null));

		disableRightDrawer();
		hideNotifications=true;
		
		
		// The trial dialog appears only for trial users whose launching intent sets the show-trial
		// extra; a missing extra defaults to false.
		if(PresentUser.getInstance( CourseMaster.this
				.getApplicationContext()).getUser().user_batch_type==Util.USER_BATCH_TYPE_TRIAL){
			if(getIntent().getBooleanExtra(Util.INTENT_KEY_SHOW_TRIAL_DIALOG, false)){
				Dialog trialDialog=new Dialog(CourseMaster.this);
				trialDialog.setContentView(R.layout.dialog_trial);
				trialDialog.setTitle("Free Trial content");
				trialDialog.show();
				((Button)trialDialog.findViewById(R.id.btn_close)).setOnClickListener(
						new TrialDialogCloseListener(CourseMaster.this,trialDialog));	

			}
		}
		
		courseAdapter = new CourseListAdapter(CourseMaster.this,
				CourseMaster.this);
		coursesList = (ListView) findViewById(R.id.course_list);
		coursesList
				.setBackgroundColor(getResources().getColor(R.color.white_txt));
		
		coursesList.setAdapter(courseAdapter);
		

		// Loader 102 is not started here because its selection needs the course ids that loader 1
		// returns.
		getSupportLoaderManager().initLoader(1, null, this);
		getSupportLoaderManager().initLoader(101,
				null, this);

		// The service is started on every onCreate, so recreating the activity issues another
		// startService call.
		Intent mintent = new Intent(getApplicationContext(), lService.class);
		startService(mintent);

	}
	
	
	

	@Override
	protected void onResume() {

		super.onResume();

		
		Log.e("CourseMaster", "In CourseMaster onResume");

	}

	@Override
	public void onPause() {

		super.onPause();

		

	}

	public void displayCourses() {
		// Resets the inherited parents stack so this activity is its only entry.
		parents.clear();
		parents.push(CourseMaster.this.getClass());
		// The adapter receives the cursor positioned on its first row.
		coursesCursor.moveToFirst();
		
		
		courseAdapter.changeCursor(coursesCursor);
		courseAdapter.notifyDataSetChanged();
	}

	public void displayCourseDetail(int courseId, String for_title,
			boolean enableUp) {
		Intent courseDetailIntent = new Intent(CourseMaster.this,
				LessonListActivity.class);
		courseDetailIntent.putExtra(Util.COURSE_ID, courseId);
		courseDetailIntent.putExtra(Util.COURSE_NAME, for_title);
		courseDetailIntent.putExtra(Util.ENABLE_UP, enableUp);
		startActivity(courseDetailIntent);
	}

	public void displayLessonDetail(int lessonId, int courseId, String for_title) {
		
	}

	private void requestCompletedStats() {
		Log.e("CourseMaster", "In CourseMaster callCompletedStats");
		Log.e("CourseMaster",
				"token present before calling complete stats: "
						+ (PresentUser.getInstance(
								CourseMaster.this.getApplicationContext())
								.getUser().token != null));
			   	
		// The request is added to mRequestList so the listener callbacks below recognise it and
		// clear progress when it ends.
		Request mRequest=ZalvotorRequestFactory.getCompleteStats(PresentUser.getInstance(
								CourseMaster.this.getApplicationContext())
								.getUser().token,"0","0");
		
		mRequestManager.execute(mRequest, CourseMaster.this);
		mRequestList.add(mRequest);
	}

	/**
	 * Called only from onLoadFinished after loader 1 returned at least one row, so the do-while
	 * can read the first row without an emptiness check. For each course it runs two synchronous
	 * queries on the calling thread: the lesson rows for that course, and a SUM over the stats
	 * completion column.
	 */
	private void refreshCourseStats() {
		CourseListStats courseListStats = new CourseListStats();
		courseListStats.coursesStats = new ArrayList<>();
		if (coursesCursor != null) {
			coursesCursor.moveToFirst();
			do {
				int course_id = coursesCursor.getInt(ZalvotorContent$dbCourse.Columns.COURSE_ID
						.getIndex());

				Cursor lessonsCursor = CourseMaster.this.getContentResolver().query(
						ZalvotorContent$dbLesson.CONTENT_URI, ZalvotorContent$dbLesson.PROJECTION,
						ZalvotorContent$dbLesson.Columns.COURSE_ID + " = ?",
						new String[] { String.valueOf(course_id) }, null);
				String columns[] = { "SUM("
						+ ZalvotorContent$dbStats.Columns.IS_VIDEO_COMPLETED + ")" };

				Cursor completedLessonsCursor = CourseMaster.this
						.getContentResolver().query(ZalvotorContent$dbStats.CONTENT_URI,
								columns,
								ZalvotorContent$dbStats.Columns.COURSE_ID + " = ?",
								new String[] { String.valueOf(course_id) },
								null);
				String title = coursesCursor.getString(ZalvotorContent$dbCourse.Columns.TITLE
						.getIndex());
				int totalLessonCount = 0, completedLessonCount = 0;
				// Total lessons is the row count of the lesson query; an empty result leaves it at
				// 0.
				if (lessonsCursor.moveToFirst())
					totalLessonCount = lessonsCursor.getCount();
				// The SUM query yields a single row, and its first column is read as the completed
				// count.
				if (completedLessonsCursor.moveToFirst())
					completedLessonCount = completedLessonsCursor.getInt(0);
				lessonsCursor.close();
				completedLessonsCursor.close();
				Log.e("CourseMaster", "Course id:" + course_id);
				Log.e("CourseMaster", "Course title:" + title);
				Log.e("CourseMaster", "Total lessons:" + totalLessonCount);
				Log.e("CourseMaster", "Completed lessons:" + completedLessonCount);
				// modified_at is always passed as 0 here, so lookup entries built this way carry 0
				// in that field.
				courseListStats.coursesStats.add(courseListStats.new CoursesStats(course_id, title, totalLessonCount, completedLessonCount, 0));
			} while (coursesCursor.moveToNext());
		}
		// Replaces the whole lookup with the freshly built list before the overall totals are
		// recomputed.
		CoursesStatsLookup.getInstance().fillCoursesStats(courseListStats);

		int size = courseListStats.coursesStats.size();

		// Totals are zeroed first because the singleton keeps them between calls; for example,
		// courses with 5/2 and 3/1 lessons give overallLessons 8 and overallCompleted 3.
		CoursesStatsLookup.getInstance().overallLessons = 0;
		CoursesStatsLookup.getInstance().overallCompleted = 0;
		for (int i = 0; i < size; i++) {
			CourseListStats.CoursesStats coursesStats = courseListStats.coursesStats.get(i);
			CoursesStatsLookup.getInstance().overallLessons += coursesStats.totalNoOfLessons;
			CoursesStatsLookup.getInstance().overallCompleted += coursesStats.completedLessons;
		}

		if (courseListStats.coursesStats.size() > coursesCursor.getCount()) {
			Log.e("CourseMaster",
					"db course count mismatch # 5  server size = "
							+ courseListStats.coursesStats.size()
							+ " DB size = " + coursesCursor.getCount());
			Log.e("CourseMaster", "Data mismatched reload the data");
			handleDataCorruptedEvent();
		} else {
			courseAdapter.notifyDataSetChanged();
		}
	}

	// Loader ids: 1 courses, 101 all lessons, 102 completed lessons of the given courses
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		CursorLoader loader = null;
		if (id == 1) {
			loader = new CursorLoader(CourseMaster.this,
					ZalvotorContent$dbCourse.CONTENT_URI, ZalvotorContent$dbCourse.PROJECTION, null, null,
					ZalvotorContent$dbCourse.Columns.CREATED_AT + " ASC");
		} else if (id == 101) {
			loader = new CursorLoader(CourseMaster.this,
					ZalvotorContent$dbLesson.CONTENT_URI, ZalvotorContent$dbLesson.PROJECTION, null, null,
					ZalvotorContent$dbLesson.Columns.LESSON_ID + " ASC");
		} else if (id == 102) {
			// Expects args to carry a non-empty int array under COURSE_ID, because courseIdList[0]
			// is read unconditionally; onLoadFinished builds it from a non-empty course cursor.
			int courseIdList[] = args.getIntArray(Util.COURSE_ID);
			StringBuilder clause = new StringBuilder("(");
			// Builds an SQL IN list; ids {4, 7, 9} produce "(4,7,9)", so the selection becomes the
			// COURSE_ID column followed by IN (4,7,9).
			clause.append(String.valueOf(courseIdList[0]));
			for (int i = 1; i < courseIdList.length; i++) {
				clause.append("," + String.valueOf(courseIdList[i]));
			}
			clause.append(")");

			String columns[] = { "SUM("
					+ ZalvotorContent$dbStats.Columns.IS_VIDEO_COMPLETED + ")" };

			loader = new CursorLoader(CourseMaster.this,
					ZalvotorContent$dbStats.CONTENT_URI, columns,
					ZalvotorContent$dbStats.Columns.COURSE_ID.toString() + " IN  "
							+ clause.toString(), null, null);
		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (loader.getId() == 1) {
					// Courses are stored before branching so the helpers called below can read
					// coursesCursor.
					this.coursesCursor = cursor;
			// With no local courses, paid users go to handleDataCorruptedEvent and all other users
			// go to the trial variant, and nothing else on this branch runs.
			if (coursesCursor.getCount() == 0) {
				Log.e("CourseMaster", "Local db empty. Load Courses");
				if(PresentUser.getInstance(
						CourseMaster.this.getApplicationContext())
						.getUser().user_batch_type==Util.USER_BATCH_TYPE_PAID){
					
					handleDataCorruptedEvent();	
				}else{
					handleTrialUserDataCorruptedEvent();
				}
				
			} else {

				// Order matters: routeInitialScreen and refreshCourseStats both move the cursor,
				// so the id loop below restarts from moveToFirst.
				requestCompletedStats();
				routeInitialScreen();
				refreshCourseStats();
				Bundle extras = new Bundle();
				// The array is sized from the row count, so it is filled exactly once per row.
				int cid[] = new int[cursor.getCount()];

				if (cursor.moveToFirst()) {
					int i = 0;
					do {
						cid[i++] = cursor.getInt(ZalvotorContent$dbCourse.Columns.COURSE_ID
								.getIndex());
					} while (cursor.moveToNext());
				}
				extras.putIntArray(Util.COURSE_ID, cid);
				// initLoader reuses an existing loader with id 102, so later course results keep
				// the ids passed the first time.
				getSupportLoaderManager().initLoader(102, extras,
						this);
				
			}
		}
		if (loader.getId() == 101) {
			if (cursor.moveToFirst()) {
				Log.e("CourseMaster", "Total lessons for navbar: "
						+ cursor.getCount());
				// The count of all lessons becomes the navigation bar total; an empty result
				// leaves the earlier StatsDB value in place.
				StatsDB.getInstance().putTotalLessons(cursor.getCount());
			}
		}
		if (loader.getId() == 102) {
			if (cursor.moveToFirst()) {
				Log.e("CourseMaster", "Completed lessons for navbar: "
						+ cursor.getInt(0));
				// Reads the single SUM row from loader 102 as the overall completed count.
				StatsDB.getInstance().putCompleteLessons(cursor.getInt(0));

			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Runs for a reset of any of the three loaders, and each time it detaches the adapter's
		// cursor.
		courseAdapter.changeCursor(null);
	}

	/**
	 * Picks the first screen from the COURSE_MASTER_INTENT extra, which defaults to SHOW_COURSES.
	 * Both detail branches use the first course row.
	 */
	private void routeInitialScreen() {
		// The cursor is positioned on its first row before either detail branch reads its id and
		// title.
		coursesCursor.moveToFirst();
		if (getIntent().getIntExtra(Util.COURSE_MASTER_INTENT, Util.SHOW_COURSES) == Util.SHOW_LESSON_DETAIL) {
			this.displayLessonDetail(getIntent().getIntExtra(
					Util.LESSON_ID, -1), coursesCursor
					.getInt(ZalvotorContent$dbCourse.Columns.COURSE_ID.getIndex()),
					coursesCursor.getString(ZalvotorContent$dbCourse.Columns.TITLE.getIndex()));
		} else if (coursesCursor.getCount() == -1) {
			displayCourseDetail(coursesCursor
					.getInt(ZalvotorContent$dbCourse.Columns.COURSE_ID.getIndex()),
					coursesCursor.getString(ZalvotorContent$dbCourse.Columns.TITLE.getIndex()), false);
		} else {
			hideProgress();
			this.displayCourses();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		 // Only paid users get the refresh menu and a stored optionsMenu; for other users
		 // setRefreshActionButtonState does nothing.
		 if(PresentUser.getInstance(
	                CourseMaster.this.getApplicationContext())
	                .getUser().user_batch_type==Util.USER_BATCH_TYPE_PAID){
		 this.optionsMenu=menu;
		 MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.course_master, menu);
		 }
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;
		switch (item.getItemId()) {
		case R.id.menu_refresh:
			// Refresh is accepted only for paid users when no refresh is in progress; otherwise
			// the item goes to the default handling.
			if(!refreshing&&PresentUser.getInstance(
                    CourseMaster.this.getApplicationContext())
                    .getUser().user_batch_type==Util.USER_BATCH_TYPE_PAID)
			{
			 this.handleDataCorruptedEvent();
				flag = true;
				break;
			}
			// falls through to the default handling

		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}
	
	 /**
	  * Swaps the refresh item's action view between a progress layout and the normal icon, and
	  * records the state in the refreshing field.
	  */
	 public void setRefreshActionButtonState(boolean refreshing) {
		   
		 if(optionsMenu!=null){
			   this.refreshing=refreshing;
		 final MenuItem refreshItem = optionsMenu.findItem(R.id.menu_refresh);
	        if (refreshItem != null) {
	                if (refreshing) {
	                	MenuItemCompat.setActionView(refreshItem, R.layout.action_progressbar);
	                } else {
	                	MenuItemCompat.setActionView(refreshItem, null);
	                }
	            }
		}
	    }

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Callbacks for requests not in mRequestList are ignored, so only requests this activity
		// started clear the progress indicator.
		if (mRequestList.contains(request)) {
			mRequestList.remove(request);
			this.hideProgress();
			 setRefreshActionButtonState(false);
		}

	}

	@Override
	public void onRequestConnectionError(Request request,
			int statusCode) {
		if (mRequestList.contains(request)) {
			mRequestList.remove(request);
			this.hideProgress();
			 setRefreshActionButtonState(false);
			// An unauthorised status shows a toast and then restarts login through the inherited
			// reInitLogin.
			if(statusCode == WSConfig.UNAUTHORISED_STATUS_CODE){
				Toast.makeText(CourseMaster.this, "Login session expired.", Toast.LENGTH_SHORT).show();
				this.reInitLogin(CourseMaster.this);
			}
			else{
				
					if(request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_COURSE_LIST_STATS){
					
						setRefreshActionButtonState(false);

					}
					
				
			}
		}

	}

	@Override
	public void onRequestDataError(Request request) {
	
		if (mRequestList.contains(request)) {
			mRequestList.remove(request);
			this.hideProgress();
			 setRefreshActionButtonState(false);
			if(request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_COURSE_LIST_STATS){
				
				setRefreshActionButtonState(false);

			}
			
		}
	}

	@Override
	public void onRequestCustomError(Request request, Bundle resultData) {
		
		if (mRequestList.contains(request)) {
			mRequestList.remove(request);
			this.hideProgress();
			 setRefreshActionButtonState(false);
			if(request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_COURSE_LIST_STATS){
				
				setRefreshActionButtonState(false);

			}
			
		
		}
	}

	/**
	 * Process-wide holder of per-course stats keyed by course id, plus overall totals, created
	 * lazily on first getInstance call.
	 */
	public static class CoursesStatsLookup {

		private static CoursesStatsLookup instance = null;
		public SparseArray<CourseInfo> coursesStatsLookup;
		public int overallLessons;
		public int overallCompleted;

		private CoursesStatsLookup() {
			coursesStatsLookup = new SparseArray<CourseInfo>();
		}

		public static CoursesStatsLookup getInstance() {
			if (instance == null) {
				instance = new CoursesStatsLookup();
			}
			return instance;
		}

		public void fillCoursesStats(CourseListStats courseListStats) {
			// Clearing first means courses absent from the new list drop out; a repeated id ends
			// with the later entry, because append falls back to put for keys not above the last
			// one.
			coursesStatsLookup.clear();
			int size = courseListStats.coursesStats.size();
			for (int i = 0; i < size; i++) {
				CourseListStats.CoursesStats coursesStats = courseListStats.coursesStats.get(i);
				CourseInfo ci = new CourseInfo(coursesStats.title,
						coursesStats.totalNoOfLessons,
						coursesStats.completedLessons, coursesStats.modified_at);
				coursesStatsLookup.append(coursesStats.id, ci);
			}
		}

		/**
		 * An id not in the lookup is ignored and leaves both counts unchanged; a known id raises
		 * its course count and the overall completed count by one.
		 */
		public void incrementCount(int id) {
			CourseInfo ci = coursesStatsLookup.get(id);
			if (ci != null) {
				ci.completedLessons++;
				this.overallCompleted++;
				coursesStatsLookup.put(id, ci);
			}
		}

		public int getOverallPercentage() {
			// Truncates toward zero: 3 completed of 8 gives 37.5, returned as 37. With
			// overallLessons 0, a zero numerator gives NaN, which casts to 0, and a positive one
			// gives infinity, which casts to Integer.MAX_VALUE.
			return (int) ((double) overallCompleted / overallLessons * 100.0);
		}
	}

	/**
	 * One lookup entry per course, copied from a CourseListStats entry by fillCoursesStats;
	 * completedLessons is later mutated in place by incrementCount.
	 */
	public static class CourseInfo {
		public String title;
		public int totalNoOfLessons;
		public int completedLessons;
		public int modified_at;

		public CourseInfo(String for_title, int for_totalNoOfLessons,
				int for_completedLessons, int for_modified_at) {
			this.title = for_title;
			this.totalNoOfLessons = for_totalNoOfLessons;
			this.completedLessons = for_completedLessons;
			this.modified_at = for_modified_at;
		}
	}
}
