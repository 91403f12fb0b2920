/*
 * Rebuilds course data from folders on storage in the background for SyncActivity. The course
 * titles saved in preferences are walked in order. For each title, the course folder and its
 * courseList.json, courseDetail.json and quizQuestions.json are found under the root path and the
 * user's discipline, then passed to the activity's sync methods. Each step's outcome is published
 * as a row status on the UI thread. The task writes the activity's syncInProgress, syncSucceeded
 * and courseCount fields, and onPostExecute reads them to set button labels, toasts and the final
 * sync status.
 */
package com.zalvotor.ui;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvotor.data.provider.ZalvotorContent;
import com.zalvotor.music.helpers.ZalvotorPreferences;
import com.zalvotor.music.helpers.SdcardHelper;
import com.zalvotor.music.model.PresentUser;

import java.util.Set;
import com.zalvotor.data.provider.ZalvotorContent$dbCourse;

class SyncTask extends AsyncTask<String, String, Integer> {
    final SyncActivity activity;

    SyncTask(SyncActivity syncActivity) {
        activity = syncActivity;
    }

    /**
     * Runs on the UI thread before the background work: resets syncSucceeded, shows status 1 and
     * marks both buttons inactive while scanning runs.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        activity.syncSucceeded = false;
        activity.showSyncStatus(1);
        ((TextView) activity.findViewById(R.id.statusMessage))
                .setText("Scanning folder");
        ((TextView) activity.findViewById(R.id.loadingDots))
                .setVisibility(View.GONE);
        ((Button) activity.findViewById(R.id.button2))
                .setBackgroundResource(R.drawable.bg_button_inactive);
        ((Button) activity.findViewById(R.id.button1))
                .setBackgroundResource(R.drawable.bg_button_inactive);
    }

    /**
     * Returns a code that onPostExecute reads: 1 when the preference course list is missing or
     * empty, 6 when no root path is stored, 2 when cancelled, and 5 once every title has been
     * visited, whatever each course's outcome.
     */
    protected Integer doInBackground(String[] params) {
        activity.syncInProgress = true;
        activity.courseCount = 0;
        // clearCourseData(-1) runs before any title is read and again on cancel, while per-course
        // failures further down pass the looked-up course id instead.
        activity.clearCourseData(-1);
        PresentUser presentUser = PresentUser.getInstance(activity);
        Set<String> courseList = ZalvotorPreferences.getCoursesList(activity,
                "myCourseList");
        if (courseList == null) {
            Log.e("SyncActivity", "Course titles is null");
            return 1;
        }
        // The position sent with each progress update is the index in this array, so rows follow
        // the set's iteration order.
        Object courseTitles[] = courseList.toArray();
        if (courseTitles.length <= 0) {
            Log.e("SyncActivity",
                    "Course list data found as empty from shared preference");
            return 1;
        }
        String rootDirPath = ZalvotorPreferences.getRootDirPath(activity
                .getApplicationContext());
        if (rootDirPath == null) {
            Log.e("SyncActivity",
                    "Home dir path found as empty from shared preference");
            return 6;
        }
        // A failing course is reported and skipped with continue, so later courses still sync;
        // only cancellation ends the loop early.
        for (int i = 0; i < courseTitles.length; i++) {
            // Cancellation is checked only at the start of each course, so a course already
            // underway runs all its steps first.
            if (isCancelled()) {
                activity.clearCourseData(-1);
                return 2;
            }
            String courseDirPath = SdcardHelper.checkCourseDirPath(rootDirPath, presentUser
                    .getUser().discipline_name, courseTitles[i] + "");
            String position = Integer.toString(i);
            // Each progress value is {position, title, status text, folder path}; this first
            // update marks the row in progress before any file is checked.
            publishProgress(new String[] { position, courseTitles[i].toString(),
                    "Inprogress", courseDirPath });
            if (courseDirPath == null) {
                Log.e("SyncActivity", "sdcard directory is not available for: " + courseTitles[i]);
                publishProgress(new String[] { position, courseTitles[i].toString(),
                        "Folder not found", courseDirPath });
                continue;
            }
            String courseListPath = SdcardHelper.checkJsonPath(rootDirPath, presentUser.getUser().discipline_name, courseTitles[i] + "",
                    "courseList.json");
            if (courseListPath == null) {
                Log.e("SyncActivity", courseTitles[i] + " metadata courseList.json not found");
                publishProgress(new String[] { position, courseTitles[i].toString(),
                        "metadata/courseList.json not found", courseDirPath });
                continue;
            }
            if (!activity.syncCourseList(courseListPath)) {
                Log.e("SyncActivity", courseTitles[i] + " metadata courseList.json corrupt");
                publishProgress(new String[] { position, courseTitles[i].toString(),
                        "metadata/courseList.json corrupt", courseDirPath });
                continue;
            }

            // The id is looked up by title after courseList.json has synced; it stays 0 when no
            // row matches, and that value goes to the later clearCourseData calls.
            int courseId = 0;
            Uri uri = ZalvotorContent$dbCourse.CONTENT_URI;
            String projection[] = ZalvotorContent$dbCourse.PROJECTION;
            String selection = ZalvotorContent$dbCourse.Columns.TITLE + " LIKE ?";
            String selectionArgs[] = { courseTitles[i].toString() };
            Cursor cursor = activity.getContentResolver().query(uri, projection,
                           selection, selectionArgs,
                               null);
            if (cursor.moveToFirst()) {
                courseId = cursor.getInt(ZalvotorContent$dbCourse.Columns.COURSE_ID.getIndex());
            }
            cursor.close();
            String courseDetailPath = SdcardHelper.checkJsonPath(rootDirPath, presentUser.getUser().discipline_name, courseTitles[i] + "",
                            "courseDetail.json");
            if (courseDetailPath == null) {
                Log.e("SyncActivity",  courseTitles[i] + " metadata courseDetail.json not found. Exiting sync!");
                publishProgress(new String[] { position, courseTitles[i].toString(),
                        "metadata/courseDetail.json not found", courseDirPath });
                // From courseDetail.json onward a failure passes the course id to clearCourseData,
                // while the two earlier failures make no such call.
                activity.clearCourseData(courseId);
                continue;
            }

            if (!activity.syncCourseDetail(courseDetailPath)) {
                Log.e("SyncActivity", courseTitles[i] + " metadata courseDetail.json corrupt. Exiting sync!");
                publishProgress(new String[] { position, courseTitles[i].toString(),
                        "metadata/courseDetail.json corrupt", courseDirPath });
                activity.clearCourseData(courseId);
                continue;
            }
            String quizQuestionsPath = SdcardHelper.checkJsonPath(rootDirPath, presentUser.getUser().discipline_name, courseTitles[i] + "",
                    "quizQuestions.json");
            if (quizQuestionsPath == null) {
                Log.e("SyncActivity", courseTitles[i] + " metadata quizQuestions.json not found. Exiting sync! "
                                + "Please load proper course metadata");
                publishProgress(new String[] { position, courseTitles[i].toString(),
                        "metadata/quizQuestions.json not found", courseDirPath });
                activity.clearCourseData(courseId);
                continue;
            }
            if (!activity.syncQuizQuestions(quizQuestionsPath)) {
                Log.e("SyncActivity", courseTitles[i] + " metadata quizQuestions.json corrupt. Exiting sync! "
                                + "Please load proper course metadata");
                publishProgress(new String[] { position, courseTitles[i].toString(),
                        "metadata/quizQuestions.json corrupt", courseDirPath });
                activity.clearCourseData(courseId);
                continue;
            }
            // Counts only courses whose three files all synced; the count decides the final button
            // label and status.
            activity.courseCount = activity.courseCount + 1;
            publishProgress(new String[] { position, courseTitles[i].toString(),
                    "Success", null });
        }

        return 5;
    }

