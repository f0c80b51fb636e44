/*
 * Opens TopAppActivity with the inner-button action and the hot-game URL as data; the ad is
 * ignored, which lets ClickDefaultAdImgOperateAction reuse it for the default picture.
 */
package com.service.promotion.ui.quitpromote.action.operate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.service.promotion.SDKPlatform;
import com.service.promotion.model.quitpromote.QuitPromoteAdInfo;
import com.service.promotion.ui.topapp.TopAppActivity;

/**
 * More: opens the hot-game page in the top-apps page.
 */
public class ClickMoreBtnOperateAction implements IBindOperateAction {

	@Override
	public void exe(Context context, QuitPromoteAdInfo adInfo) {
		Intent intent = new Intent(context, TopAppActivity.class);
		intent.setAction(TopAppActivity.ACTION_FROM_INNER_TOPAPP_BTN);
		intent.setData(Uri.parse(SDKPlatform.getHotGameUrl(context)));
		context.startActivity(intent);
	}
}
