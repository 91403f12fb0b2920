/*
 * Shows the user's saved courses as up to six rows, starts a SyncTask and reports its progress,
 * then lets the user move on to the course list or a tutorial. onCreate fills the rows from
 * preferences and starts the task. The package-private helpers syncCourseList, syncCourseDetail
 * and syncQuizQuestions each read one JSON file through the local StreamOverHttp URI, parse it
 * with Gson and batch-insert the rows into the content provider. setCourseStatus and
 * showSyncStatus update the row icons and the header. clearCourseData, run when the sync is
 * cancelled, deletes stored rows. The fields syncSucceeded, syncInProgress and courseCount decide
 * where the Next button leads.
 */
package com.zalvotor.ui;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.zalvotor.data.provider.ZalvotorContent$dbCourse;
import com.zalvotor.data.provider.ZalvotorContent$dbLesson;
import com.zalvotor.data.provider.ZalvotorContent$dbQuiz;
import com.zalvotor.data.provider.ZalvotorContent$dbSection;
import com.zalvotor.music.courses.CourseMaster;
import com.zalvotor.music.helpers.ZalvotorPreferences;
import com.zalvotor.music.model.CourseDetail;
import com.zalvotor.music.model.CourseList;
import com.zalvotor.music.model.PresentUser;
import com.zalvotor.music.model.QuizQuestions;
import com.zalvotor.music.util.ZalvotorErrorDialog;
import com.zalvotor.music.util.Util;
import com.zalvotor.secure.streamer.StreamOverHttp;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

/**
 * Listens to clicks on both buttons and receives the answers of the cancel-sync dialog, which is
 * opened with caller code 1 so onPositive and onNegative can tell it apart.
 */
public class SyncActivity extends Activity implements View.OnClickListener, ZalvotorErrorDialog.ErrorListener {
	/* local file streamer */
	private StreamOverHttp streamer = null;
	
	/* async tasks */
	private AsyncTask<String, String, Integer> syncTask;
	
	/* other variables */
	boolean syncSucceeded = false;
	/**
	 * While true, the sync button only shows a toast and the tutorial route of the Next button is
	 * closed.
	 */
	boolean syncInProgress = false;
	/**
	 * Number of synced courses: it appears in the success summary, and the Next button needs at
	 * least 1 to open the course list, or 0 or less to open the tutorial.
	 */
	int courseCount = 0;
	
