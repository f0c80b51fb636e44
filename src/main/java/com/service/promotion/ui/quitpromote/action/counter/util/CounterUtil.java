package com.service.promotion.ui.quitpromote.action.counter.util;

import android.content.Context;

import com.service.promotion.business.impl.pref.QuitPromotePreferenceHelper;
import com.service.promotion.model.quitpromote.QuitPromoteAdInfo;

public class CounterUtil {

	/**
	 * Counts one more time that the ad was shown and passed over.
	 */
	public static void refreshIgnoreCounter(Context context, QuitPromoteAdInfo adInfo) {
		QuitPromotePreferenceHelper.increaseTimes(context, QuitPromotePreferenceHelper.TIMES_IGNORE, adInfo.getId());
	}
}
