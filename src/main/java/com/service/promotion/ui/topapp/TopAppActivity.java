/*
 * Shows a top-apps web page in a WebView, loading the URL carried as the data of the starting
 * intent. The intent's action is saved on every start or new intent, and it later decides how
 * leaving the screen works; a start from a notification also logs the cached spec version. Two
 * JavaScript bridges serve the page. One lets the page report that a second-level page is open, so
 * Back returns it to the category tab instead of closing. The other hands it the device's Android
 * ID. The options menu is drawn by a custom MenuDialog.
 */
package com.service.promotion.ui.topapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.service.promotion.R;
import com.service.promotion.business.impl.topapp.SdcardAdStore;
import com.service.promotion.model.topapps.TopAppAdInfo;
import com.service.promotion.model.topapps.TopAppSpec;
import com.service.promotion.ui.view.customMenu.MenuDialog;
import com.service.promotion.util.apk.ApkUtil;
import com.service.promotion.util.log.LogHelper;

public class TopAppActivity extends Activity {
	private final String TAG = TopAppActivity.class.getSimpleName();
	public static final String ACTION_FROM_INNER_TOPAPP_BTN = "com.action.FROM_INNER_TOPAPP_BTN";
	public static final String ACTION_FROM_NOTIFICATION = "com.action.FROM_NOTIFICATION";
	private WebView mWebView;
	/**
	 * Action of the latest intent, empty when started without one; directBack reads it to choose
	 * how to close.
	 */
	private String mTopAppComeFrom = null;
	/**
	 * Set by the page through clickCategoryItem and cleared once the Back key returns the page to
	 * its category tab.
	 */
	private boolean isInSecondLevelPage = false;
	/**
	 * Compared in onActivityResult; a result for any other request code simply finishes the
	 * activity.
	 */
	private final int REQUEST_CODE_MENU_DIALOG_ACTIVITY = 0x00;
	private final int MENU_INDEX_BACK = 0x00;
	private final int MENU_INDEX_EXIT = 0x01;
	private final int MENU_INDEX_SETTINGS = 0x02;
	/**
	 * Two slots joined by a hyphen: package name, then state.
	 */
	private final String FORMAT_TRACK_LABEL_FOR_CLICK_TOPAPP = "%s-%s";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion_topapp);

		Intent intent = getIntent();
		// Must run before fillWebView: loading needs mWebView, and the bridges have to be
		// registered before the page loads to be visible to it.
		initWebView(intent);
		// Runs before any Back handling, because directBack depends on the mTopAppComeFrom it
		// stores.
		trackActionEvent(intent);
		fillWebView(intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent replaces the saved action and loads its URL into the existing WebView,
		// reusing the bridges added in onCreate.
		trackActionEvent(intent);
		fillWebView(intent);
		super.onNewIntent(intent);
	}

	private void initWebView(Intent intent) {
		mWebView = (WebView) findViewById(R.id.TopAppsWebView);
		mWebView.addJavascriptInterface(new DroidManager(), DroidManager.INTERFACE_NAME);
		mWebView.addJavascriptInterface(new TopAppJavaScriptInterface(), 
				TopAppJavaScriptInterface.INTERFACE_NAME);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUserAgent(0);
		webSettings.setLoadsImagesAutomatically(true);
	}

	private void fillWebView(Intent intent) {
		// The URL is passed to loadUrl unchanged.
		String url = intent.getDataString();
		LogHelper.d("TagForNotify","open TopApp url:\t" + url);
		webHtml(url);
	}

	private void trackActionEvent(Intent intent) {
		String action = intent.getAction();
		mTopAppComeFrom = action;
		LogHelper.d("TagForNotify","[trackActionEvent]action = " + action);

		// With no action, mTopAppComeFrom stays empty and directBack just finishes.
		if (TextUtils.isEmpty(action)) {
			LogHelper.e(TAG, "Come from other action, out of control");
			return;
		}

		if (action.equals(ACTION_FROM_NOTIFICATION)) {
			Bundle bundle = intent.getExtras();
			// The notification path expects a serializable TopAppAdInfo under the key
			// extraContent.
			TopAppAdInfo topAppAdInfo = (TopAppAdInfo) bundle.getSerializable("extraContent");
			if (null != topAppAdInfo) {
				// Stays 0 when SdcardAdStore has no cached spec; the value is only logged.
				int version = 0;
				TopAppSpec spec = SdcardAdStore.getCachedTopAppSpec();
				
				if (null != spec) {
					version = spec.getVersion();
				}
				LogHelper.d("TagForNotify","[trackActionEvent]Google track:: TopApp spec version = " + version);
				
			} else {
				LogHelper.e(TAG,"Intent bundle miss TopAppAdInfo extra param");
			}
		}

	}

	private void webHtml(String url) {
		// Any exception from loadUrl is printed and swallowed, so the activity stays open.
		try {
			mWebView.loadUrl(url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids double as order values, so Back is listed before Settings.
		menu.add(Menu.NONE, MENU_INDEX_BACK, MENU_INDEX_BACK, 
				R.string.promotion_menu_back)
		.setIcon(getResources().getDrawable(R.drawable.ic_menu_promotion_back));
        
        menu.add(Menu.NONE, MENU_INDEX_SETTINGS, MENU_INDEX_SETTINGS, 
        		R.string.promotion_menu_setting)
				.setIcon(getResources().getDrawable(R.drawable.ic_menu_promotion_settings));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case MENU_INDEX_BACK:
			directBack();
			break;
		case MENU_INDEX_SETTINGS:
			showToggleDialog();
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Returning false keeps the system menu closed, so only the custom dialog built from the
		// same Menu is shown.
		MenuDialog menuDialog = new MenuDialog(this);
		menuDialog.setMenu(featureId, menu);
		menuDialog.setDivideDrawable(
				new ColorDrawable(getResources().getColor(R.color.menu_item_divide)));
		menuDialog.show();
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		switch (keyCode) {
		// Back is always consumed here; every other key gets the default handling.
		case KeyEvent.KEYCODE_BACK:
			handleClickBackKey();
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	private void showToggleDialog() {
		Intent intent = new Intent(this, ToggleDialogActivity.class);
		startActivity(intent);
	}

	private void handleClickBackKey() {
		if (isInSecondLevelPage) {
			// Calls the page's switchTabs function to show the category tab rather than leaving
			// the activity.
			mWebView.loadUrl("javascript:switchTabs('category')");
			isInSecondLevelPage = false;
		} else {
			directBack();
		}
	}

	/**
	 * Every branch finishes the activity; only a start from a notification first sets result code
	 * 4097 for the caller.
	 */
	private void directBack() {
		if (TextUtils.isEmpty(mTopAppComeFrom)) {
			finish();
		} else {
			if (mTopAppComeFrom.equals(ACTION_FROM_INNER_TOPAPP_BTN)) {
				/**
				 * just finish to go back.
				 */
				finish();
			} else if (mTopAppComeFrom.equals(ACTION_FROM_NOTIFICATION)) {
				setResult(4097);
				finish();
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_MENU_DIALOG_ACTIVITY) {
			handleResultCode(resultCode);
		} else {
			finish();
		}
	}

	/**
	 * Result 0 closes this activity, 1 kills the whole process via ApkUtil, and any other code is
	 * ignored.
	 */
	private void handleResultCode(int resultCode) {
		switch (resultCode) {
		case 0:
			finish();
			break;
		case 1:
			ApkUtil.killProcess();
			break;
		default:
			break;
		}
	}
	
	/**
	 * With package name p and state new, the label is p-new.
	 */
	private String buildTrackLabelForClickTopAppBtn(Context context, String showNewState) {
		return String.format(FORMAT_TRACK_LABEL_FOR_CLICK_TOPAPP, ApkUtil.getPackageName(context), showNewState);
	}

	/**
	 * JavaScript interface.
	 */
	private final class TopAppJavaScriptInterface {
		/**
		 * Name under which the page reaches this object. WebView calls bridge methods on a
		 * background thread rather than the UI thread.
		 */
		public static final String INTERFACE_NAME = "TopAppJavaScriptInterface";

		@JavascriptInterface
		public void clickCategoryItem() {
			LogHelper.d(TAG, "WebPage has clickCategoryItem");
			isInSecondLevelPage = true;
		}
	}
	
	/**
	 * Gives the page the device's Android ID through getDocumentElement.
	 */
	private class DroidManager {
		public static final String INTERFACE_NAME = "DroidManager";

		private final String DEFAULT_VALUE = "android_id";

		@JavascriptInterface
		public String getDocumentElement() {
			String androidID;
			// An exception from the lookup is replaced by DEFAULT_VALUE, so the page still gets a
			// value back.
			try {
				androidID = Settings.System.getString(getContentResolver(),
						Settings.System.ANDROID_ID);
			} catch (Exception e) {
				androidID = DEFAULT_VALUE;
				e.printStackTrace();
			}
			return androidID;
		}
	}
}
