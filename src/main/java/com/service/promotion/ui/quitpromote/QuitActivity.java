/*
 * Lives only as long as its dialog, because dismissing the dialog finishes it.
 */
package com.service.promotion.ui.quitpromote;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Shows the QuitDialog and finishes when it goes.
 */
public class QuitActivity extends Activity implements DialogInterface.OnDismissListener {
	public static final boolean DEFAULT_CANCELABLE = QuitDialog.DEFAULT_CANCELABLE;
	/**
	 * Static, so the value is shared by every QuitActivity and holds until it is changed or the
	 * process ends.
	 */
	private static boolean sCancelable = DEFAULT_CANCELABLE;

	/**
	 * Takes effect for the dialogs shown after it.
	 */
	public static void setCancelable(boolean cancelable) {
		sCancelable = cancelable;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QuitDialog dialog = new QuitDialog(this);
		// Read when the dialog is built, so a later setCancelable leaves an open dialog unchanged.
		dialog.setCancelable(sCancelable);
		dialog.setOnDismissListener(this);
		dialog.show();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		finish();
	}
}
