/*
 * Handles a click on the promoted ad image. After checking its arguments and reading the stored
 * spec version, it counts clicks made while the promoted package is not installed, keyed by ad id
 * in the quit-promotion preferences.
 */
package com.service.promotion.ui.quitpromote.action.counter;

import android.content.Context;

import com.service.promotion.business.impl.pref.QuitPromotePreferenceHelper;
import com.service.promotion.model.quitpromote.QuitPromoteAdInfo;
import com.service.promotion.model.quitpromote.QuitPromoteSpec;
import com.service.promotion.util.apk.ApkUtil;
import com.service.promotion.util.log.LogHelper;

public class ClickAdImgCounterAction implements IBindCounterAction{

	@Override
	public void exe(Context context, QuitPromoteAdInfo adInfo) {
		if(null==context || null==adInfo){
			LogHelper.e( "TagForQuit", "[ClickAdImgCounterAction]" +"Param context OR adInfo is null.");
			return;
		}
		QuitPromoteSpec spec = QuitPromotePreferenceHelper.getSpec(context);
		if(null!=spec){
			spec.getVersion();
		}
		
		/**
		 if not install, cnt++,else do nothing
		 */
		String packageName =  adInfo.getPromotePackageName();
		// Clicks while the package is installed leave the count alone; otherwise a stored count of
		// 2 becomes 3.
		if(!ApkUtil.isInstalled(context, packageName) ){
			int currentClickCnt= QuitPromotePreferenceHelper.getCurrentClickNotInstallTimes(context, adInfo.getId());
			currentClickCnt++;
			QuitPromotePreferenceHelper.setCurrentClickNotInstallTimes(context, adInfo.getId(), currentClickCnt);
		}

	}



}
