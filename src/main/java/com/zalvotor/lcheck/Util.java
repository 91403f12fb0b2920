/*
 * Keeps a validity state in ZalvotorPreferences and decides whether the user must be logged out.
 * LogoutUser detects wall-clock rollback by comparing stored wall time and elapsed realtime with
 * current values, starts or advances a revalidation countdown of days, then checks an absolute
 * expiry time. The other methods read the same stored values for display and notification timing.
 * Every method is static synchronized on Util, so preference read-and-write sequences don't
 * interleave across threads.
 */
package com.zalvotor.lcheck;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.zalvotor.music.helpers.ZalvotorPreferences;

import java.util.Date;

public class Util {
	/**
	 * Returns true when, with revalidation pending, its day count is zero or below, when the
	 * expiry time has passed, or when no expiry time is stored.
	 */
	public static synchronized boolean LogoutUser(Context c, boolean logout_enabled)
	{
		// test time changes
		boolean last_test_corrupt=false;
		String ptime=ZalvotorPreferences.getPrevTestTime(c);
		String etime=ZalvotorPreferences.getElapsedTime(c);
		if(ptime != null && etime!=null)
		{
			long pt = Long.parseLong(ptime);
			long t = new Date().getTime();
			
			// A wall clock more than ten minutes behind the last recorded time counts as
			// tampering. Example: stored 1,000,000 ms and now 300,000 ms give a gap of 700,000,
			// which is more than 600,000.
			if(t - pt < 0)
			{
				if(pt - t > 10 * 60 * 1000)
				{
					Log.e("lService", "Setting need revalidate");
					last_test_corrupt=true;
				}
			}
			long et = Long.parseLong(etime);
			long now_et = SystemClock.elapsedRealtime();
			// Elapsed realtime restarts at boot, so a smaller value skips this test. Example:
			// elapsed time grew by 3,700,000 ms while wall time grew by 100,000 ms, which exceeds
			// 100,000 plus the 600,000 grace, so the clock was set back.
			if(now_et > et && t > pt)
			{				
				long et_diff = now_et - et;
				long t_diff = t - pt;
				if(et_diff > t_diff + 10 * 60 * 1000) // 10 minute grace
					last_test_corrupt=true;
			}
		}
		
		// Stores the current times so the next call measures from here, whether or not this call
		// flagged a problem.
		ZalvotorPreferences.setPrevTestTime(c, Long.toString(new Date().getTime()));
		ZalvotorPreferences.setElapsedTime(c, Long.toString(SystemClock.elapsedRealtime()));
		
		boolean need_revalidate=false;

		if(last_test_corrupt)
		{
			need_revalidate=true;
		}

		// Tampering acts only while logout is enabled; an existing countdown loses a day, and
		// otherwise a fresh 15-day countdown starts.
		if(need_revalidate && logout_enabled)
		{
			String need_revalidate_ = ZalvotorPreferences.getNeedRevaliadte(c);
			if(need_revalidate_!=null && Integer.parseInt(need_revalidate_) > 0)
			{ // already in need revalidate state
				ZalvotorPreferences.setNeedRevaliadte(c, Integer.toString(1)); // just to make sure 
				String rv_p_d_ = ZalvotorPreferences.getRevalidatePendingDays(c);
				// A missing count becomes 0 rather than -1; "15" becomes 14.
				int rv_p_d = (rv_p_d_ == null) ? 0 : Integer.parseInt(rv_p_d_) - 1;
				ZalvotorPreferences.setRevalidatePendingDays(c, Integer.toString(rv_p_d));
				ZalvotorPreferences.setRevalidateCalculatedTime(c,Long.toString((new Date().getTime())));
				
				// Backdating the last notification by 50 hours makes getNotificationTimeDiffInHrs
				// report at least 50 hours.
				ZalvotorPreferences.setPrevNotifyTime(c, Long.toString((new Date().getTime() - 50*60*60*1000)));
			}
			else
			{
				ZalvotorPreferences.setNeedRevaliadte(c, Integer.toString(1));
				ZalvotorPreferences.setRevalidatePendingDays(c, Integer.toString(15));
				ZalvotorPreferences.setRevalidateCalculatedTime(c, Long.toString((new Date().getTime())));
				ZalvotorPreferences.setPrevNotifyTime(c, Long.toString((new Date().getTime() - 50*60*60*1000)));
			}
		}
		
		String need_revalidate_ = ZalvotorPreferences.getNeedRevaliadte(c);
		if(need_revalidate_!=null && Integer.parseInt(need_revalidate_) > 0)
		{
			String last_revalidate_time_ = ZalvotorPreferences.getRevalidateCalculatedTime(c);
			if(last_revalidate_time_!=null)
			{
				long last_revalidate_time = Long.parseLong(last_revalidate_time_);		
				// Takes off at most one day per call, only after 24 hours since the last
				// reduction, then restarts that day's timer.
				if(new Date().getTime() - last_revalidate_time > 24*60*60*1000)
				{
					String rv_p_d_ = ZalvotorPreferences.getRevalidatePendingDays(c);
					int rv_p_d = (rv_p_d_ == null) ? 0 : Integer.parseInt(rv_p_d_) - 1;
					ZalvotorPreferences.setRevalidatePendingDays(c, Integer.toString(rv_p_d));
					ZalvotorPreferences.setRevalidateCalculatedTime(c, Long.toString(new Date().getTime()));
					ZalvotorPreferences.setPrevNotifyTime(c, Long.toString((new Date().getTime() - 50*60*60*1000)));
				}
			}
			else
			{
				// No recorded time forces the count to zero, so the check below returns true.
				ZalvotorPreferences.setRevalidatePendingDays(c, Integer.toString(0));
				ZalvotorPreferences.setRevalidateCalculatedTime(c, Long.toString((new Date().getTime())));
				ZalvotorPreferences.setPrevNotifyTime(c, Long.toString((new Date().getTime() - 50*60*60*1000)));
			}
		}

		
		need_revalidate_ = ZalvotorPreferences.getNeedRevaliadte(c);
		if(need_revalidate_!=null && Integer.parseInt(need_revalidate_) > 0)
		{
			String rv_p_d_ = ZalvotorPreferences.getRevalidatePendingDays(c);
			int rv_p_d = (rv_p_d_ == null) ? 0 : Integer.parseInt(rv_p_d_);
			Log.e("lService ", "pending validate days " + rv_p_d);
			if(rv_p_d <= 0)
			{
				return true;
			}
		}
		
		long t = new Date().getTime();
		String val_till_ = ZalvotorPreferences.getAbsoluteExpiryTime(c);
		if(val_till_!=null)
		{
			long val_till = Long.parseLong(val_till_);
			
			if(t > val_till)
			{
				return true;	
			}
			else
			{
				return false;
			}
		}
		
		
		// Without a stored expiry time, logout is treated as due.
		return true;
		}
	public static synchronized int getRevalidationPendingDays(Context c)
	{
		String need_revalidate_ = ZalvotorPreferences.getNeedRevaliadte(c);
		if(need_revalidate_!=null && Integer.parseInt(need_revalidate_) > 0)
		{
			String rv_p_d_ = ZalvotorPreferences.getRevalidatePendingDays(c);
			int rv_p_d = (rv_p_d_ == null) ? 0 : Integer.parseInt(rv_p_d_);
			return rv_p_d;
		}
		
		return 0;
	
	}
	
