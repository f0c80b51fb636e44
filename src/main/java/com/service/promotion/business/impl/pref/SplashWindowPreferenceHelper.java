/*
 * Keeps the spec sync state in a private preferences file: the last synced spec text with the time
 * it was stored, a date string of the last sync, and a count of today's sync tries.
 * SplashWindowAsyncTask stores the spec and raises the try count on a failed sync; the date and
 * the reset go through their own setters.
 */
package com.service.promotion.business.impl.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.service.promotion.model.splashwindow.SplashWindowSpec;

public class SplashWindowPreferenceHelper {
	private static final String PREF_NAME = "promotion_splash_window";
	private static final String KEY_SPEC_CONTENT = "spec_content";
	private static final String KEY_LAST_SYNC_SPEC_TIME = "last_sync_spec_time";
	private static final String KEY_LAST_SYNC_SPEC_DATE = "last_sync_spec_date";
	private static final String KEY_TODAY_RETRY_TIMES = "today_retry_times";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Never null: its content stays empty until a sync has stored a spec.
	 */
	public static SplashWindowSpec getSplashWindowSpec(Context context) {
		return new SplashWindowSpec(getPreferences(context).getString(KEY_SPEC_CONTENT, ""));
	}

	public static void setSplashWindowSpec(Context context, String specContent, long syncTime) {
		// Text and time go in one commit, so the stored time always belongs to the stored text.
		getPreferences(context).edit().putString(KEY_SPEC_CONTENT, specContent)
				.putLong(KEY_LAST_SYNC_SPEC_TIME, syncTime).commit();
	}

	public static long getLastSyncSpecTime(Context context) {
		// Reads 0 until a spec has been stored.
		return getPreferences(context).getLong(KEY_LAST_SYNC_SPEC_TIME, 0);
	}

	public static String getLastSyncSpecDate(Context context) {
		return getPreferences(context).getString(KEY_LAST_SYNC_SPEC_DATE, "");
	}

	public static void setLastSyncSpecDate(Context context, String date) {
		getPreferences(context).edit().putString(KEY_LAST_SYNC_SPEC_DATE, date).commit();
	}

	/**
	 * The tries of the day: 1 after a reset, one more for each failed sync.
	 */
	public static int getTodayRetryTimesForSyncSpec(Context context) {
		return getPreferences(context).getInt(KEY_TODAY_RETRY_TIMES, 1);
	}

	public static void resetTodayRetryTimesForSyncSpec(Context context) {
		getPreferences(context).edit().putInt(KEY_TODAY_RETRY_TIMES, 1).commit();
	}

	public static void increaseTodayRetryTimesForSyncSpec(Context context) {
		// For example, after a reset and two failed syncs the count reads 3.
		getPreferences(context).edit()
				.putInt(KEY_TODAY_RETRY_TIMES, getTodayRetryTimesForSyncSpec(context) + 1).commit();
	}
}