	/**
	 * The streamer must be obtained before the task starts, because the sync helpers call
	 * streamer.getUri. If populateCourseList sends the user back to login, the activity is
	 * finished but the rest of this method still runs, so the task is still started and the
	 * buttons are still bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sync);
		streamer = StreamOverHttp.getInstance(getApplicationContext());
		populateCourseList();
		syncTask = new SyncTask(this);
		// An AsyncTask instance can run only once, so every run, here and in onClick, builds a new
		// SyncTask before calling execute.
		syncTask.execute("hi");
		Button btnSync = (Button)findViewById(R.id.button1);
		Button btnNext = (Button)findViewById(R.id.button2);		
		btnSync.setOnClickListener(this);
		btnNext.setOnClickListener(this);
	}

	/**
	 * A null or empty saved course set counts as an expired session and goes to reInitLogin.
	 * Otherwise each course fills the row at its array position: the title has its spaces removed
	 * and is upper-cased, the status icon is hidden and the pending-info text is cleared, so no
	 * tick or cross from an earlier run is left.
	 */
	private void populateCourseList()
	{
		Set<String> setCourseList = ZalvotorPreferences.getCoursesList(this, "myCourseList");
		
		if (setCourseList == null)
			reInitLogin();
		else {
			// The order comes from the Set's iteration order, which decides which course lands in
			// which row and so which index setCourseStatus must use for it.
			Object[] courses = setCourseList.toArray();
			if (courses.length <= 0)
				reInitLogin();		
			else {
				// The switch has no default, so a seventh or later course is skipped without any
				// error.
				for (int i = 0; i < courses.length; i++){
					switch(i)
			    	{
			    		case 0:
			    			TextView txtCourseTitle1 = (TextView)findViewById(R.id.txt_course_title1);
					    	// For example, "music theory" becomes "MUSICTHEORY", using the
					    	// device's default locale for the case change.
					    	txtCourseTitle1.setText(courses[i].toString().replace(" ", "").toUpperCase(Locale.getDefault()));
					    	ImageView imgStatus1 = (ImageView)findViewById(R.id.imveiw_course_status1);
					    	imgStatus1.setVisibility(View.GONE);					    	
					    	TextView txtUpdate1 = (TextView)findViewById(R.id.txt_pending_update_info1);
					    	txtUpdate1.setText("");			    			
			    			break;
			    		case 1:
			    			TextView txtCourseTitle2 = (TextView)findViewById(R.id.txt_course_title2);
					    	txtCourseTitle2.setText(courses[i].toString().replace(" ", "").toUpperCase(Locale.getDefault()));
					    	ImageView imgStatus2 = (ImageView)findViewById(R.id.imveiw_course_status2);
					    	imgStatus2.setVisibility(View.GONE);					    	
					    	TextView txtUpdate2 = (TextView)findViewById(R.id.txt_pending_update_info2);
					    	txtUpdate2.setText("");			    			
			    			break;
			    		case 2:
			    			TextView txtCourseTitle3 = (TextView)findViewById(R.id.txt_course_title3);
					    	txtCourseTitle3.setText(courses[i].toString().replace(" ", "").toUpperCase(Locale.getDefault()));
					    	ImageView imgStatus3 = (ImageView)findViewById(R.id.imveiw_course_status3);
					    	imgStatus3.setVisibility(View.GONE);					    	
					    	TextView txtUpdate3 = (TextView)findViewById(R.id.txt_pending_update_info3);
					    	txtUpdate3.setText("");			    			
			    			break;
			    		case 3:
			    			TextView txtCourseTitle4 = (TextView)findViewById(R.id.txt_course_title4);
					    	txtCourseTitle4.setText(courses[i].toString().replace(" ", "").toUpperCase(Locale.getDefault()));
					    	ImageView imgStatus4 = (ImageView)findViewById(R.id.imveiw_course_status4);
					    	imgStatus4.setVisibility(View.GONE);					    	
					    	TextView txtUpdate4 = (TextView)findViewById(R.id.txt_pending_update_info4);
					    	txtUpdate4.setText("");			     			
			    			break;
			    		case 4:
			    			TextView txtCourseTitle5 = (TextView)findViewById(R.id.txt_course_title5);
					    	txtCourseTitle5.setText(courses[i].toString().replace(" ", "").toUpperCase(Locale.getDefault()));
					    	ImageView imgStatus5 = (ImageView)findViewById(R.id.imveiw_course_status5);
					    	imgStatus5.setVisibility(View.GONE);					    	
					    	TextView txtUpdate5 = (TextView)findViewById(R.id.txt_pending_update_info5);
					    	txtUpdate5.setText("");			     			
			    			break;
			    		case 5:
			    			TextView txtCourseTitle6 = (TextView)findViewById(R.id.txt_course_title6);
					    	txtCourseTitle6.setText(courses[i].toString().replace(" ", "").toUpperCase(Locale.getDefault()));
					    	ImageView imgStatus6 = (ImageView)findViewById(R.id.imveiw_course_status6);
					    	imgStatus6.setVisibility(View.GONE);
					    	TextView txtUpdate6 = (TextView)findViewById(R.id.txt_pending_update_info6);
					    	txtUpdate6.setText("");			    			
			    			break;			    			
			    	}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// button1 restarts the sync and button2 is Next.
		switch(v.getId())
    	{
    		case R.id.button1:
    			// A restart resets syncSucceeded and courseCount and redraws the rows before the
    			// new task runs, so the results of the previous run don't carry over.
    			if (!syncInProgress) {
    				syncSucceeded = false;
    				courseCount = 0;
    				populateCourseList();
    				syncTask = new SyncTask(this);
    				syncTask.execute("hi");
    			} else
    				Toast.makeText(this, "Sync under process, please be waited...", Toast.LENGTH_SHORT).show();
    		    break;
    		case R.id.button2:
    			// Three routes: a successful sync with at least one course opens CourseMaster set
    			// to show courses; no sync running and no courses opens the tutorial; anything
    			// else shows a toast and stays here.
    			if ((syncSucceeded)&&(courseCount >= 1)) {
    			    Intent intent = new Intent(this, CourseMaster.class);
    			    intent.putExtra(Util.COURSE_MASTER_INTENT, Util.SHOW_COURSES);
    				// The new task replaces the back stack, so Back from the next screen doesn't
    				// return to this activity.
    				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    	    		startActivity(intent);
    	    		overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
    	    		finish();	
    			}
    			else if ((!syncInProgress)&&(courseCount <= 0)) {
        			Intent intentNext = new Intent(this, SyncTutorialActivity.class);
        			intentNext.putExtra(Util.INTENT_KEY_SHOW_TUTORIAL, true);
    				intentNext.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    				startActivity(intentNext);
    				overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
    				finish();
    			}
    			else
    				Toast.makeText(this, "Sync not done.", Toast.LENGTH_SHORT).show();
    			
    			// Runs after whichever route was taken, including the toast-only one.
    			System.gc();
    		    break;
    	}
	}
	
	/**
	 * Logs the present user out and opens LoginActivity in a new task that replaces the stack,
	 * then finishes this activity. The toast is shown before the activity ends.
	 */
	public void reInitLogin() {
		Toast.makeText(this, "Your token is expired. Login again.", Toast.LENGTH_SHORT).show();
		//log out the current user
		PresentUser.getInstance(this).updateLogoutUserData(this);
		Intent intentLogon = new Intent(getApplicationContext(), LoginActivity.class);
		intentLogon.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intentLogon);
		finish();
		System.gc();			
	}
	
	/**
	 * syncTask is always set here because onCreate assigns it. While it is pending or running,
	 * Back opens a confirmation dialog with caller code 1 instead of leaving, and the answer
	 * arrives later in onPositive or onNegative.
	 */
	@Override
	public void onBackPressed() {
	    //Ask before cancelling a sync that is still pending or running
	    if ((syncTask.getStatus() == Status.PENDING)
	    	||(syncTask.getStatus() == Status.RUNNING))
	    	ZalvotorErrorDialog.show(this, this, getResources().getDrawable(R.drawable.star_rating), "Sync interrupt", "Do you want to cancel the sync process?", "No", "Yes", 1);
	    else
	    	super.onBackPressed();
	}	

	/**
	 * A sync interrupted by leaving the screen is cancelled, and the rows of every course table
	 * are deleted with -1, so a partly stored sync doesn't stay behind.
	 */
	@Override
	protected void onStop() {
		if ((syncTask != null)
			&&((syncTask.getStatus() == Status.PENDING)
			|| (syncTask.getStatus() == Status.RUNNING))){
			// Passing true allows the task's worker thread to be interrupted, not only marked as
			// cancelled.
			syncTask.cancel(true);
			clearCourseData(-1);
		}
		super.onStop();
	}
	
	/**
	 * courseNumber 0 to 5 selects a row, and any other value only makes the header visible.
	 * error_message must not be null, because equalsIgnoreCase is called on it. "Inprogress"
	 * leaves the row as it is, "Success" in any letter case shows a green tick, and any other text
	 * shows a red cross and is written into that row's info line as the error. The header text
	 * becomes pending_course for every row index that matches.
	 */
	final void setCourseStatus(int courseNumber, String remain_course_count, String error_message, String pending_course)
	{
		TextView txtHeader = (TextView)findViewById(R.id.txt_pending_course_info);
		// The header is made visible before the index is checked, so it appears even for an index
		// that has no row.
		txtHeader.setVisibility(View.VISIBLE);
		
        switch(courseNumber)
        {
	        case 0:
		    	ImageView imgIndex1 = (ImageView)findViewById(R.id.imveiw_course_status1);
		    	TextView txtInfo1 = (TextView)findViewById(R.id.txt_pending_update_info1);
		    	// The empty block makes an in-progress report change only the header text set
		    	// below.
		    	if (error_message.equalsIgnoreCase("Inprogress")) {
			    	
		    	}	
		    	else if (error_message.equalsIgnoreCase("Success")) {
		    		imgIndex1.setVisibility(View.VISIBLE);
		    		imgIndex1.setBackgroundResource(R.drawable.icon_green_tick);
		    	}
		    	else {
		    		imgIndex1.setVisibility(View.VISIBLE);
		    		imgIndex1.setBackgroundResource(R.drawable.icon_red_cross);
		    		txtInfo1.setText(error_message);
		    	}		  
		    	
		    	txtHeader.setText(pending_course);
		    	break;
	        case 1:
		    	ImageView imgIndex2 = (ImageView)findViewById(R.id.imveiw_course_status2);
		    	TextView txtInfo2 = (TextView)findViewById(R.id.txt_pending_update_info2);
		    	if (error_message.equalsIgnoreCase("Inprogress")) {
			    	
		    	}	
		    	else if (error_message.equalsIgnoreCase("Success")) {
		    		imgIndex2.setVisibility(View.VISIBLE);
		    		imgIndex2.setBackgroundResource(R.drawable.icon_green_tick);
		    	}
		    	else {
		    		imgIndex2.setVisibility(View.VISIBLE);
		    		imgIndex2.setBackgroundResource(R.drawable.icon_red_cross);
		    		txtInfo2.setText(error_message);
		    	}		  
		    	
		    	txtHeader.setText(pending_course);
		    	break;
	        case 2:
		    	ImageView imgIndex3 = (ImageView)findViewById(R.id.imveiw_course_status3);
		    	TextView txtInfo3 = (TextView)findViewById(R.id.txt_pending_update_info3);
		    	if (error_message.equalsIgnoreCase("Inprogress")) {
			    	
		    	}	
		    	else if (error_message.equalsIgnoreCase("Success")) {
		    		imgIndex3.setVisibility(View.VISIBLE);
		    		imgIndex3.setBackgroundResource(R.drawable.icon_green_tick);
		    	}
		    	else {
		    		imgIndex3.setVisibility(View.VISIBLE);
		    		imgIndex3.setBackgroundResource(R.drawable.icon_red_cross);
		    		txtInfo3.setText(error_message);
		    	}		  
		    	
		    	txtHeader.setText(pending_course);
		    	break;
	        case 3:
		    	ImageView imgIndex4 = (ImageView)findViewById(R.id.imveiw_course_status4);
		    	TextView txtInfo4 = (TextView)findViewById(R.id.txt_pending_update_info4);
		    	if (error_message.equalsIgnoreCase("Inprogress")) {
			    	
		    	}	
		    	else if (error_message.equalsIgnoreCase("Success")) {
		    		imgIndex4.setVisibility(View.VISIBLE);
		    		imgIndex4.setBackgroundResource(R.drawable.icon_green_tick);
		    	}
		    	else {
		    		imgIndex4.setVisibility(View.VISIBLE);
		    		imgIndex4.setBackgroundResource(R.drawable.icon_red_cross);
		    		txtInfo4.setText(error_message);
		    	}		  
		    	
		    	txtHeader.setText(pending_course);
		    	break;
	        case 4:
		    	ImageView imgIndex5 = (ImageView)findViewById(R.id.imveiw_course_status5);
		    	TextView txtInfo5 = (TextView)findViewById(R.id.txt_pending_update_info5);
		    	if (error_message.equalsIgnoreCase("Inprogress")) {
			    	
		    	}	
		    	else if (error_message.equalsIgnoreCase("Success")) {
		    		imgIndex5.setVisibility(View.VISIBLE);
		    		imgIndex5.setBackgroundResource(R.drawable.icon_green_tick);
		    	}
		    	else {
		    		imgIndex5.setVisibility(View.VISIBLE);
		    		imgIndex5.setBackgroundResource(R.drawable.icon_red_cross);
		    		txtInfo5.setText(error_message);
		    	}		  
		    	
		    	txtHeader.setText(pending_course);
		    	break;
	        case 5:
		    	ImageView imgIndex6 = (ImageView)findViewById(R.id.imveiw_course_status6);
		    	TextView txtInfo6 = (TextView)findViewById(R.id.txt_pending_update_info6);
		    	if (error_message.equalsIgnoreCase("Inprogress")) {
			    	
		    	}	
		    	else if (error_message.equalsIgnoreCase("Success")) {
		    		imgIndex6.setVisibility(View.VISIBLE);
		    		imgIndex6.setBackgroundResource(R.drawable.icon_green_tick);
		    	}
		    	else {
		    		imgIndex6.setVisibility(View.VISIBLE);
		    		imgIndex6.setBackgroundResource(R.drawable.icon_red_cross);
		    		txtInfo6.setText(error_message);
		    	}		  
		    	
		    	txtHeader.setText(pending_course);
		    	break;
        	// Indexes beyond the six rows are ignored.
        	default:
        		break;
        }
	}
	
	/**
	 * Clears the stored course, section, lesson and quiz data of one course,
	 * or of all courses when -1 is given
	 * @param courseID id of the course to clear, or -1 for all
	 **/
	void clearCourseData(int courseID) {
		//Delete data of the given course only
		if (courseID != -1)
		{
			// The course id is bound as the selection argument against COURSE_ID in each of the
			// four tables, so the course row and its sections, lessons and quiz questions are
			// removed together.
			getContentResolver().delete(ZalvotorContent$dbCourse.CONTENT_URI
					, ZalvotorContent$dbCourse.Columns.COURSE_ID + " LIKE ?"
					, new String[] { String.valueOf(courseID)});
			
			getContentResolver().delete(ZalvotorContent$dbSection.CONTENT_URI
					, ZalvotorContent$dbSection.Columns.COURSE_ID + " LIKE ?"
					, new String[] { String.valueOf(courseID)});
			
			getContentResolver().delete(ZalvotorContent$dbLesson.CONTENT_URI
					, ZalvotorContent$dbLesson.Columns.COURSE_ID + " LIKE ?"
					, new String[] { String.valueOf(courseID)});

			getContentResolver().delete(ZalvotorContent$dbQuiz.CONTENT_URI
					, ZalvotorContent$dbQuiz.Columns.COURSE_ID + " LIKE ?"
					, new String[] { String.valueOf(courseID)});
		}
		else {
			//Delete all data from sqlite
			getContentResolver().delete(ZalvotorContent$dbCourse.CONTENT_URI, null, null);
			// A null selection with null arguments asks the provider to delete every row of each
			// table. It runs in the same table order as the single-course branch.
			getContentResolver().delete(ZalvotorContent$dbSection.CONTENT_URI, null, null);
			getContentResolver().delete(ZalvotorContent$dbLesson.CONTENT_URI, null, null);
			getContentResolver().delete(ZalvotorContent$dbQuiz.CONTENT_URI, null, null);
		}
	}	
		
	/**
	 * Status 1 means in progress (yellow), 2 success (green) and 3 failure (red). Any other value
	 * only resets the title colour. Success reads courseCount when it is called, so with
	 * courseCount 3 the summary says "synced your 3 courses", and the count must already be
	 * updated before passing 2.
	 */
	void showSyncStatus(int status)
	{
		ImageView imgStatus = (ImageView)findViewById(R.id.icon_sync_status);
		TextView txtStatus = (TextView)findViewById(R.id.textView1);
		TextView txtSummary = (TextView)findViewById(R.id.textView2);
		// The colour is reset to orange first, so green or red from an earlier run doesn't stay
		// with the in-progress text.
		txtStatus.setTextColor(getResources().getColor(R.color.orange));
		switch(status)
		{
			case 1:
				imgStatus.setBackgroundResource(R.drawable.icon_yellow);
				txtStatus.setText("Sync in progress");					
				txtSummary.setText("Hey, Your sync is in progress, please wait");	
				break;
			case 2:
				imgStatus.setBackgroundResource(R.drawable.icon_green);
				txtStatus.setTextColor(getResources().getColor(R.color.green));
				txtStatus.setText("Sync successfull");					
				txtSummary.setText("Hey, We have synced your " + String.valueOf(courseCount) + " courses, You can continue study these courses");	
				break;
			case 3:
				imgStatus.setBackgroundResource(R.drawable.icon_red);
				txtStatus.setTextColor(getResources().getColor(R.color.red));
				txtStatus.setText("Sync failed");					
				txtSummary.setText("Sorry, We are unable to sync your courses, please load the data properly and sync again");		
				break;
		}
	}
	
	/**
	 * Reads the course list through the local streamer and stores it in sqlite
	 * @param path path of the course list file
	 * @return true if the course list was stored
	 **/
	boolean syncCourseList(String path) {
		// Returns false on any read or parse exception, on a null result, on a missing or empty
		// courses list, or on a failed batch. Otherwise it inserts one course row per entry in a
		// single applyBatch call and returns true. An empty but valid file therefore counts as a
		// failed sync.
		Uri uri = null;
		CourseList jsonCourseListObj = null;
		
		try {
			// The path is also sent as the fileUri query value, so "a/b.json" becomes
			// "a/b.json?fileUri=a/b.json" before the streamer turns it into a URI.
			uri = streamer.getUri(path + "?fileUri=" + path);
			Gson gson = new Gson();
			InputStream stream;
			// Opening the stream sits inside the try, so a connection error also ends in the false
			// return instead of an exception.
			stream = new URL(uri.toString()).openStream();
			JsonReader jreader = new JsonReader(new InputStreamReader(stream, "UTF-8"));
			try {
				jsonCourseListObj = gson.fromJson(jreader, CourseList.class);
			} finally {
				// Closing the JsonReader also closes the wrapped InputStreamReader and its stream,
				// and the finally block does this even when Gson throws.
				jreader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		// an empty file parses to null, and a file without "courses" leaves the list null
		if (jsonCourseListObj == null || jsonCourseListObj.courses == null)
			return false;
		Log.e("SyncActivity", "CourseList Size"+jsonCourseListObj.courses.size());
		if (jsonCourseListObj.courses.size() > 0)
		{
			ArrayList<ContentProviderOperation> creatingCourseListDbData = new ArrayList<ContentProviderOperation>();
			for (int iterator = 0; iterator < jsonCourseListObj.courses.size(); iterator++) {
				
				Log.e("SyncActivity", "course title:"+jsonCourseListObj.courses.get(iterator).title);
				creatingCourseListDbData.add(ContentProviderOperation
						.newInsert(ZalvotorContent$dbCourse.CONTENT_URI)
						.withValues(jsonCourseListObj.courses.get(iterator).toContentValues())
						.build());	
			}
			
			try {
				// The authority string passed to applyBatch must match the provider that the
				// CONTENT_URI constants point to, because the batch is routed by this name.
				getContentResolver().applyBatch("com.zalvotor.provider.ZalvotorProvider", creatingCourseListDbData);
			} catch (RemoteException | OperationApplicationException e) {
				return false;
			}
		}	
		else {
			Log.e("SyncActivity", "course list is empty");
			return false;
		}			
		
		return true;
	}	
	
	/**
	 * Reads the course details through the local streamer
	 * --including section / chapter list and lesson / topic list
	 * --and stores them in sqlite
	 * @param  path path of the course detail file
	 * @return boolean
	 **/
	boolean syncCourseDetail(String path) {
		// Needs a non-null course object and non-empty sections and lessons lists. Lessons are
		// inserted first, each given the course's id, and then sections in a second batch. If the
		// section batch fails, false is returned, but the lessons already inserted remain in the
		// table.
		Uri uri = null;
		
		CourseDetail jsonCourseDetailObj = null;
		try {
			uri = streamer.getUri(path + "?fileUri=" + path);					
			Gson gson = new Gson();
			InputStream stream;
			stream = new URL(uri.toString()).openStream();
			JsonReader jreader = new JsonReader(new InputStreamReader(stream, "UTF-8"));
			try {
				jsonCourseDetailObj = gson.fromJson(jreader, CourseDetail.class);
			} finally {
				jreader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	
		if (jsonCourseDetailObj == null || jsonCourseDetailObj.sections == null || jsonCourseDetailObj.lessons == null) {
			return false;
		} else {
			Log.e("SyncActivity", "updating sqlite from local db");
			//packing data from CourseDetail class
			int sectionLen = jsonCourseDetailObj.sections.size();
			int lessonLen = jsonCourseDetailObj.lessons.size();
			
			if (sectionLen <= 0 || lessonLen <= 0)
			{
				Log.e("SyncActivity", "CourseDetail Section:" + sectionLen + "or lessons empty:" + lessonLen);
				return false;
			}
			
			ArrayList<ContentProviderOperation> creatingLessonsDbData = new ArrayList<ContentProviderOperation>();
			for (int iterator = 0; iterator < lessonLen; iterator++) {
				// Stamping each lesson with the detail's course id lets clearCourseData(id) find
				// these lessons by COURSE_ID later. This line reads course.id, so the course
				// object must be present in the file.
				jsonCourseDetailObj.lessons.get(iterator).courseId = jsonCourseDetailObj.course.id;
				creatingLessonsDbData.add(ContentProviderOperation
						.newInsert(ZalvotorContent$dbLesson.CONTENT_URI)
						.withValues(jsonCourseDetailObj.lessons.get(iterator).toContentValues())
						.build());
			}
			
			try {
				getContentResolver().applyBatch("com.zalvotor.provider.ZalvotorProvider", creatingLessonsDbData);
			} catch (RemoteException | OperationApplicationException e) {
				return false;
			}
			// The operation list is reused, so it is emptied first to keep the section batch from
			// inserting the lessons a second time.
			creatingLessonsDbData.clear();		
			for (int iterator = 0; iterator < sectionLen; iterator++) {
			
				creatingLessonsDbData.add(ContentProviderOperation
						.newInsert(ZalvotorContent$dbSection.CONTENT_URI)
						.withValues(jsonCourseDetailObj.sections.get(iterator).toContentValues())
						.build());
			}
			
			try {
				getContentResolver().applyBatch("com.zalvotor.provider.ZalvotorProvider", creatingLessonsDbData);
			} catch (RemoteException | OperationApplicationException e) {
				return false;
			}
		}
		return true;
	}	
	
	/**
	 * Reads the quiz questions through the local streamer and stores them in sqlite
	 * @param  path path of the quiz questions file
	 * @return boolean
	 **/	
	final boolean syncQuizQuestions(String path) {
		Uri uri = null;
		QuizQuestions jsonQuizQuestionsObj;
		
		try {
			uri = streamer.getUri(path + "?fileUri=" + path);			
			Gson gson = new Gson();
			InputStream stream;
			stream = new URL(uri.toString()).openStream();
			JsonReader jreader = new JsonReader(new InputStreamReader(stream, "UTF-8"));
			try {
				jsonQuizQuestionsObj = gson.fromJson(jreader, QuizQuestions.class);
			} finally {
				jreader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		if (jsonQuizQuestionsObj == null || jsonQuizQuestionsObj.quiz_questions == null) {
			return false;
		} else
		{
			Log.e("SyncActivity", "updating sqlite from local quiz questions sqlitedb");
			//packing data from list
			ArrayList<ContentProviderOperation> creatingQuizDbData = new ArrayList<ContentProviderOperation>();
			int quizQuestionSize = jsonQuizQuestionsObj.quiz_questions.size();
			
			if (quizQuestionSize > 0)
			{
				for (int i=0; i < quizQuestionSize; i++)
				{
					creatingQuizDbData.add(ContentProviderOperation
							.newInsert(ZalvotorContent$dbQuiz.CONTENT_URI)
							.withValues(jsonQuizQuestionsObj.quiz_questions.get(i).toContentValues())
							.build());
				}		
				
				try {
					getContentResolver().applyBatch("com.zalvotor.provider.ZalvotorProvider", creatingQuizDbData);
				} catch (RemoteException | OperationApplicationException e) {
					return false;
				}
			}
			else {
				Log.e("SyncActivity", "course list is empty");
				return false;
				}
		}		
		return true;
	}	
	
	/**
	 * This answer to the cancel-sync dialog cancels the task if it hasn't finished, deletes all
	 * stored course data and leaves by way of super.onBackPressed. If the task finished while the
	 * dialog was open, the user only gets a toast and stays here.
	 */
	@Override
	public void onPositive(int caller) {
		if (caller == 1)
		{
			ZalvotorErrorDialog.reset();
			if (syncTask.getStatus() != Status.FINISHED)
			{
				syncTask.cancel(true);
				clearCourseData(-1);
				// The superclass method is called directly, because this class's own onBackPressed
				// would open the dialog again.
				super.onBackPressed();
			}
			else
				Toast.makeText(this, "Hey your sync is done, you can continue using your app.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Closing the dialog this way only resets it, and the sync keeps running.
	 */
	@Override
	public void onNegative(int caller) {
		if (caller == 1)
		{
			ZalvotorErrorDialog.reset();
		}
	}
}
