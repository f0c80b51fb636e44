package com.service.promotion.business.impl.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class TopAppPreferenceHelper {
	private static final String PREF_NAME = "promotion_top_app";
	private static final String KEY_TIMES_TO_FIRST_TRIGGER = "times_to_first_trigger";
	private static final String KEY_TIMES_FOR_INTERVAL_TRIGGER = "times_for_interval_trigger";
	private static final String KEY_CHECKED_TIMES = "checked_times";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Starts the count of checks again.
	 */
	public static void setTimesForTrigger(Context context, int timesToFirstTrigger, int timesForIntervalTrigger) {
		getPreferences(context).edit().putInt(KEY_TIMES_TO_FIRST_TRIGGER, timesToFirstTrigger)
				.putInt(KEY_TIMES_FOR_INTERVAL_TRIGGER, timesForIntervalTrigger).putInt(KEY_CHECKED_TIMES, 0)
				.commit();
	}

	/**
	 * Counts this check. True on the first-trigger-th check and on every interval-th check after
	 * it; never before setTimesForTrigger, and never again after the first when the interval is 0.
	 */
	public static boolean isTimesForTrigger(Context context) {
		SharedPreferences preferences = getPreferences(context);
		int times = preferences.getInt(KEY_CHECKED_TIMES, 0) + 1;
		preferences.edit().putInt(KEY_CHECKED_TIMES, times).commit();
		int first = preferences.getInt(KEY_TIMES_TO_FIRST_TRIGGER, 0);
		int interval = preferences.getInt(KEY_TIMES_FOR_INTERVAL_TRIGGER, 0);
		return (times == first) || ((times > first) && (interval > 0) && ((times - first) % interval == 0));
	}
}
