package com.service.promotion.ui.quitpromote.action.counter;

import android.content.Context;

import com.service.promotion.model.quitpromote.QuitPromoteAdInfo;

/**
 * What a quit-dialog click counts; runs before the click's IBindOperateAction.
 */
public interface IBindCounterAction {

	/**
	 * @param adInfo
	 *            the ad shown, null when the dialog shows the default picture.
	 */
	void exe(Context context, QuitPromoteAdInfo adInfo);
}
