/*
 * Ignores the ad, so it works with the default picture too; it reuses the Install action's
 * market-page helper with this app's own package name.
 */
package com.service.promotion.ui.quitpromote.action.operate;

import android.content.Context;

import com.service.promotion.model.quitpromote.QuitPromoteAdInfo;
import com.service.promotion.util.apk.ApkUtil;

/**
 * About: opens this app's own market page.
 */
public class ClickAboutBtnOperateAction implements IBindOperateAction {

	@Override
	public void exe(Context context, QuitPromoteAdInfo adInfo) {
		ClickInstalBtnOperateAction.openMarketPage(context, ApkUtil.getPackageName(context));
	}
}
