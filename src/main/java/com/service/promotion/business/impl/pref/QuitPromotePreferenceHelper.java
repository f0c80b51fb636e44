/*
 * Keeps the quit-promote state in one private preferences file: the spec's JSON text, which
 * getSpec parses again on each call, and per-ad counters whose key is a kind prefix followed by
 * the ad id. QuitPromoteAdStore weighs the counters against the spec's limits, and the quit-dialog
 * actions raise them.
 */
package com.service.promotion.business.impl.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.service.promotion.business.impl.splashwindow.SplashWindowAdJsonParseFactory;
import com.service.promotion.model.quitpromote.QuitPromoteSpec;

public class QuitPromotePreferenceHelper {
	private static final String PREF_NAME = "promotion_quit_promote";
	private static final String KEY_SPEC_CONTENT = "spec_content";
	/** The kinds of counts kept for each ad, keyed by the ad's id. */
	public static final String TIMES_DISPLAY = "display_times_";
	public static final String TIMES_IGNORE = "ignore_times_";
	public static final String TIMES_CLICK_NOT_INSTALL = "click_not_install_times_";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Null until a sync has stored a spec, or when the stored one can't be parsed.
	 */
	public static QuitPromoteSpec getSpec(Context context) {
		String content = getPreferences(context).getString(KEY_SPEC_CONTENT, null);
		// With no stored text the parser is skipped; text that fails to parse also gives null,
		// because the parser returns null on a JSON error.
		return (content == null) ? null : new SplashWindowAdJsonParseFactory().parseQuitPromoteSpec(content);
	}

	public static void setSpec(Context context, String specContent) {
		getPreferences(context).edit().putString(KEY_SPEC_CONTENT, specContent).commit();
	}

	public static int getTimes(Context context, String kind, int adId) {
		// For example kind TIMES_DISPLAY and id 7 give the key "display_times_7"; an ad never
		// counted reads 0.
		return getPreferences(context).getInt(kind + adId, 0);
	}

	public static void increaseTimes(Context context, String kind, int adId) {
		getPreferences(context).edit().putInt(kind + adId, getTimes(context, kind, adId) + 1).commit();
	}

	public static int getCurrentClickNotInstallTimes(Context context, int adId) {
		return getTimes(context, TIMES_CLICK_NOT_INSTALL, adId);
	}

	/**
	 * Overwrites the count, unlike increaseTimes, so it can also lower it.
	 */
	public static void setCurrentClickNotInstallTimes(Context context, int adId, int times) {
		getPreferences(context).edit().putInt(TIMES_CLICK_NOT_INSTALL + adId, times).commit();
	}
}
