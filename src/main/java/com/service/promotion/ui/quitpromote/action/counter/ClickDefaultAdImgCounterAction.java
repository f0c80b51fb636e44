/*
 * Handles a click on the default ad image: it updates no counter and only reads the stored
 * quit-promotion spec and asks it for its version.
 */
package com.service.promotion.ui.quitpromote.action.counter;

import android.content.Context;

import com.service.promotion.business.impl.pref.QuitPromotePreferenceHelper;
import com.service.promotion.model.quitpromote.QuitPromoteAdInfo;
import com.service.promotion.model.quitpromote.QuitPromoteSpec;

public class ClickDefaultAdImgCounterAction implements IBindCounterAction {

	@Override
	public void exe(Context context, QuitPromoteAdInfo adInfo) {
		QuitPromoteSpec spec = QuitPromotePreferenceHelper.getSpec(context);
		if (null != spec) {
			spec.getVersion();
		}
	}

}
