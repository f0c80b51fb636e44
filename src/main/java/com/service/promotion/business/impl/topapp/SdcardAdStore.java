/*
 * Keeps top-app state in two places: flag files in the SD card cache, where a file's existence is
 * the flag, and an int in the same "promotion_top_app" preferences file that
 * TopAppPreferenceHelper uses, under a key of its own. The version file has a fixed name, while
 * the notification flag file is named after the package.
 */
package com.service.promotion.business.impl.topapp;

import android.content.Context;

import com.service.promotion.model.topapps.TopAppSpec;
import com.service.promotion.util.apk.ApkUtil;
import com.service.promotion.util.sdcard.CacheFileHelper;

import java.io.File;

public class SdcardAdStore {
	private static final String PREF_NAME = "promotion_top_app";
	private static final String KEY_CLICK_TOP_APP_TIMES = "click_top_app_times";

	/**
	 * One flag file a package: each app's notification state is its own.
	 */
	private static File getNotificationFile(Context context) {
		return new File(CacheFileHelper.getCacheDir("notification"), ApkUtil.getPackageName(context));
	}

	private static File getTopAppSpecFile() {
		return new File(CacheFileHelper.getCacheDir("topapp"), "spec_version");
	}

	/**
	 * Off until the user turns it on.
	 */
	public static boolean isEnableGlobalNotification(Context context) {
		return getNotificationFile(context).exists();
	}

	public static void enableSelfAppNotificationState(Context context) {
		CacheFileHelper.setFlag(getNotificationFile(context), true);
	}

	public static void disableSelfAppNotificationState(Context context) {
		CacheFileHelper.setFlag(getNotificationFile(context), false);
	}

	public static int getIntForClickTopAppTimes(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(KEY_CLICK_TOP_APP_TIMES, 0);
	}

	public static void setClickTopAppTimes(Context context, int times) {
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
				.putInt(KEY_CLICK_TOP_APP_TIMES, times).commit();
	}

	/**
	 * Null until a sync has cached a top-app spec.
	 */
	public static TopAppSpec getCachedTopAppSpec() {
		String version = CacheFileHelper.read(getTopAppSpecFile());
		try {
			// A null read or text that is not a whole number gives null, which
			// SplashWindowAsyncTask treats as no cached spec, so the next synced version is taken.
			return (version == null) ? null : new TopAppSpec(Integer.parseInt(version));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static void setCachedTopAppSpec(TopAppSpec spec) {
		// Stored as decimal text, e.g. version 3 as "3", which getCachedTopAppSpec parses back.
		CacheFileHelper.write(String.valueOf(spec.getVersion()), getTopAppSpecFile());
	}
}
