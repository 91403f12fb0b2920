/*
 * Holds app-wide public static constants, such as intent and preference keys, integer codes for
 * roles, notifications, feeds, lesson states and errors, file suffixes and media base addresses,
 * plus two enums of lesson states and events. The static helpers share no state with them or with
 * each other: two read the default display's size, one crops a bitmap to a circle, and one checks
 * an email against a regular expression.
 */
package com.zalvotor.music.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {

    public static final String FILE = "file://";

    public static String USER_TYPE = "user_type";
    public static final String PREF_KEY_COURSE_LIST = "myCourseList";
    public static final String PREF_KEY_ROOT_DIR_PATH = "rootDirPath";

    /**
     * These hold the same numbers as STUDENT (4) and TEACHER (3) below, so the two pairs compare
     * equal.
     */
    public static final int ADD_STUDENT_ROLE_ID = 4;
    public static final int ADD_TEACHER_ROLE_ID = 3;

    public static int STUDENT = 4;
    public static int TEACHER = 3;
    public static int MANAGER = 2;

    public static String LIST_KEY = "listKey";
    public static String LIST_STUDENTS = "students";
    public static String LIST_TEACHERS = "teachers";
    public static String PRESENT_USER = "presentUser";


    public static String COURSE_ID = "courseId";
    public static String COURSE_NAME = "courseName";
    public static String COURSE_COMPLETED = "courseCompleted";

    public static String LESSON_DETAIL_FROM = "lessonDetailFrom";
    public static String LESSON_ID = "lessonID";
    public static String LESSON_NAME = "lessonName";
    public static String LESSON_TYPE = "lessonType";
    public static String LESSON_PATH = "lessonPath";
    public static String LESSON_STATE = "lessonState";
    public static String LESSON_COMPLETED = "lessonCompleted";
    public static String LESSON_COMPLETION_PERCENTAGE = "completionPersentage";

    public static String COURSE_SYNC_REQUIRED = "courseSyncRequired";
    public static String COURSE_NEW_SYNC_TIME = "courseNewSyncTime";

    public static String INTENT_KEY_BATCHID = "batchId";
    public static String INTENT_KEY_FROM_LOGIN = "fromLogin";
    public static String INTENT_KEY_FROM_NOTIFICATION = "fromNotification";
    public static String INTENT_KEY_FROM_IMAGE_PATH = "imagePath";
    public static String INTENT_KEY_QUIZ_COMPLETED = "quizCompleted";
    public static String INTENT_KEY_NEXT_LESSON_ID = "nextLessonId";
    public static String INTENT_KEY_SHOW_TUTORIAL = "showTutorial";
    public static String INTENT_KEY_SHOW_TRIAL_DIALOG = "showTrialDialog";

    /**
     * Codes 1 to 5; the feed and lesson state groups below reuse the same small numbers, so a code
     * means something only within its own group.
     */
    public static final int NOTIFICATION_TYPE_LESSON_UNLOCKED_REQUEST = 1;
    public static final int NOTIFICATION_TYPE_STUDENT_REQUEST_APPROVAL = 2;
    public static final int NOTIFICATION_TYPE_STUDENT_PRACTICE_PENDING = 3;
    public static final int NOTIFICATION_TYPE_STUDENT_BATCHFEEDS = 4;
    public static final int NOTIFICATION_TYPE_STUDENT_BROADCAST_MESSAGE = 5;

    public static final int FEED_STATE_LESSON_PENDING = 1;
    public static final int FEED_STATE_LESSON_UNLOCKED = 2;
    public static final int FEED_STATE_LESSON_COMPLETE = 3;
    public static final int FEED_STATE_LESSON_STREAK = 4;
    public static final int FEED_STATE_SCHOOL_BROADCAST = 5;
    public static final int FEED_STATE_USER_JOINS = 6;

    /**
     * Codes 1 to 7, one per state from locked to completed; these ints are separate from the State
     * enum and its ordinals.
     */
    public static final int LESSON_STATE_LOCKED = 1;
    public static final int LESSON_STATE_REQUEST_SENT = 2;
    public static final int LESSON_STATE_UNLOCKED = 3;
    public static final int LESSON_STATE_DOWNLOADING = 4;
    public static final int LESSON_STATE_DOWNLOADED = 5;
    public static final int LESSON_STATE_DOWNLOAD_FAIL = 6;
    public static final int LESSON_STATE_COMPLETED = 7;

    public static final int ACT_LESSON_STREAK = 1;
    public static final int ACT_LESSON_COMPLETED = 2;
    public static final int END_OF_COURSE = 3;

    /**
     * Both are negative longs, distinct from the -1 held by DEFAULT_DOWNLOAD_ERROR_CAUSE below.
     */
    public static final long DOWNLOAD_ERROR_NOSPACE = -2;
    public static final long DOWNLOAD_ERROR_STORAGE_NOT_ACCESSIBLE = -3;

    public static final int DEFAULT_VALUE = -1;
    public static final int DEFAULT_DOWNLOAD_ERROR_CAUSE = -1;

    public static final String PROFILE_PIC_DIR = "Profile Picture";
    public static final String VIDEO_DIR = "Videos";
    public static final String PDF_DIR = "Pdf";

    public static final String NAVIGATE_TO_COURSE_LIST = "navigate";

    public static final int SHOW_COURSES = 1;
    public static final int SHOW_COURSE_DETAIL = 2;
    public static final int SHOW_LESSON_DETAIL = 3;
    public static final int SHOW_NOTIFICATIONS = 4;

    /**
     * 1.77 is close to 16/9 (1.777...), so the video ratio matches a 16:9 frame to two decimals.
     */
    public static final double IMAGE_TIMELINE_HEIGHT_RATIO = 3.0;
    public static final double VIDEO_VIEW_HEIGHT_RATIO = 1.77;

    public static final int MOVE_TO_NEXT_LESSON = 1;
    public static final int MOVE_TO_NEXT_SECTION = 2;

    public static final int USER_BATCH_TYPE_TRIAL = 1;
    public static final int USER_BATCH_TYPE_PAID = 2;

    public static String ENABLE_UP = "enableUp";
    public static String STUDENTS_LIST_FROM_BATCHFEEDS = "studentListFromBatchFeeds";
    public static String USER_DETAIL_TYPE = "userDetailType";
    public static int ADD_USER = 1;
    public static int EDIT_USER = 2;
    public static final String COURSE_MASTER_INTENT="courseMasterIntent";

    /**
     * Each suffix includes its leading dot, so a base name appends directly: "lesson" + MP4 gives
     * "lesson.mp4".
     */
    public static final String PNG = ".png";
    public static final String PDF = ".pdf";
    public static final String MP4 = ".mp4";
    public static final String TEMP=".tmp";


    public static final int ERROR_NO_NETWORK = 1;
    public static final int ERROR_IN_SERVER = 2;
    public static final int IMPROPER_SD_CARD = 3;
    public static final int ERROR_CODE_UNAUTHORIZED = 999;

    /**
     * MIN starts with a space and HYPHEN has one on each side, so 12 + MIN gives "12 min" and "A"
     * + HYPHEN + "B" gives "A - B".
     */
    public static final String MIN = " min";
    public static final String HYPHEN = " - ";

    public static final String PREF_KEY_GCM_REGISTER_TO_SERVER="gcmRegister";
    public static final String APP_LAUNCH_PREF_KEY="firstLaunch";

    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    public static final String GOOGLE_GCM_PROJECT_ID = "YOUR_GCM_PROJECT_ID";
    public static final String GCM_PROPERTY_REG_ID = "registration_id";
    public static final String GCM_PROPERTY_APP_VERSION = "appVersion";


    /**
     * Each base address ends in a slash so a file name can be appended directly; VIDEO_URI and
     * PDF_URI hold the same string.
     */
    public static final String PHOTO_URI = "https://data.media.example/users/photoes/";
    public static final String VIDEO_URI = "https://data.media.example/all-schools/";
    public static final String PDF_URI = "https://data.media.example/all-schools/";
    public static String INVALID_TOKEN = "Invalid token.";
    public static final String BUYNOW_LINK="http://store.example/ecenter/ProductDesc.jsp?prodId=WRayGtoYB3k%3D&prodGroup=ONLINETESTPREP&prodCat=FMAP";

    /**
     * Each prefix ends in " : " so a value can follow, e.g. LESSON_REQUEST_KEY + 3 gives
     * "RequestStatus : 3".
     */
    public static String LESSON_REQUEST_KEY = "RequestStatus : ";
    public static String LESSON_DOWNLOAD_KEY = "DownloadStatus : ";
    public static String LESSON_PLAYED_KEY = "VideoPlayed : ";

    public static final String ENC = "enc";

    /**
     * Lesson states across locking, download and video playback; ordinal() follows declaration
     * order, so inserting or reordering constants shifts later ordinals.
     */
    public enum State {
        STATE_INIT,
        STATE_LOCKED,
        STATE_REQUESTED,
        STATE_UNLOCKED,
        STATE_DOWNLOAD_LOADING,
        STATE_DOWNLOAD_RUNNING,
        STATE_DOWNLOAD_PENDING,
        STATE_DOWNLOAD_PAUSED,
        STATE_DOWNLOAD_SUCCESS,
        STATE_DOWNLOAD_FAILED,
        STATE_DOWNLOADED,
        STATE_VIDEO_PLAY,
        STATE_VIDEO_STREAM,
        STATE_VIDEO_COMPLETE,
        STATE_VIDEO_PAUSE,
        STATE_VIDEO_FAIL
    }

    /**
     * Events for lesson status, unlock requests, downloads, playback and orientation; as with
     * State, ordinals follow declaration order.
     */
    public enum Event {
        EVENT_INIT,
        EVENT_LESSON_STATUS_SUCCESS,
        EVENT_LESSON_STATUS_FAIL,
        EVENT_ACTION_USER_CLICK,
        EVENT_REQUEST_UNLOCK,
        EVENT_REQUEST_UNLOCK_FAILED,
        EVENT_REQUEST_APPROVED,
        EVENT_START_DOWNLOAD,
        EVENT_DOWNLOAD_LOADING,
        EVENT_DOWNLOAD_PROGRESS,
        EVENT_DOWNLOAD_PENDING,
        EVENT_DOWNLOAD_PAUSED,
        EVENT_DOWNLOAD_RETRY,
        EVENT_DOWNLOAD_FAILED,
        EVENT_DOWNLOAD_CANCEL,
        EVENT_DOWNLOAD_SUCCESS,
        EVENT_STREAM_VIDEO,
        EVENT_VIDEO_PLAY,
        EVENT_VIDEO_PAUSE,
        EVENT_VIDEO_COMPLETE,
        EVENT_VIDEO_COMPLETE_SUCCESS,
        EVENT_VIDEO_COMPLETE_FAILED,
        EVENT_VIDEO_FAIL,
        EVENT_VIDEO_DELETE,
        EVENT_LAYOUT_LANDSCAPE,
        EVENT_LAYOUT_PORTRAIT
    }


    /**
     * Returns the default display's width in pixels from Display.getSize, falling back to
     * Display.getWidth when getSize can't be linked at run time; context must be non-null and
     * supply the window service.
     */
    public static int getScreenWidth(Context context) {
        int screenWidth;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();

        final Point point = new Point();
        try {
            display.getSize(point);
            screenWidth = point.x;
        } catch (java.lang.NoSuchMethodError ignore) {
            // Display.getSize is missing on older platforms
            screenWidth = display.getWidth();
        }

        return screenWidth;
    }

    /**
     * Same steps as getScreenWidth, but reads point.y, or Display.getHeight on the fallback path.
     */
    public static int getScreenHeight(Context context) {
        int screenHeight;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();

        final Point point = new Point();
        try {
            display.getSize(point);
            screenHeight = point.y;
        } catch (java.lang.NoSuchMethodError ignore) {
            // Display.getSize is missing on older platforms
            screenHeight = display.getHeight();
        }
        return screenHeight;
    }

    /**
     * Returns a new bitmap of the same size in which only the pixels inside a centred circle of
     * radius half the height come from the input, and the rest are transparent; the input is left
     * unchanged. For 200x100 the centre is (100,50) with radius 50, giving a disc with transparent
     * sides; for 100x200 the radius is 100, so the left and right edges cut the disc.
     */
    public static Bitmap getCircledBitmap(Bitmap bitmap) {

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        // Clearing to all-zero ARGB makes every pixel fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        // The colour never reaches the output: under SRC_IN only the circle's alpha acts as a
        // mask, so any opaque colour gives the same result.
        paint.setColor(Color.BLUE);
        // Integer division floors odd sizes, so a 101-pixel-wide bitmap is centred at x 50.
        canvas.drawCircle(bitmap.getWidth() / 2,
                bitmap.getHeight() / 2,
                bitmap.getHeight() / 2,
                paint);
        // SRC_IN keeps only the source pixels that fall inside the drawn circle
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Using the same rectangle for source and destination copies the bitmap at its own size
        // with no scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
    public static boolean isValidEmail(String email) {
        String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(emailPattern);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }
}
