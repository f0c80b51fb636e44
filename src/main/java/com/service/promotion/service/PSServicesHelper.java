/*
 * Static entry point for a promotion SDK: it holds the app context, on/off switches for each ad
 * type, theme and icon settings, and a list of new-mark listeners. start checks that the default
 * skip-button asset exists, then posts two messages to a shared Handler. The first pushes the
 * current new-mark state to every registered listener. The second launches the splash-window
 * background task, which gets a sync flag computed from the stored spec's request interval,
 * network availability and a per-day retry limit kept in preferences. Other methods open the
 * top-app page or the quit activity, and clear the new-mark flag with a broadcast when the top-app
 * button is clicked.
 */
package com.service.promotion.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.service.promotion.R;
import com.service.promotion.SDKPlatform;
import com.service.promotion.business.impl.acrosspromote.NewMarkStateReceiver;
import com.service.promotion.business.impl.acrosspromote.SdcardAcrossPromoteAdStore;
import com.service.promotion.business.impl.pref.SplashWindowPreferenceHelper;
import com.service.promotion.business.impl.pref.TopAppPreferenceHelper;
import com.service.promotion.business.impl.splashwindow.SplashWindowAdJsonParseFactory;
import com.service.promotion.business.impl.splashwindow.SplashWindowAsyncTask;
import com.service.promotion.business.impl.topapp.SdcardAdStore;
import com.service.promotion.model.splashwindow.SplashWindowGroupSpec;
import com.service.promotion.model.splashwindow.SplashWindowSpec;
import com.service.promotion.model.topapps.listener.NewMarkStateListener;
import com.service.promotion.ui.quitpromote.QuitActivity;
import com.service.promotion.ui.topapp.TopAppActivity;
import com.service.promotion.util.NetworkHelper;
import com.service.promotion.util.SDCardManager;
import com.service.promotion.util.apk.ApkUtil;
import com.service.promotion.util.date.DateUtil;
import com.service.promotion.util.log.LogHelper;
import com.service.promotion.util.sdcard.CacheFileHelper;
import com.service.promotion.util.tracker.PromotionTrackerHelper;

import java.util.ArrayList;

public class PSServicesHelper {

	private static final String TAG = PSServicesHelper.class.getSimpleName();

	public static final int ICON_RES_ID_UNKNOWN = -1;
	/**
	 * Shared by every static method here. The splash sync path reads it when its message is
	 * handled, so init or start must have run first.
	 */
	private static Context mContext;

	private static final int MSG_REFRESH_NEW_ICON_VISIBLE_STATE = 1;
	private static final int MSG_SYNC_SPLASH_WINDOW_SERVICE = 2;



	/**
	 * One parser instance is reused for every sync check, which is why it is static rather than
	 * created per call.
	 */
	private static SplashWindowAdJsonParseFactory sSplashWindowAdJsonParseFactory = new SplashWindowAdJsonParseFactory();
	
	/*==================SDK master enable/disable(Start)==================*/
	private static boolean DEFAULT_ENABLE_SPLASH_WINDOW_AD = true;
	/**
	 * These switches are plain static fields that start true and are not persisted, so each value
	 * lasts only as long as the process and must be set again after a restart.
	 */
	private static boolean enableSplashWindowAd =DEFAULT_ENABLE_SPLASH_WINDOW_AD;
	
	private static boolean DEFAULT_ENABLE_NOTIFICATION_AD = true;
	private static boolean enableNotificationAd = DEFAULT_ENABLE_NOTIFICATION_AD;
	
	private static boolean DEFAULT_ENABLE_ACROSS_PROMOTE_AD = true;
	private static boolean enableAcrossPromoteAd = DEFAULT_ENABLE_ACROSS_PROMOTE_AD;
	
	private static boolean DEFAULT_ENABLE_NEW_MARK_AD = true;
	private static boolean enableNewMarkAd = DEFAULT_ENABLE_NEW_MARK_AD;
	
	private static boolean DEFAULT_ENABLE_QUIT_PROMOTE_AD = true;
	private static boolean enableQuitPromoteAd = DEFAULT_ENABLE_QUIT_PROMOTE_AD;
	/*==================SDK master enable/disable(End)==================*/