	/**
	 * Same expiry test as the end of LogoutUser, without touching the revalidation state.
	 */
	public static synchronized boolean isTimeExpired(Context c)
	{
		long t = new Date().getTime();
		String val_till_ = ZalvotorPreferences.getAbsoluteExpiryTime(c);
		if(val_till_!=null)
		{
			long val_till = Long.parseLong(val_till_);
			
			if(t > val_till)
			{
				return true;	
			}
			else
			{
				return false;
			}
		}
		
		return true;
	}
	public static synchronized int getExpiryPendingdays(Context c)
	{
		long t = new Date().getTime();
		String val_till_ = ZalvotorPreferences.getAbsoluteExpiryTime(c);
		if(val_till_!=null)
		{
			long val_till = Long.parseLong(val_till_);
			
			if(t > val_till)
			{
				return 0;	
			}
			else
			{
				// Integer division drops partial days: 1.9 days left gives 1.
				int diff = (int)((val_till - t)/(24*60*60*1000));
				return diff;
			}
		}
		
		return 0;
	}
	
	public static synchronized void updateNotificationTime(Context c)
	{
		ZalvotorPreferences.setPrevNotifyTime(c, Long.toString((new Date().getTime())));
	}
	
	public static synchronized int getNotificationTimeDiffInHrs(Context c)
	{
		String ptime = ZalvotorPreferences.getPrevNotifyTime(c);
		// 1,000,000 hours stands for "never notified" and also covers a stored time in the future.
		int diffinhrs = 1000000;
		if(ptime!=null)
		{
			long prev_notify_time = Long.parseLong(ptime);
			long t = new Date().getTime();
			if(t > prev_notify_time)
			{
				diffinhrs = (int)((t - prev_notify_time)/(60*60*1000));
			}
		}
		
		return diffinhrs;
	}
}
