package com.service.promotion.ui.quitpromote.action.operate;

import android.content.Context;

import com.service.promotion.model.quitpromote.QuitPromoteAdInfo;

/**
 * What a quit-dialog click does.
 */
public interface IBindOperateAction {

	/**
	 * @param adInfo
	 *            the ad shown, null when the dialog shows the default picture.
	 */
	void exe(Context context, QuitPromoteAdInfo adInfo);
}
