/*
 * Shows a check box whose state mirrors this app's notification flag file and writes each change
 * back through SdcardAdStore.
 */
package com.service.promotion.ui.topapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.service.promotion.R;
import com.service.promotion.business.impl.topapp.SdcardAdStore;
import com.service.promotion.service.PSServicesHelper;

/**
 * The notification setting: its check box turns this app's notification state on and off.
 */
public class ToggleDialogActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_promotion_topapp_toggle_dialog);
		CheckBox checkBox = (CheckBox) findViewById(R.id.PromotionToggleDialogCheckBox);
		// The drawable is looked up by a name ending in the top-app theme type, so each theme
		// needs its own selector resource.
		checkBox.setButtonDrawable(getResources().getIdentifier(
				"selector_promotion_topapp_toggle_theme_" + PSServicesHelper.getTopAppThemeType(), "drawable",
				getPackageName()));
		checkBox.setChecked(SdcardAdStore.isEnableGlobalNotification(this));
		// Registered after the initial setChecked, so loading the stored state does not write it
		// back.
		checkBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			SdcardAdStore.enableSelfAppNotificationState(this);
		} else {
			SdcardAdStore.disableSelfAppNotificationState(this);
		}
	}
}