    /**
     * Runs on the UI thread; values[0] is the loop index sent as a string and parsed back to pick
     * the row.
     */
    protected void onProgressUpdate(String values[]) {
        activity.setCourseStatus(Integer.parseInt(values[0]),
                values[1], values[2], values[3]);
    }

    /** A cancelled task gets no onPostExecute: it ends as code 2, with its wiped courses uncounted. */
    protected void onCancelled() {
        activity.courseCount = 0;
        onPostExecute(2);
    }

    /**
     * Clears syncInProgress and reactivates both buttons. button2 reads Continue when at least one
     * course synced, or Tutorial otherwise. Code 1 restarts login, codes 2, 3, 4 and 6 each show a
     * toast, and 5 shows none.
     */
    protected void onPostExecute(Integer result) {
        activity.syncInProgress = false;
        ((TextView) activity.findViewById(R.id.statusMessage))
                .setText("Scanning done!");
        ((TextView) activity.findViewById(R.id.loadingDots))
                .setVisibility(View.GONE);
        Button button = (Button) activity.findViewById(R.id.button2);
        button.setBackgroundResource(R.drawable.bg_button_active);
        ((Button) activity.findViewById(R.id.button1))
                .setBackgroundResource(R.drawable.bg_button_active);
        if (activity.courseCount <= 0)
            button.setText("Tutorial");
        else
            button.setText("Continue");
        if (result == 1) {
            activity.reInitLogin();
        } else if (result == 2) {
            Toast.makeText(activity, "Sync cancelled", Toast.LENGTH_SHORT).show();
        } else if (result == 4) {
            Toast.makeText(activity, "Metadata corrupt", Toast.LENGTH_SHORT).show();
        } else if (result == 3) {
            Toast.makeText(activity, "Metadata not found", Toast.LENGTH_SHORT).show();
        } else if (result == 6) {
            Toast.makeText(activity,
                    "Browsed path seems to be wrong,"
                            + " please browse and choose correct path",
                    Toast.LENGTH_SHORT).show();
        }
        // The final status depends only on courseCount, not on the code. A run that returns 5 with
        // every course failed ends in status 3, as does a cancelled run, since onCancelled zeroes
        // the count. With three titles and one success, the count is 1, giving status 2 and
        // syncSucceeded true.
        if (activity.courseCount > 0) {
            activity.syncSucceeded = true;
            activity.showSyncStatus(2);
        } else {
            activity.showSyncStatus(3);
        }
    }
}
