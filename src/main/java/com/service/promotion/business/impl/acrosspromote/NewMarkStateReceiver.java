package com.service.promotion.business.impl.acrosspromote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.service.promotion.service.PSServicesHelper;

/**
 * Refreshes the new-mark listeners when a Top Apps click, in this app or another that embeds the
 * SDK, has cleared the new mark. Registered by the screen that shows the mark.
 */
public class NewMarkStateReceiver extends BroadcastReceiver {
	public static final String ACTION_REFRESH_NEW_MARK_STATE = "com.promotion.action.REFRESH_NEW_MARK_STATE";

	@Override
	public void onReceive(Context context, Intent intent) {
		PSServicesHelper.refreshNewIconVisibility();
	}
}
