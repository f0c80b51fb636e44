/*
 * Calls ApkUtil.killProcess and uses neither argument, so it runs the same with an ad or with the
 * default picture.
 */
package com.service.promotion.ui.quitpromote.action.operate;

import android.content.Context;

import com.service.promotion.model.quitpromote.QuitPromoteAdInfo;
import com.service.promotion.util.apk.ApkUtil;

/**
 * Quit: ends the app.
 */
public class ClickQuitBtnOperateAction implements IBindOperateAction {

	@Override
	public void exe(Context context, QuitPromoteAdInfo adInfo) {
		ApkUtil.killProcess();
	}
}
