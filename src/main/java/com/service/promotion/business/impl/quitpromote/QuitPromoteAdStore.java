package com.service.promotion.business.impl.quitpromote;

import android.content.Context;

import com.service.promotion.business.impl.pref.QuitPromotePreferenceHelper;
import com.service.promotion.model.quitpromote.QuitPromoteAdInfo;
import com.service.promotion.model.quitpromote.QuitPromoteSpec;
import com.service.promotion.util.apk.ApkUtil;
import com.service.promotion.util.log.LogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QuitPromoteAdStore {

	/**
	 * The ad of highest priority whose image is cached, whose package is not installed, and that
	 * has been displayed, ignored and clicked without install fewer times than the spec allows.
	 * Null when there is no spec or no such ad.
	 */
	public QuitPromoteAdInfo selectAd(Context context) {
		QuitPromoteSpec spec = QuitPromotePreferenceHelper.getSpec(context);
		if (spec == null) {
			LogHelper.v("TagForQuit", "[selectAd]No quit promote spec synced yet.");
			return null;
		}
		List<QuitPromoteAdInfo> adInfos = new ArrayList<QuitPromoteAdInfo>(spec.getAdInfos());
		Collections.sort(adInfos, new Comparator<QuitPromoteAdInfo>() {
			@Override
			public int compare(QuitPromoteAdInfo left, QuitPromoteAdInfo right) {
				return right.getPriority() - left.getPriority();
			}
		});
		for (QuitPromoteAdInfo adInfo : adInfos) {
			int id = adInfo.getId();
			if (SdcardQuitPromoteAdStore.getCacheFile(adInfo.getMediaContent()) == null) {
				LogHelper.v("TagForQuit", "[selectAd]Image not cached, skip ad " + id);
			} else if (ApkUtil.isInstalled(context, adInfo.getPromotePackageName())) {
				LogHelper.v("TagForQuit", "[selectAd]Package installed, skip ad " + id);
			} else if ((QuitPromotePreferenceHelper.getTimes(context, QuitPromotePreferenceHelper.TIMES_DISPLAY, id) >= spec
					.getMaxDisplayTimes())
					|| (QuitPromotePreferenceHelper.getTimes(context, QuitPromotePreferenceHelper.TIMES_IGNORE, id) >= spec
							.getMaxIgnoreTimes())
					|| (QuitPromotePreferenceHelper.getCurrentClickNotInstallTimes(context, id) >= spec
							.getMaxClickNotInstallTimes())) {
				LogHelper.v("TagForQuit", "[selectAd]Limits reached, skip ad " + id);
			} else {
				LogHelper.d("TagForQuit", "[selectAd]Select ad " + id);
				return adInfo;
			}
		}
		return null;
	}

	/**
	 * Counts one display of the ad against the spec's display limit.
	 */
	public static void updateOverDisplayFrequency(Context context, QuitPromoteAdInfo adInfo) {
		QuitPromotePreferenceHelper.increaseTimes(context, QuitPromotePreferenceHelper.TIMES_DISPLAY, adInfo.getId());
	}
}
