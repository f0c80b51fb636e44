package com.service.promotion.ui.quitpromote.action.operate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.service.promotion.model.quitpromote.QuitPromoteAdInfo;

/**
 * Install: opens the promoted package's market page.
 */
public class ClickInstalBtnOperateAction implements IBindOperateAction {

	@Override
	public void exe(Context context, QuitPromoteAdInfo adInfo) {
		// Needs a non-null adInfo; ClickAdImgOperateAction inherits this.
		openMarketPage(context, adInfo.getPromotePackageName());
	}

	/**
	 * Package-private so the About action can reuse it.
	 */
	static void openMarketPage(Context context, String packageName) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}
}
