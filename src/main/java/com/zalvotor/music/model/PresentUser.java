/*
 * Holds the signed-in user as a lazily created, process-wide singleton. On creation it restores
 * the user from JSON kept in ZalvotorPreferences, or starts a blank User if nothing is stored.
 * storeUserData replaces the user from server JSON, persists it and resets the expiry and
 * revalidation values in preferences. updateLogoutUserData and updateUserProfilePic write the user
 * back and then drop the singleton, so the next getInstance rebuilds it from preferences. The two
 * delete methods empty the content-provider tables, and registerAttendance posts to the server at
 * most once per local calendar day, tracked through the user's lastSeen.
 */
package com.zalvotor.music.model;

import android.content.Context;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.Log;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.google.gson.Gson;
import com.zalvotor.config.WSConfig;
import com.zalvotor.data.provider.ZalvotorContent$dbCourse;
import com.zalvotor.data.provider.ZalvotorContent$dbLesson;
import com.zalvotor.data.provider.ZalvotorContent$dbQuiz;
import com.zalvotor.data.provider.ZalvotorContent$dbSection;
import com.zalvotor.data.provider.ZalvotorContent$dbStats;
import com.zalvotor.data.provider.ZalvotorContent$dbTestCategory;
import com.zalvotor.data.provider.ZalvotorContent$dbTestDetail;
import com.zalvotor.data.provider.ZalvotorContent$dbTestList;
import com.zalvotor.music.helpers.ZalvotorPreferences;
import com.zalvotor.music.task.FileManagerTask;
import com.zalvotor.music.util.ClearAppData;
import com.zalvotor.music.util.Util;
import com.zalvotor.secure.streamer.StreamOverHttp;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class PresentUser {

    /**
     * A null here makes the next getInstance read the user again from preferences; logout,
     * profile-picture update and deleteUserData all reset it.
     */
    private static PresentUser instance = null;
    private User user = null;


    /**
     * With no stored JSON the user starts as a fresh User whose isUserLoggedIn defaults to false.
     */
    private PresentUser(Context context) {
        String userData = ZalvotorPreferences.getPresentUser(context);
        if (userData == null) {
            user = new User();
        } else {
            Gson gson = new Gson();
            user = gson.fromJson(userData, User.class);
        }
    }

    public static PresentUser getInstance(Context context) {
        if (instance == null) {
            instance = new PresentUser(context);
        }
        return instance;
    }

    /**
     * Replaces the whole in-memory user with the parsed JSON, so any field missing from userData
     * takes its Java default.
     */
    public void storeUserData(Context ctx, String userData) {
        Gson gson = new Gson();
        user = gson.fromJson(userData, User.class);
        // Set before serialising so the persisted JSON also records the login.
        user.isUserLoggedIn = true;
        Log.e("PresentUser", "token before storing userData: " + (user.token != null ? "present" : "null"));
        ZalvotorPreferences.setPresentUser(ctx, Util.PRESENT_USER, gson.toJson(user));
        // Reads back through getInstance; if the singleton had been reset, this builds a new
        // object from the JSON written just above.
        Log.e("PresentUser", "token after storing userData: "
                + (PresentUser.getInstance(ctx).getUser().token != null ? "present" : "null"));


        //Calculate days to expiry of the account
        int days = (int) ((user.expiry_time - user.cur_time) / (24l * 60l * 60l)) + 1;
        // Days are whole days plus one, with truncating division: 172800 seconds left gives 2+1=3,
        // 100000 gives 1+1=2, 43200 seconds past expiry gives 0+1=1, and 172800 past gives
        // -2+1=-1, which is clamped here to 0.
        if (days < 0) {
            days = 0;
        }
        //Calculating absolute expiry time
        Calendar c = Calendar.getInstance();
        // Absolute expiry is now plus that many days, stored as epoch milliseconds in string form.
        c.setTime(new Date());
        c.add(Calendar.DATE, days);
        ZalvotorPreferences.setAbsoluteExpiryTime(ctx, Long.toString(c.getTime().getTime()));
        c.setTime(new Date());
        // Login resets the revalidation flag and pending days to 0, and records both wall-clock
        // time and SystemClock.elapsedRealtime as baselines.
        ZalvotorPreferences.setNeedRevaliadte(ctx, Integer.toString(0));
        ZalvotorPreferences.setPrevTestTime(ctx, Long.toString(new Date().getTime()));
        ZalvotorPreferences.setElapsedTime(ctx, Long.toString(SystemClock.elapsedRealtime()));
        ZalvotorPreferences.setRevalidatePendingDays(ctx, Integer.toString(0));
    }

    /**
     * Clearing lastSeen makes the next registerAttendance call post again.
     */
    public void updateLogoutUserData(Context context) {
        user.isUserLoggedIn = false;
        user.lastSeen = null;

        // Trial users have their preferences and tables wiped first; the user JSON is then written
        // back below, so the logged-out record survives the wipe.
        if (user.user_batch_type == Util.USER_BATCH_TYPE_TRIAL) {
            deleteUserData(context);
        }

        Gson gson = new Gson();
        ZalvotorPreferences.setPresentUser(context, Util.PRESENT_USER, gson.toJson(user));
        ZalvotorPreferences.setSeed(context, null);
        ZalvotorPreferences.setAbsoluteExpiryTime(context, null);
        ZalvotorPreferences.setNeedRevaliadte(context, Integer.toString(0));
        // After this the current object is detached from the singleton, and callers must call
        // getInstance again to get the reloaded user.
        StreamOverHttp.destroyInstance();
        instance = null;
        System.gc();
    }

    public User getUser() {
        return user;
    }

    /**
     * Persists the new photo, then drops the singleton so the next getInstance returns an object
     * rebuilt from that JSON.
     */
    public void updateUserProfilePic(Context context, String profile_photo) {
        this.user.profile_photo = profile_photo;
        Gson gson = new Gson();
        ZalvotorPreferences.setPresentUser(context, Util.PRESENT_USER, gson.toJson(user));
        instance = null;
        System.gc();
    }
    /**
     * Returns false whenever no email is stored, even if newEmail is also null.
     */
    public boolean isSameUser(String newEmail){
        if (user.email!=null){
            return user.email.equals(newEmail);

        }else{
            return false;
        }

    }

    /**
     * Does nothing when the user has no name; otherwise it clears app data, the eight course and
     * test tables, and downloaded files under the external Videos directory.
     */
    public void deleteUserCourses(Context context) {
        if (user.name != null) {
            ClearAppData.getInstance(context).clearApplicationData();
            context.getContentResolver().delete(ZalvotorContent$dbCourse.CONTENT_URI, null, null);
            context.getContentResolver().delete(ZalvotorContent$dbSection.CONTENT_URI, null, null);
            context.getContentResolver().delete(ZalvotorContent$dbLesson.CONTENT_URI, null, null);
            context.getContentResolver().delete(ZalvotorContent$dbTestList.CONTENT_URI, null, null);
            context.getContentResolver().delete(ZalvotorContent$dbTestDetail.CONTENT_URI, null, null);
            context.getContentResolver().delete(ZalvotorContent$dbTestCategory.CONTENT_URI, null, null);
            context.getContentResolver().delete(ZalvotorContent$dbQuiz.CONTENT_URI, null, null);
            context.getContentResolver().delete(ZalvotorContent$dbStats.CONTENT_URI, null, null);
            // A failure while deleting files is only logged, so the table deletions above still
            // stand.
            try {
                FileManagerTask.deleteAllFiles(new File(context.getExternalFilesDir("Videos").getAbsolutePath()));
            } catch (Exception e) {
                Log.e("jjj", "Unable to delete all lessons due to : " + e);
            }
        }
    }

    /**
     * Unlike deleteUserCourses this runs unconditionally, clears all shared preferences including
     * the stored user, and leaves video files in place; this object's user field is not touched.
     */
    public void deleteUserData(Context context) {
        ZalvotorPreferences.clearSharedPreferencesData(context);
        context.getContentResolver().delete(ZalvotorContent$dbCourse.CONTENT_URI, null, null);
        context.getContentResolver().delete(ZalvotorContent$dbSection.CONTENT_URI, null, null);
        context.getContentResolver().delete(ZalvotorContent$dbLesson.CONTENT_URI, null, null);
        context.getContentResolver().delete(ZalvotorContent$dbTestList.CONTENT_URI, null, null);
        context.getContentResolver().delete(ZalvotorContent$dbTestDetail.CONTENT_URI, null, null);
        context.getContentResolver().delete(ZalvotorContent$dbTestCategory.CONTENT_URI, null, null);
        context.getContentResolver().delete(ZalvotorContent$dbQuiz.CONTENT_URI, null, null);
        context.getContentResolver().delete(ZalvotorContent$dbStats.CONTENT_URI, null, null);
        instance = null;
    }

    //Register attendance with server
    public void registerAttendance(Context context) {
        //Checks for last login using current date and date of last registration
        if (getUser().lastSeen == null || !DateUtils.isToday(getUser().lastSeen.getTime())) {
            // Runs only when lastSeen is null or falls on a day other than today in local time.
            Log.e("registerAttendance", "Registering attendance");

            final NetworkConnection networkConnection = new NetworkConnection(context, WSConfig.WS_REGISTER_ATTENDANCE_URL);

            HashMap<String, String> params = new HashMap<>();
            // The request carries the user's token and a fixed device value.
            params.put("lr_token", getUser().token);
            params.put("device", "2");
            networkConnection.setParameters(params);
            networkConnection.setMethod(NetworkConnection.Method.POST);
            try {
                Log.e("registerAttendance", "Body is " + networkConnection.execute().body);
                //Updating last seen to current date
                getUser().lastSeen = new Date();
                Log.e("registerAttendance", "updated last seen to " + getUser().lastSeen);
            } catch (ConnectionException e) {
                e.printStackTrace();
                Log.e("registerAttendance", "Registration failed");
            }
        }
    }
}
