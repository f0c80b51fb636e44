/*
 * Counts a back-key press on the quit dialog as one more ignore of the ad shown, which
 * QuitPromoteAdStore weighs against the spec's ignore limit.
 */
package com.service.promotion.ui.quitpromote.action.counter;

import android.content.Context;

import com.service.promotion.model.quitpromote.QuitPromoteAdInfo;
import com.service.promotion.ui.quitpromote.action.counter.util.CounterUtil;
import com.service.promotion.util.log.LogHelper;

/**
 * 
 * 功能描述：Back键 被点击了
 *
 */
public class ClickBackKeyCounterAction implements IBindCounterAction {
	private final String TAG = ClickBackKeyCounterAction.class.getSimpleName();

	@Override
	public void exe(Context context, QuitPromoteAdInfo adInfo) {
		// With the default picture adInfo is null, so nothing is counted and only an error is
		// logged.
		if (null == context || null == adInfo) {
			LogHelper.e("TagForQuit", TAG + "...Param " + "context OR adInfo is null.");
		} else {
			LogHelper.d("TagForQuit", TAG + "...exe");
			CounterUtil.refreshIgnoreCounter(context, adInfo);
		}
	}
}
