/*
 * Holds strings for analytics event categories, actions and labels, and trackEvents sends one
 * event through the EasyTracker for the given context, then logs the three values. The fields are
 * public and not final, so any code can reassign them.
 */
package com.zalvotor.music.util;

import android.content.Context;
import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class Analytics 
{
	//Analytics General 
	public static String EC_SCHOOL = "School_";

	//General Actions - EA - Event Action
	public static String EA_ONLINE = "Online";
	public static String EA_SCREEN = "OnScreen_";
	public static String EA_DOWNLOAD_INIT = "Download_INIT";
	public static String EA_DOWNLOAD_FAIL = "Download_FAIL" ;
	public static String EA_DOWNLOAD_SUCCESS = "Download_SUCCESS";
	public static String EA_CANNOT_PLAY_VIDEO = "Cannot_Play_Video";
	public static String EA_LESSON_PLAY = "Lesson_Play_Downloaded";
	public static String EA_LESSON_STREAM = "Lesson_Play_Streaming";
	public static String EA_LESSON_COMPLETE = "Lesson_Complete";
	public static String EA_PLAYED_DURATION = "Lesson_Played_Duration";
	
	//General Labels - EL - Event Labels
	public static String EL_ACCESSED_SCREENS = "Accessed_Screens";
	public static String EL_SEP = " | ";

	/**
	 * The tracker requires a category and an action; the label may be null, and no numeric value
	 * is ever sent.
	 */
	public static void trackEvents(Context context, String eventCat, String eventActi, String eventLabel)
	{
		EasyTracker tracker = EasyTracker.getInstance(context);
		tracker.send(MapBuilder.createEvent(eventCat,     // Event category (required)
				eventActi,  // Event action (required)
				eventLabel,   // Event label
				null)            // Event value
				.build()
				);
		Log.e("Analytics", "eventCategory = " + eventCat + " eventAction = " + eventActi + " eventLabel = " + eventLabel);
	}
}
