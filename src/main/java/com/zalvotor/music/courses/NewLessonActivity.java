/*
 * Works in two paths, chosen in onCreate from the user's batch type. A paid batch plays straight
 * from the course folder, while a trial batch first asks the server for the lesson detail and
 * continues in onRequestFinished, which fills resourceUrl. The download button and the PDF depend
 * on that field, and onUpdate depends on downloadFolder, which download sets. Every request
 * started here is added to mRequestList, and each callback removes its request first, so a
 * callback for a request this screen did not start is ignored.
 */
package com.zalvotor.music.courses;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager.RequestListener;
import com.google.gson.Gson;
import com.zalvotor.config.WSConfig;
import com.zalvotor.data.provider.ZalvotorContent$dbLesson;
import com.zalvotor.data.provider.ZalvotorContent$dbSection;
import com.zalvotor.data.provider.ZalvotorContent$dbStats;
import com.zalvotor.data.requestmanager.ZalvotorRequestFactory;
import com.zalvotor.music.R;
import com.zalvotor.music.helpers.SdcardHelper;
import com.zalvotor.music.helpers.ZalvotorPreferences;
import com.zalvotor.music.model.LessonDetail;
import com.zalvotor.music.model.LessonStatusHolder;
import com.zalvotor.music.model.User;
import com.zalvotor.music.task.DownloadManagerTask;
import com.zalvotor.music.util.Analytics;
import com.zalvotor.music.util.Util;
import com.zalvotor.music.views.CustomVideoView;
import com.zalvotor.pdfreader.Pdfreader;
import com.zalvotor.quiz.QuizPlayerActivity;
import com.zalvotor.secure.streamer.StreamOverHttp;
import com.zalvotor.ui.BaseActivity;
import com.zalvotor.ui.BuynowActivity;
import com.zalvotor.ui.StatsDB;

import java.io.File;

/**
 * The lesson screen: plays the lesson's video through the local streamer (from the course folder
 * for a paid batch, from the server or a downloaded file for a trial batch), marks the lesson done
 * when the video completes, and leads to the lesson's PDF, its quiz and the next lesson.
 */
public class NewLessonActivity extends BaseActivity implements View.OnClickListener, RequestListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, DownloadManagerTask.DownloadProgressListener {

