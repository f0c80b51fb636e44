/*
 * Handles a click on the install button of the quit promotion. When the promoted package is not
 * yet installed, it adds one to the per-ad count of clicks without install kept in the
 * quit-promotion preferences, then reads the stored spec version. An installed package leaves
 * everything untouched.
 */
package com.service.promotion.ui.quitpromote.action.counter;

import android.content.Context;

import com.service.promotion.business.impl.pref.QuitPromotePreferenceHelper;
import com.service.promotion.model.quitpromote.QuitPromoteAdInfo;
import com.service.promotion.model.quitpromote.QuitPromoteSpec;
import com.service.promotion.util.apk.ApkUtil;
import com.service.promotion.util.log.LogHelper;

/**
 * 
 * 功能描述：IBindCounterAction的实现类
 * 
 */
public class ClickInstallBtnCountAction implements IBindCounterAction {
	private final String TAG = ClickInstallBtnCountAction.class.getSimpleName();

	@Override
	public void exe(Context context, QuitPromoteAdInfo adInfo) {
		if (null == context || null == adInfo) {
			LogHelper.e("TagForQuit", TAG
					+ "...Param " + "context OR adInfo is null.");
			// Both arguments are needed below, for the install check and the preference key, so a
			// null one ends the call after logging.
			return;
		}
		LogHelper.d("TagForQuit", TAG + "...exe");

		/**
		 * if not install, cnt++,else do nothing
		 */
		String packageName = adInfo.getPromotePackageName();
		if (!ApkUtil.isInstalled(context, packageName)) {
			int currentClickCnt = QuitPromotePreferenceHelper
					.getCurrentClickNotInstallTimes(context, adInfo.getId());
			currentClickCnt++;
			QuitPromotePreferenceHelper.setCurrentClickNotInstallTimes(context,
					adInfo.getId(), currentClickCnt);

			QuitPromoteSpec spec = QuitPromotePreferenceHelper.getSpec(context);
			if (null != spec) {
				spec.getVersion();
			}
		}
	}

}
