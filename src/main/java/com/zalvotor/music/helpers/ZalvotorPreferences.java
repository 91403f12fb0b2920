/*
 * Static helpers that store app settings in four private SharedPreferences files, named by the
 * constants below. Every setter opens its file, writes one key and commits; every getter reads
 * that key back with a fixed default, most often null. Times, revalidation flags and paths are all
 * kept as strings, so callers convert them. Some methods use fixed keys while others take the key
 * from the caller, and both kinds share the main file, so the same key names the same entry.
 * clearSharedPreferencesData wipes three of the files but keeps the download id file.
 */
package com.zalvotor.music.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalvotor.music.util.Util;

import java.util.Set;

public class ZalvotorPreferences {

	/**
	 * File names passed to getSharedPreferences; changing one orphans data already saved under the
	 * old name.
	 */
	public static final String SHARED_PREF_NAME = "lstDta";
	public static final String SHARED_PREF_DOWNLOAD_IDS = "downIds";
	public static final String SHARED_PREF_PRESENT_USER = "presentUserData";
	public static final String SHARED_PREF_SEC = "secData";

	/**
	 * The seed lives in the SHARED_PREF_SEC file, apart from the main settings; getSeed returns
	 * null until it is set.
	 */
	public static void setSeed(Context context, String value) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_SEC, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("seed", value);
		// commit() writes synchronously on the calling thread and returns whether it succeeded;
		// that result is not checked here or in the other setters except setCoursesList, which
		// logs it.
		editor.commit();
	}

	public static String getSeed(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_SEC, Context.MODE_PRIVATE);
		return sharedPref.getString("seed", null);
	}

	/**
	 * Stored as a string, not a number, so callers parse it; the getter returns null when nothing
	 * was saved.
	 */
	public static void setElapsedTime(Context context, String value) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("elapsedtime", value);
		editor.commit();
	}

	public static String getElapsedTime(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sharedPref.getString("elapsedtime", null);
	}

	public static void setNeedRevaliadte(Context context, String value) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("needrevalidate", value);
		editor.commit();
	}

	/**
	 * Returns null both when never set and after clearSharedPreferencesData, so null cannot tell
	 * those two cases apart.
	 */
	public static String getNeedRevaliadte(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sharedPref.getString("needrevalidate", null);
	}

	public static void setRevalidatePendingDays(Context context, String value) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("revalidatependingdays", value);
		editor.commit();
	}

	public static String getRevalidatePendingDays(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sharedPref.getString("revalidatependingdays", null);
	}

	public static void setAbsoluteExpiryTime(Context context, String value) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("absoluteexptime", value);
		editor.commit();
	}

	public static String getAbsoluteExpiryTime(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sharedPref.getString("absoluteexptime", null);
	}

	/**
	 * testTime and notifyTime share the main file with the caller-keyed methods, so
	 * setIntoPrefs(context, "testTime", v) overwrites this same entry.
	 */
	public static void setPrevTestTime(Context context, String value) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("testTime", value);
		editor.commit();
	}

	public static String getPrevTestTime(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sharedPref.getString("testTime", null);
	}

	public static void setPrevNotifyTime(Context context, String value) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("notifyTime", value);
		editor.commit();
	}

	public static String getPrevNotifyTime(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sharedPref.getString("notifyTime", null);
	}

	public static void setRevalidateCalculatedTime(Context context, String value) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("revalidatecalculatedtime", value);
		editor.commit();
	}

	public static String getRevalidateCalculatedTime(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sharedPref.getString("revalidatecalculatedtime", null);
	}

	/**
	 * Writes under any caller-supplied key, but getPresentUser reads only Util.PRESENT_USER, so a
	 * value is readable there only when preferenceName equals that key.
	 */
	public static void setPresentUser(Context context, String preferenceName,
			String value) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_PRESENT_USER, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(preferenceName, value);
		editor.commit();
	}

	public static String getPresentUser(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_PRESENT_USER, Context.MODE_PRIVATE);
		return sharedPref.getString(Util.PRESENT_USER, null);
	}

	/**
	 * Generic string storage in the main file; getFromPrefs returns null for a key that was never
	 * written.
	 */
	public static void setIntoPrefs(Context context, String preferenceName,
			String value) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(preferenceName, value);
		editor.commit();
	}

	public static String getFromPrefs(Context context, String preferenceName) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sharedPref.getString(preferenceName, null);
	}

	/**
	 * Writes exactly as setIntoPrefs does; only the getter's default differs.
	 */
	public static void setRegistrationId(Context context,
			String preferenceName, String value) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(preferenceName, value);
		editor.commit();
	}

	public static String getRegistrationId(Context context,
			String preferenceName) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// An absent id comes back as an empty string rather than null, unlike getFromPrefs for the
		// same key.
		return sharedPref.getString(preferenceName, "");
	}

	public static void setAppVersion(Context context, String preferenceName,
			int value) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(preferenceName, value);
		editor.commit();
	}

	public static int getAppVersion(Context context, String preferenceName) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Integer.MIN_VALUE marks an absent entry; a stored MIN_VALUE would look the same.
		return sharedPref.getInt(preferenceName, Integer.MIN_VALUE);
	}

	/**
	 * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException, here and
	 * in setFirstLaunchFlag.
	 */
	public static void setGCMRegisterToServer(Context context, Boolean flag) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("gcmRegister", flag);
		editor.commit();
	}

	public static boolean getGCMRegisterToServer(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Defaults to false, so the flag reads as not registered until it is set true.
		return sharedPref.getBoolean("gcmRegister", false);
	}

	public static void setFirstLaunchFlag(Context context, Boolean flag) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("firstLaunch", flag);
		editor.commit();
	}

	public static boolean getFirstLaunchFlag(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Defaults to true, so the first read on a fresh install, or after
		// clearSharedPreferencesData, reports a first launch.
		return sharedPref.getBoolean("firstLaunch", true);
	}

	public static void setCoursesList(Context context, String preferenceName,
			Set<String> courses) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putStringSet(preferenceName, courses);
		// commit() runs inside the log call, so removing this line would also drop the write.
		Log.e("ZalvotorPrefs", "setCoursesList: " + editor.commit());
	}

	public static Set<String> getCoursesList(Context context,
			String preferenceName) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Returns null when no set was stored under preferenceName, not an empty set.
		return sharedPref.getStringSet(preferenceName, null);
	}

	public static void setRootDirPath(Context context, String path) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("rootDirPath", path);
		editor.commit();
	}

	public static String getRootDirPath(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sharedPref.getString("rootDirPath", null);
	}

	/**
	 * Clears the main, present-user and sec files, each with its own commit; the download id file
	 * is left intact, so stored download references survive.
	 */
	public static void clearSharedPreferencesData(Context context) {
		context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
				.edit().clear().commit();
		context.getSharedPreferences(SHARED_PREF_PRESENT_USER,
				Context.MODE_PRIVATE).edit().clear().commit();
		context.getSharedPreferences(SHARED_PREF_SEC, Context.MODE_PRIVATE)
				.edit().clear().commit();
	}

	/**
	 * Download ids are longs in their own file, keyed by a caller-made string that must be rebuilt
	 * identically to read or remove the entry.
	 */
	public static void setDownloadRefId(Context context, String generatedKey,
			long downloadId) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_DOWNLOAD_IDS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putLong(generatedKey, downloadId);
		editor.commit();
	}

	public static long getDownloadRefId(Context context, String generatedKey) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_DOWNLOAD_IDS, Context.MODE_PRIVATE);
		// 0 means no entry, so a stored id of 0 cannot be told apart from an absent one.
		return sharedPref.getLong(generatedKey, 0);
	}

	public static void removeDownloadRefId(Context context,
			String generatedKey) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				SHARED_PREF_DOWNLOAD_IDS, Context.MODE_PRIVATE);
		// Removing a key that is not present changes nothing.
		sharedPref.edit().remove(generatedKey).commit();
	}
}