	/**
	 * lessonId is -1 when the intent lacks it. sectionNumber stays 0 if the section row is
	 * missing, and the paid path then looks in section folder 0.
	 */
	int lessonId, courseId, sectionNumber;
	String courseName, title, videoName, pdfName;
	/** The server's media address of the video, for a trial batch. */
	String resourceUrl;
	/** The app folder (Videos or Pdf) that the running download fills. */
	String downloadFolder;
	CustomVideoView videoView;
	TextView messageView;
	StreamOverHttp streamer;
	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_lesson);
		curClassName = getString(R.string.lessonActivity);
		hideNotifications = true;
		enableUpButtonOnActionBar();
		disableDrawer();
		user = presentUser.getUser();
		lessonId = getIntent().getIntExtra(Util.LESSON_ID, -1);
		courseName = getIntent().getStringExtra(Util.COURSE_NAME);
		messageView = (TextView) findViewById(R.id.lesson_message);
		videoView = (CustomVideoView) findViewById(R.id.lesson_video);
		int width = Util.getScreenWidth(getApplicationContext());
		// The view is as wide as the screen, and its height is that width divided by
		// VIDEO_VIEW_HEIGHT_RATIO, truncated to int.
		videoView.setDimensions(width, (int) (width / Util.VIDEO_VIEW_HEIGHT_RATIO));
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		for (int id : new int[] {R.id.lesson_pdf, R.id.lesson_download, R.id.lesson_quiz, R.id.lesson_next}) {
			findViewById(id).setOnClickListener(this);
		}
		// Hidden until onRequestFinished finds a trial lesson with no downloaded video; a paid
		// batch never shows it.
		findViewById(R.id.lesson_download).setVisibility(View.GONE);
		streamer = StreamOverHttp.getInstance(getApplicationContext());

		Cursor lesson = getContentResolver().query(ZalvotorContent$dbLesson.CONTENT_URI, ZalvotorContent$dbLesson.PROJECTION,
				ZalvotorContent$dbLesson.Columns.LESSON_ID + " = ?", new String[] { String.valueOf(lessonId) }, null);
		// With no lesson row there is nothing to play. The return is needed because finish does
		// not end onCreate, which would otherwise read an empty cursor.
		if (!lesson.moveToFirst()) {
			lesson.close();
			Toast.makeText(this, "Lesson not found", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		title = lesson.getString(ZalvotorContent$dbLesson.Columns.TITLE.getIndex());
		courseId = lesson.getInt(ZalvotorContent$dbLesson.Columns.COURSE_ID.getIndex());
		videoName = lesson.getString(ZalvotorContent$dbLesson.Columns.RESOURCE_URL.getIndex());
		pdfName = lesson.getString(ZalvotorContent$dbLesson.Columns.SUP_RESOURCE_URL.getIndex());
		int sectionId = lesson.getInt(ZalvotorContent$dbLesson.Columns.SECTION_ID.getIndex());
		lesson.close();
		Cursor section = getContentResolver().query(ZalvotorContent$dbSection.CONTENT_URI, ZalvotorContent$dbSection.PROJECTION,
				ZalvotorContent$dbSection.Columns.SECTION_ID + " = ?", new String[] { String.valueOf(sectionId) }, null);
		if (section.moveToFirst()) {
			sectionNumber = section.getInt(ZalvotorContent$dbSection.Columns.SECTION_NUMBER.getIndex());
		}
		section.close();
		((TextView) findViewById(R.id.lesson_title)).setText(title);

		// A paid batch needs no server round trip; a trial batch plays nothing until
		// onRequestFinished runs.
		if (user.user_batch_type == Util.USER_BATCH_TYPE_PAID) {
			playFromCourseFolder();
		} else {
			showMessage("Loading lesson...");
			Request request = ZalvotorRequestFactory.getLessonDetail(user.token, String.valueOf(lessonId));
			mRequestManager.execute(request, this);
			mRequestList.add(request);
		}
	}

	@Override
	public void onDestroy() {
		// Undoes the registerDownloadProgress(this) call made in download.
		DownloadManagerTask.getInstance(getApplicationContext()).unregisterDownloadProgress();
		super.onDestroy();
	}

	private void showMessage(String message) {
		messageView.setText(message);
	}

	private void track(String action) {
		// The event category joins EC_SCHOOL with the school name, and the label joins the lesson
		// title and the user id with EL_SEP.
		Analytics.trackEvents(this, Analytics.EC_SCHOOL + user.school_name, action, title + Analytics.EL_SEP + user.id);
	}

	private String rootDir() {
		return ZalvotorPreferences.getRootDirPath(getApplicationContext());
	}

	/**
	 * The app's own external folder for the given type, the same place download writes to and the
	 * trial paths look in.
	 */
	private File downloaded(String folder, String name) {
		return new File(getExternalFilesDir(folder), name);
	}

	/** The course folder's <section number>/<file>, decrypted by the streamer. */
	private void playFromCourseFolder() {
		// A null path means the video is not in the course folder, so a message is shown and
		// nothing is played.
		if (SdcardHelper.checkVideoPath(rootDir(), user.discipline_name, courseName, sectionNumber, videoName) == null) {
			showMessage("Video not found. Please load " + courseName + " into the SD card and sync again.");
			track(Analytics.EA_CANNOT_PLAY_VIDEO);
			return;
		}
		streamer.setSdcardPath(SdcardHelper.checkCourseDirPath(rootDir(), user.discipline_name, courseName));
		play(streamer.getUri(videoName + "?fileUri=sdcard://" + sectionNumber + "/" + videoName), Analytics.EA_LESSON_PLAY);
	}

	private void play(Uri uri, String action) {
		videoView.setVideoURI(uri);
		videoView.start();
		track(action);
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// remove both checks the request and forgets it, so a repeated or foreign callback is
		// dropped. The completion and download-count posts also arrive here and are only removed.
		if (!mRequestList.remove(request) || request.getRequestType() != ZalvotorRequestFactory.REQUEST_TYPE_LESSON_DETAIL) {
			return;
		}
		LessonDetail detail = new Gson().fromJson(resultData.getString(ZalvotorRequestFactory.BUNDLE_EXTRA_LESSON_DETAIL_RESULT),
				LessonDetail.class);
		Util.State state = new LessonStatusHolder.LessonStats(lessonId, detail.lesson_status.status,
				detail.lesson_status.is_completed).getFinalStatus();
		// A lesson the user may not watch yet sends them to the buy screen, and this screen closes
		// without playing.
		if (state == Util.State.STATE_LOCKED || state == Util.State.STATE_REQUESTED) {
			Intent buy = new Intent(this, BuynowActivity.class);
			buy.putExtra(Util.LESSON_NAME, title);
			startActivity(buy);
			finish();
			return;
		}
		resourceUrl = detail.resource_url;
		showMessage("");
		File video = downloaded(Util.VIDEO_DIR, videoName);
		// A finished download takes priority over streaming, and fileUri is then the local
		// absolute path. Otherwise fileUri is the server address, and the download button appears.
		if (video.exists()) {
			play(streamer.getUri(videoName + "?fileUri=" + video.getAbsolutePath()), Analytics.EA_LESSON_PLAY);
		} else {
			findViewById(R.id.lesson_download).setVisibility(View.VISIBLE);
			play(streamer.getUri(videoName + "?fileUri=" + resourceUrl), Analytics.EA_LESSON_STREAM);
		}
	}

	@Override
	public void onRequestConnectionError(Request request, int statusCode) {
		if (mRequestList.remove(request) && request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_LESSON_DETAIL) {
			// An unauthorised status sends the user to log in again instead of showing a message.
			if (statusCode == WSConfig.UNAUTHORISED_STATUS_CODE) {
				reInitLogin(this);
			} else {
				showMessage("Lesson could not be loaded, please check your internet connection.");
			}
		}
	}

	@Override
	public void onRequestDataError(Request request) {
		if (mRequestList.remove(request) && request.getRequestType() == ZalvotorRequestFactory.REQUEST_TYPE_LESSON_DETAIL) {
			showMessage("Lesson could not be loaded.");
		}
	}

	@Override
	public void onRequestCustomError(Request request, Bundle resultData) {
		onRequestDataError(request);
	}

	private boolean isCompleted(ZalvotorContent$dbStats.Columns column) {
		Cursor stats = getContentResolver().query(ZalvotorContent$dbStats.CONTENT_URI, ZalvotorContent$dbStats.PROJECTION,
				ZalvotorContent$dbStats.Columns.LESSON_ID + " = ?", new String[] { String.valueOf(lessonId) }, null);
		// With no stats row yet, the lesson counts as not completed; only a stored 1 counts as
		// completed.
		boolean completed = stats.moveToFirst() && stats.getInt(column.getIndex()) == 1;
		stats.close();
		return completed;
	}

	/** The video played to its end: the lesson is done here, in the list, the course and the drawer, and on the server. */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Tracked on every full play, even a replay; the rest of the method runs once per lesson.
		track(Analytics.EA_LESSON_COMPLETE);
		// Without this early return, a replay would raise the course count and the
		// completed-lesson total again and post the completion once more.
		if (isCompleted(ZalvotorContent$dbStats.Columns.IS_VIDEO_COMPLETED)) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(ZalvotorContent$dbStats.Columns.LESSON_ID.getName(), lessonId);
		values.put(ZalvotorContent$dbStats.Columns.COURSE_ID.getName(), courseId);
		values.put(ZalvotorContent$dbStats.Columns.IS_VIDEO_COMPLETED.getName(), 1);
		// Update first and insert only when no row matched, so the lesson keeps a single stats
		// row.
		if (getContentResolver().update(ZalvotorContent$dbStats.CONTENT_URI, values,
				ZalvotorContent$dbStats.Columns.LESSON_ID + " = ?", new String[] { String.valueOf(lessonId) }) < 1) {
			getContentResolver().insert(ZalvotorContent$dbStats.CONTENT_URI, values);
		}
		LessonListActivity.LessonStatusLookup.getInstance().update(lessonId,
				new LessonListActivity.LessonInfo(Util.State.STATE_VIDEO_COMPLETE, 1));
		CourseMaster.CoursesStatsLookup.getInstance().incrementCount(courseId);
		StatsDB.getInstance().putCompleteLessons(StatsDB.getInstance().getCompletedLessons() + 1);
		Request request = ZalvotorRequestFactory.postUserLessonCompleted(user.token, String.valueOf(lessonId), "2");
		mRequestManager.execute(request, this);
		mRequestList.add(request);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		showMessage("This video cannot be played.");
		track(Analytics.EA_CANNOT_PLAY_VIDEO);
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion, and the lesson is not marked done.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lesson_pdf:
			openPdf();
			break;
		case R.id.lesson_download:
			// resourceUrl is set when the lesson detail loads, which is also when this button
			// becomes visible.
			download(resourceUrl, Util.VIDEO_DIR, videoName);
			break;
		case R.id.lesson_quiz: {
			Intent quiz = new Intent(this, QuizPlayerActivity.class);
			quiz.putExtra(Util.LESSON_ID, lessonId);
			quiz.putExtra(Util.LESSON_NAME, title);
			quiz.putExtra(Util.COURSE_NAME, courseName);
			// The quiz gets the completion flag as 1 or 0, plus the next lesson id, which is -1
			// after the last lesson.
			quiz.putExtra(Util.INTENT_KEY_QUIZ_COMPLETED, isCompleted(ZalvotorContent$dbStats.Columns.IS_QUIZ_COMPLETED) ? 1 : 0);
			quiz.putExtra(Util.INTENT_KEY_NEXT_LESSON_ID, nextLessonId());
			startActivity(quiz);
			break;
		}
		case R.id.lesson_next: {
			int next = nextLessonId();
			if (next == -1) {
				Toast.makeText(this, "This is the last lesson of the course.", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent intent = new Intent(this, NewLessonActivity.class);
			intent.putExtra(Util.LESSON_ID, next);
			intent.putExtra(Util.COURSE_NAME, courseName);
			startActivity(intent);
			// Finishing here keeps only one lesson screen on the back stack while moving forward.
			finish();
			break;
		}
		default:
			break;
		}
	}

	/** The lesson after this one in the course's lecture order, or -1 after the last. */
	int nextLessonId() {
		// The count argument matters only when no instance exists yet. Passing 0 then makes an
		// empty array, and the method returns -1.
		int[] ids = UserLessonLookup.getInstance(0).lessonIds;
		// The loop stops one short of the end because the last id has no successor. With ids {4,
		// 7, 9}, lesson 7 gives 9, lesson 9 gives -1, and an id not in the array also gives -1.
		for (int i = 0; i < ids.length - 1; i++) {
			if (ids[i] == lessonId) {
				return ids[i + 1];
			}
		}
		return -1;
	}

	/** From the course folder for a paid batch; a trial batch's PDF is downloaded into the Pdf folder first. */
	private void openPdf() {
		String path;
		if (user.user_batch_type == Util.USER_BATCH_TYPE_PAID) {
			path = SdcardHelper.checkPdfPath(rootDir(), user.discipline_name, courseName, sectionNumber, pdfName);
		} else {
			File pdf = downloaded(Util.PDF_DIR, pdfName);
			path = pdf.exists() ? pdf.getAbsolutePath() : null;
			// Without a local copy, the PDF is fetched and not opened this time. Before the lesson
			// detail loads, resourceUrl is null, so the code falls through to PDF not found.
			if (path == null && resourceUrl != null) {
				// The PDF address is the video address with its last path segment swapped:
				// a/b/v.mp4 with notes.pdf gives a/b/notes.pdf. With no slash, lastIndexOf gives
				// -1, substring gives the empty string, and the address is the bare name.
				download(resourceUrl.substring(0, resourceUrl.lastIndexOf('/') + 1) + pdfName, Util.PDF_DIR, pdfName);
				return;
			}
		}
		if (path == null) {
			Toast.makeText(this, "PDF not found", Toast.LENGTH_SHORT).show();
		} else {
			new Pdfreader(this).openPdf(path);
		}
	}

	/** Downloads into the app's folder as <name>.tmp; DownloadManagerReceiver renames it when done. */
	private void download(String url, String folder, String name) {
		DownloadManagerTask task = DownloadManagerTask.getInstance(getApplicationContext());
		long id = task.startDownload(getApplicationContext(), url,
				Util.FILE + downloaded(folder, name + Util.TEMP).getAbsolutePath(), title, Util.VIDEO_DIR.equals(folder) ? 1 : 2);
		// A negative id is an error code, not a download id. Only DOWNLOAD_ERROR_NOSPACE gets its
		// own message; every other code is reported as an unreachable SD card.
		if (id < 0) {
			Toast.makeText(this, id == Util.DOWNLOAD_ERROR_NOSPACE ? "Not enough space on the SD card."
					: "The SD card cannot be accessed.", Toast.LENGTH_SHORT).show();
			track(Analytics.EA_DOWNLOAD_FAIL);
			return;
		}
		// The key joins the lesson id and the folder name, so a lesson's video and PDF downloads
		// keep separate ids.
		ZalvotorPreferences.setDownloadRefId(getApplicationContext(), lessonId + folder, id);
		// Remembered so that onUpdate knows whether the progress belongs to a video, whose button
		// and list status it must change.
		downloadFolder = folder;
		track(Analytics.EA_DOWNLOAD_INIT);
		showMessage("Downloading...");
		// Only a video download hides the button, marks the lesson as downloading in the list and
		// posts the download count; a PDF download skips all three.
		if (Util.VIDEO_DIR.equals(folder)) {
			findViewById(R.id.lesson_download).setVisibility(View.GONE);
			LessonListActivity.LessonStatusLookup.getInstance().update(lessonId,
					new LessonListActivity.LessonInfo(Util.State.STATE_DOWNLOAD_RUNNING, isCompleted(ZalvotorContent$dbStats.Columns.IS_VIDEO_COMPLETED) ? 1 : 0));
			Request request = ZalvotorRequestFactory.postUpdateDownloadCount(user.token, String.valueOf(lessonId));
			mRequestManager.execute(request, this);
			mRequestList.add(request);
		}
		task.registerDownloadProgress(this);
		task.updateStatus(this, id);
	}

	@Override
	public void onUpdate(int progress, int status, int error) {
		// Statuses other than running, successful and failed, such as pending or paused, leave the
		// screen as it is.
		if (status == DownloadManager.STATUS_RUNNING) {
			showMessage("Downloading... " + progress + " %");
		} else if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
			boolean done = status == DownloadManager.STATUS_SUCCESSFUL;
			showMessage(done ? "Download complete" : "Download failed");
			track(done ? Analytics.EA_DOWNLOAD_SUCCESS : Analytics.EA_DOWNLOAD_FAIL);
			if (Util.VIDEO_DIR.equals(downloadFolder)) {
				// After a failure the button returns so the user can retry; after a success it
				// stays hidden because the file now exists.
				findViewById(R.id.lesson_download).setVisibility(done ? View.GONE : View.VISIBLE);
				LessonListActivity.LessonStatusLookup.getInstance().update(lessonId, new LessonListActivity.LessonInfo(
						done ? Util.State.STATE_DOWNLOADED : Util.State.STATE_DOWNLOAD_FAILED,
						isCompleted(ZalvotorContent$dbStats.Columns.IS_VIDEO_COMPLETED) ? 1 : 0));
			}
		}
	}

	/**
	 * The ids of the open course's lessons in lecture order, filled by LessonListActivity.
	 */
	public static class UserLessonLookup {
		/**
		 * Shared across lesson screens until clearInstance; getInstance fixes the array length on
		 * its first call only.
		 */
		private static UserLessonLookup instance = null;
		public final int[] lessonIds;

		private UserLessonLookup(int count) {
			lessonIds = new int[count];
		}

		public static UserLessonLookup getInstance(int count) {
			if (instance == null) {
				instance = new UserLessonLookup(count);
			}
			return instance;
		}

		/**
		 * Needed before a course with a different lesson count can get an array of the right size.
		 */
		public static void clearInstance() {
			instance = null;
		}
	}
}