	private static Handler handler = new Handler() {
		// The handler is created with the no-argument constructor, so it is bound to the Looper of
		// the thread that first initializes this class. Both message kinds therefore run later on
		// that thread, in the order they were sent.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MSG_REFRESH_NEW_ICON_VISIBLE_STATE:
				checkNewMarkShowStateAsync();
				break;

			case MSG_SYNC_SPLASH_WINDOW_SERVICE:
				startSplashWindowAsyncTask();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	private static void startSplashWindowAsyncTask() {
		// The guard keeps at most one splash task running. A second request while one is in flight
		// is only logged and dropped, not queued.
		if (!SplashWindowAsyncTask.isSplashWindowAsyncTaskRunning()) {
			//To sync with server every day, check whether time now is to sync with server
			boolean is2Sync = isTimeToSyncSpec(mContext);
			SplashWindowAsyncTask task = new SplashWindowAsyncTask(mContext, is2Sync);
			task.execute();
		} else {
			LogHelper.w(
					TAG,
					"[startSplashWindowAsyncTask][SplashWindowAsyncTask]kernel Async Task is running, just return back.");
		}
	}
	
	private static boolean isTimeToSyncSpec(Context context) {
		// With a null stored spec bPassIntervalForServer stays false, so the method returns false
		// without checking the network or the daily limit.
		boolean is2Sync = false;
		boolean bPassIntervalForServer = false;
		SplashWindowSpec spec = SplashWindowPreferenceHelper
				.getSplashWindowSpec(context);
		if (spec != null) {
			String groupSpecString = spec.getSpecContent();
			// Empty content and content that fails to parse are both handled as having nothing
			// cached, so either one forces a sync attempt.
			if (TextUtils.isEmpty(groupSpecString)) {
				// No spec content stored yet, so need sync with server
				bPassIntervalForServer = true;
			} else {
				SplashWindowGroupSpec groupSpec = sSplashWindowAdJsonParseFactory
						.parseGroupSpec(groupSpecString);
				if (groupSpec != null) {
					long requestFrequency = groupSpec.getRequestFrequency();
					long lastSyncTime = SplashWindowPreferenceHelper
							.getLastSyncSpecTime(context);
					bPassIntervalForServer = hasPassIntervalTimeForSyncWithServer(lastSyncTime, requestFrequency);
				} else {
					LogHelper.v("TagForQuit",
							"[isTimeToSyncSpec]No cache data for next trigger time");
					LogHelper.v("TagForQuit",
							"[isTimeToSyncSpec]First install? clear sdcard? sync new spec?");

					bPassIntervalForServer = true;
				}
			}
		}
		
		// The daily check runs last because it has side effects. Reaching it only after the
		// interval and network checks pass means a refused or offline attempt never touches the
		// stored date or retry count.
		if (bPassIntervalForServer) {
			if (NetworkHelper.isNetworkAvailable(context)) {
				is2Sync = isTimeForTodaySyncTopApp(context);
			} else {
				LogHelper.e(TAG, "[isTimeToSyncSpec]Net work is BAD...STOP");
			}
		}
		
		return is2Sync;
	}
	
	/**
	 * An empty stored date is handled like a new day: today's date is saved and the retry count
	 * reset. Dates are compared as the strings from getCurrentDateAsString, so the day boundary
	 * is whatever that format resolves.
	 */
	private static boolean isTimeForTodaySyncTopApp(Context context) {
		// A stored count from 0 through 5 allows a sync and 6 or more refuses it. For example, a
		// count of 5 returns true and a count of 6 returns false until the date changes.
		boolean is2Sync = false;
		String lastSyncSpecDate = SplashWindowPreferenceHelper
				.getLastSyncSpecDate(context);
		String currentDate = DateUtil.getCurrentDateAsString();
		LogHelper.d("TagForQuit", "[Checkout]Last sync TopApp Date = " + lastSyncSpecDate); 
		if (!TextUtils.isEmpty(lastSyncSpecDate)) {
			if (currentDate.equals(lastSyncSpecDate)) {
				// Same day
				int todayRetryTimes = SplashWindowPreferenceHelper
						.getTodayRetryTimesForSyncSpec(context);
				LogHelper.d("TagForQuit",
						"[Checkout]Today retry times = " + todayRetryTimes);
				is2Sync = (todayRetryTimes <= 5);
				if (is2Sync) {
					LogHelper.d("TagForQuit", "[Checkout][YES]Today allow sync.");
				} else {
					LogHelper.v("TagForQuit",
							"[Checkout][NO]Today no time to sync.");
				}
			} else {
				// New day
				LogHelper.d("TagForQuit", "[Checkout]It's new day");
				LogHelper.d("TagForQuit",
						"[Checkout]Set Date = " + currentDate);
				SplashWindowPreferenceHelper.setLastSyncSpecDate(
						context, currentDate);
				LogHelper.d("TagForQuit",
						"[Checkout]Reset today retry times = 1");
				SplashWindowPreferenceHelper
						.resetTodayRetryTimesForSyncSpec(context);
				is2Sync = true;
			}
		} else {
			LogHelper
					.d("TagForQuit",
							"[isTimeForTodaySyncTopApp]First install? OR has clear data?");
			SplashWindowPreferenceHelper.setLastSyncSpecDate(context,
					currentDate);
			SplashWindowPreferenceHelper
					.resetTodayRetryTimesForSyncSpec(context);
			is2Sync = true;
		}
		return is2Sync;
	}
	
	private static boolean hasPassIntervalTimeForSyncWithServer(
			long lastSyncSpecTime, long intervalTime) {
		boolean hasPass = false;
		long currentTime = System.currentTimeMillis();
		LogHelper.d("TagForQuit",
				"Last sync time = " + DateUtil.getDateAsString(lastSyncSpecTime));
		LogHelper.d("TagForQuit",
				"Interval time = " + DateUtil.getMillisecondAsString(intervalTime));
		// Math.abs makes a stored time in the future count as elapsed distance too. Example: last
		// sync at 10:00 with a one-hour interval (3600000 ms) and the current time 11:30 gives a
		// diff of 5400000, which is greater than 3600000, so the sync proceeds. A diff exactly
		// equal to the interval does not pass.
		long diff = Math.abs(currentTime - lastSyncSpecTime);
		hasPass = (diff > intervalTime);
		if (hasPass) {
			LogHelper.d("TagForQuit",
					"[Checkout][HAS Pass] sync server interval time.");
		} else {
			LogHelper.v("TagForQuit",
					"[Checkout][NOT Pass] sync server interval time...STOP");
		}
		return hasPass;
	}

	public static void init(Context context) {
		// Only stores the context. Unlike start, it runs no asset check and posts no messages.
		mContext = context;
	}

	public static void start(Context context) {
		mContext = context;

		// Fails fast with an exception instead of running without the skip image, so the splash
		// flow never starts when the asset is missing or cannot be decoded.
		if (!checkSplashWindowDefaultSkipImage(context)) {
			throw new IllegalArgumentException(
					"Please ensure /asets/default_splash_window_skip_btn_bg.png exist.");
		}
		LogHelper.d(TAG, "[check assets file]splash window default skip image...OK");

		// Both calls only post messages. The listener refresh is queued before the splash sync, so
		// listeners are notified first when the handler runs.
		refreshNewIconVisibility();
		handler.sendEmptyMessage(MSG_SYNC_SPLASH_WINDOW_SERVICE);
	}
	
	public static boolean isEnableSplashWindowAd() {
		return enableSplashWindowAd;
	}

	public static void setEnableSplashWindowAd(boolean enableSplashWindowAd) {
		PSServicesHelper.enableSplashWindowAd = enableSplashWindowAd;
	}

	public static boolean isEnableNotificationAd() {
		return enableNotificationAd;
	}

	public static void setEnableNotificationAd(boolean enableNotificationAd) {
		PSServicesHelper.enableNotificationAd = enableNotificationAd;
	}

	public static boolean isEnableAcrossPromoteAd() {
		return enableAcrossPromoteAd;
	}

	public static void setEnableAcrossPromoteAd(boolean enableAcrossPromoteAd) {
		PSServicesHelper.enableAcrossPromoteAd = enableAcrossPromoteAd;
	}

	public static boolean isEnableNewMarkAd() {
		return enableNewMarkAd;
	}

	public static void setEnableNewMarkAd(boolean enableNewMarkAd) {
		PSServicesHelper.enableNewMarkAd = enableNewMarkAd;
	}

	public static boolean isEnableQuitPromoteAd() {
		return enableQuitPromoteAd;
	}

	public static void setEnableQuitPromoteAd(boolean enableQuitPromoteAd) {
		PSServicesHelper.enableQuitPromoteAd = enableQuitPromoteAd;
	}
	
	/*------------------Splash Window(Start)------------------*/
	private static boolean checkSplashWindowDefaultSkipImage(Context context) {
		// The bitmap is decoded only to test that it exists. A null result fails the check.
		Bitmap defaultSkipImage = CacheFileHelper
				.readBitmapFromAsset(
						context,
						SDKPlatform.DEFAULT_ASSETS_SKIP_BUTTON_NAME);
		return (defaultSkipImage != null);
	}
	/*------------------Splash Window(End)------------------*/


	/*------------------Across Promote(Start)------------------*/
	private static ArrayList<NewMarkStateListener> sNewMarkStateListeners = new ArrayList<NewMarkStateListener>();
	
	public static void refreshNewIconVisibility() {
		// Defers the listener notification to the handler's thread instead of running it on the
		// caller's thread.
		handler.sendEmptyMessage(MSG_REFRESH_NEW_ICON_VISIBLE_STATE);
	}

	public static void addNewMarkStateListener(NewMarkStateListener listener) {
		// Plain ArrayList with no duplicate check: adding a listener twice means it is notified
		// twice, and remove drops only one occurrence.
		sNewMarkStateListeners.add(listener);
	}

	public static void removeNewMarkStateListener(NewMarkStateListener listener) {
		sNewMarkStateListeners.remove(listener);
	}

	public static boolean checkNewMarkShowState() {
		return SdcardAcrossPromoteAdStore.isNeedShowNewMark();
	}

	public static void checkNewMarkShowStateAsync() {
		// The flag is read once and the same result goes to every listener. Listeners must not add
		// or remove themselves inside showNewMark or hideNewMark, because the for-each iterator
		// would throw ConcurrentModificationException.
		boolean show = SdcardAcrossPromoteAdStore.isNeedShowNewMark();
		for (NewMarkStateListener listener : sNewMarkStateListeners) {
			if (show) {
				listener.showNewMark();
			} else {
				listener.hideNewMark();
			}
		}
	}
	/*------------------Across Promote(End)------------------*/

	/*------------------Top Apps(Start)------------------*/
	private static String sTopAppThemeType = "red";
	
	/**
	 * Defaults to "red" and is inserted into both top-app URLs. A null value would appear as the
	 * text "null" in the query string.
	 */
	public static void setTopAppThemeType(String themeType) {
		sTopAppThemeType = themeType;
	}
	
	public static String getTopAppThemeType() {
		return sTopAppThemeType;
	}

	/*------------------Top Apps(End)------------------*/

	/*------------------Across Promote Notification(Start)------------------*/
	private static int sAcrossPromoteNotificationIconResId = ICON_RES_ID_UNKNOWN;
	
	public static void setTriggerParams(Activity context, int timesToFirstTrigger, int timesForIntervalTrigger) {
		// Passes the counts straight to TopAppPreferenceHelper, which checkTimeToShowTipDialog
		// later consults through isTimesForTrigger.
		TopAppPreferenceHelper.setTimesForTrigger(context, timesToFirstTrigger, timesForIntervalTrigger);
	}

	/**
	 * Holds ICON_RES_ID_UNKNOWN (-1) until a resource id is set, so readers must check for -1
	 * before using it.
	 */
	public static void setAcrossPromoteNotificationIconResId(int iconResId) {
		sAcrossPromoteNotificationIconResId = iconResId;
	}
	
	public static int getAcrossPromoteNotificationIconResId() {
		return sAcrossPromoteNotificationIconResId;
	}

	
	public static boolean checkTimeToShowTipDialog(Activity activity) {
		boolean showTip = false;
		
		// When global notification is already enabled the tip is never shown. Only when it is off
		// does the trigger counter in preferences decide.
		boolean enabledGlobalNotification = SdcardAdStore.isEnableGlobalNotification(activity);
		if (!enabledGlobalNotification) {
			showTip = TopAppPreferenceHelper.isTimesForTrigger(activity);
		}
		
		return showTip;
	}

	public static void handleTopAppClickEvent(Activity context, boolean isNeedShowNewMark) {
		handleTopAppClickEvent(context, isNeedShowNewMark, false);
	}
	
	public static void handleTopAppClickEvent(Activity context, boolean isNeedShowNewMark, boolean skipJumpTopAppWebPage) {
		// clear the new mark flag.
		if (isNeedShowNewMark) {
			// The stored flag is cleared before the broadcast goes out, so a receiver that reads
			// the state when the broadcast arrives sees it as off.
			SdcardAcrossPromoteAdStore.setNeedShowNewMarkState(false);
			Intent intent = new Intent(NewMarkStateReceiver.ACTION_REFRESH_NEW_MARK_STATE);
			context.sendBroadcast(intent);
		}
	
		// The SD card check and the global-notification check below only decide which early return
		// and log line are used. On every path the hot-game page opens unless
		// skipJumpTopAppWebPage is true.
		if (!SDCardManager.isSDCardPrepared()) {
			LogHelper.d("TagForTopApp", "SDcard is NOT prepared, so just jump Top App Activity");
			if (!skipJumpTopAppWebPage) {
				jumpTopAppWebPageHotGame(context);
			} else {
				LogHelper.d("TagForTopApp", "skip jump top app web page");
			}
			return;
		}

		boolean hasEnabled = SdcardAdStore.isEnableGlobalNotification(context);
		if (hasEnabled) {
			if (!skipJumpTopAppWebPage) {
				jumpTopAppWebPageHotGame(context);
			} else {
				LogHelper.d("TagForTopApp", "skip jump top app web page");
			}
			return;
		} 

		if (!skipJumpTopAppWebPage) {
			jumpTopAppWebPageHotGame(context);
		} else {
			LogHelper.d("TagForTopApp", "skip jump top app web page");
		}
	}
	
	private static void jumpTopAppWebPageHotGame(Activity context) {
		Intent intent = new Intent(context, TopAppActivity.class);
		intent.setAction(TopAppActivity.ACTION_FROM_INNER_TOPAPP_BTN);
		// FLAG_ACTIVITY_SINGLE_TOP reuses a TopAppActivity that is already on top instead of
		// stacking a new one. The result comes back to the caller with request code 0.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The id passed here is not used by the hot-game URL, which carries only the theme and the
		// package name.
		intent.setData(Uri.parse(buildTopAppWebpageUrlForHotGame(context, 0)));
		intent.putExtra("extraContent", PromotionTrackerHelper.TOPAPP_TAIL_NOT_NEW);
		context.startActivityForResult(intent,0);
	}
	
	private static void jumpTopAppWebPage(Activity context) {
		Intent intent = new Intent(context, TopAppActivity.class);
		intent.setAction(TopAppActivity.ACTION_FROM_INNER_TOPAPP_BTN);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setData(Uri.parse(buildTopAppWebpageUrl(context, 0)));
		intent.putExtra("extraContent", PromotionTrackerHelper.TOPAPP_TAIL_NOT_NEW);
		context.startActivityForResult(intent,0);
	}

	private static boolean isTimeToShowDialog(Context context) {
		boolean isTime = false;

		int clickTopAppTimes = SdcardAdStore
				.getIntForClickTopAppTimes(context);
		// Returns true on every third call, counting from zero. Stored counts of 0, 3 and 6 give
		// true, and 1, 2, 4 and 5 give false. The count is incremented and saved on every call,
		// whatever the result.
		isTime = (clickTopAppTimes % 3 == 0);
		clickTopAppTimes++;

		SdcardAdStore.setClickTopAppTimes(context, clickTopAppTimes);
		return isTime;

	}

	public static String buildTopAppWebpageUrl(Context context, int id) {
		String packageName = ApkUtil.getPackageName(context);
		
		// The query carries the host package name, the item id and the current theme. Example:
		// package com.example.game, id 7 and theme red give
		// currentpn=com.example.game&itemid=7&theme=red.
		return String.format("http://www.topapps.example/topapp.aspx?currentpn=%s&itemid=%d&theme=%s", packageName, id, sTopAppThemeType);
	}
	
	public static String buildTopAppWebpageUrlForHotGame(Context context, int id) {
		String packageName = ApkUtil.getPackageName(context);
		
		return String.format("http://www.topapps.example/game/?theme=%s&currentpn=%s", sTopAppThemeType, packageName);
	}

	private static void showSimpleTipDialog(final Context context) {
		// Because the dialog cannot be cancelled, the user must pick a button. Only the positive
		// button changes state, by enabling this app's notification flag. The negative button just
		// closes the dialog.
		new AlertDialog.Builder(context)
				.setTitle(R.string.promotion_notification_tip_dailog_title)
				.setMessage(R.string.promotion_notification_tip_dailog_message)
				.setCancelable(false)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// global config for notification flag to be
								// enabled.
								SdcardAdStore
										.enableSelfAppNotificationState(context);
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();
	}

	public static void showQuitPromoteDialog(Context context) {
		// The cancelable setting is static on QuitActivity, so it must be set before the activity
		// starts. Each call overwrites whatever the previous call stored.
		QuitActivity.setCancelable(QuitActivity.DEFAULT_CANCELABLE);
		context.startActivity(new Intent(context, QuitActivity.class));
	}
	
	public static void showQuitPromoteDialog(Context context, boolean isCancelable) {
		// Uses the caller's value instead of DEFAULT_CANCELABLE. It is still shared state, so it
		// also affects any later launch that does not set it again.
		QuitActivity.setCancelable(isCancelable);
		context.startActivity(new Intent(context, QuitActivity.class));
	}

	/*------------------Across Promote Notification(End)------------------*/
}
