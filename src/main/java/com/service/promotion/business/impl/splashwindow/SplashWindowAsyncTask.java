/*
 * Syncs the promotion spec in the background and hands each part to its store. onPreExecute and
 * onPostExecute bracket a static running flag; doInBackground reads and parses the JSON, then
 * store caches the quit-promote images, saves the quit-promote text, raises the cached top-app
 * version and the new mark when the version is newer, and last saves the whole text with the time.
 * A successful sync refreshes the new-icon visibility.
 */
package com.service.promotion.business.impl.splashwindow;

import android.content.Context;
import android.os.AsyncTask;

import com.service.promotion.SDKPlatform;
import com.service.promotion.business.impl.acrosspromote.SdcardAcrossPromoteAdStore;
import com.service.promotion.business.impl.pref.QuitPromotePreferenceHelper;
import com.service.promotion.business.impl.pref.SplashWindowPreferenceHelper;
import com.service.promotion.business.impl.quitpromote.SdcardQuitPromoteAdStore;
import com.service.promotion.business.impl.topapp.SdcardAdStore;
import com.service.promotion.model.quitpromote.QuitPromoteAdInfo;
import com.service.promotion.model.quitpromote.QuitPromoteSpec;
import com.service.promotion.model.splashwindow.SplashWindowGroupSpec;
import com.service.promotion.model.topapps.TopAppSpec;
import com.service.promotion.service.PSServicesHelper;
import com.service.promotion.util.log.LogHelper;
import com.service.promotion.util.sdcard.CacheFileHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Syncs the spec with the promotion server, or with the test asset while the SDK is not
 * published, and keeps each module's part of it.
 */
public class SplashWindowAsyncTask extends AsyncTask<Void, Void, Boolean> {
	private static final String TAG = SplashWindowAsyncTask.class.getSimpleName();
	/**
	 * Set in onPreExecute and cleared in onPostExecute, so it reads true from just before the
	 * background work until its result is delivered.
	 */
	private static boolean sRunning = false;

	private final Context mContext;
	private final boolean mIs2Sync;
	private final SplashWindowAdJsonParseFactory mParseFactory = new SplashWindowAdJsonParseFactory();

	public SplashWindowAsyncTask(Context context, boolean is2Sync) {
		// The application context outlives any Activity that started the task.
		mContext = context.getApplicationContext();
		mIs2Sync = is2Sync;
	}

	public static boolean isSplashWindowAsyncTaskRunning() {
		return sRunning;
	}

	@Override
	protected void onPreExecute() {
		sRunning = true;
	}

	/**
	 * True when a new spec was stored. A failed sync counts one of today's retries.
	 */
	@Override
	protected Boolean doInBackground(Void... params) {
		// A task built with is2Sync false does nothing and counts no retry.
		if (!mIs2Sync) {
			LogHelper.d(TAG, "[doInBackground]Not the time to sync spec.");
			return false;
		}
		try {
			InputStream in = SDKPlatform.getPublishState() ? new URL(SDKPlatform.SERVERURL).openStream()
					: mContext.getAssets().open(SDKPlatform.ASSETS_FILE_NAME_TEST_JSON);
			String content = CacheFileHelper.read(in);
			SplashWindowGroupSpec groupSpec = mParseFactory.parseGroupSpec(content);
			// Treating unparseable text as an IOException makes it count as a failed sync too.
			if (groupSpec == null) {
				throw new IOException("Not a spec: " + content);
			}
			store(content, groupSpec);
			LogHelper.d(TAG, "[doInBackground]Spec synced.");
			return true;
		} catch (IOException e) {
			LogHelper.e(TAG, "[doInBackground]Sync spec failed: " + e);
			SplashWindowPreferenceHelper.increaseTodayRetryTimesForSyncSpec(mContext);
			return false;
		}
	}

	/**
	 * The ad images are fetched first, so a spec is stored only once its images are cached.
	 */
	private void store(String content, SplashWindowGroupSpec groupSpec) throws IOException {
		String quitPromoteContent = groupSpec.getQuitPromoteSpecContent();
		// Text that is present but not a valid quit-promote spec downloads nothing, yet it is
		// still stored below, and getSpec then returns null for it.
		QuitPromoteSpec quitPromoteSpec = (quitPromoteContent == null) ? null
				: mParseFactory.parseQuitPromoteSpec(quitPromoteContent);
		if (quitPromoteSpec != null) {
			for (QuitPromoteAdInfo adInfo : quitPromoteSpec.getAdInfos()) {
				// A failed download throws out of store, so neither the spec text nor the top-app
				// version of this sync is saved.
				SdcardQuitPromoteAdStore.downloadImage(adInfo.getMediaContent());
			}
		}
		QuitPromotePreferenceHelper.setSpec(mContext, quitPromoteContent);

		// A top-app spec newer than the cached one brings the new mark.
		TopAppSpec topAppSpec = groupSpec.getTopAppSpec();
		TopAppSpec cachedTopAppSpec = SdcardAdStore.getCachedTopAppSpec();
		// For example, cached version 2 and synced 3 caches 3 and sets the new mark; synced 3 with
		// cached 3 changes nothing.
		if ((topAppSpec != null)
				&& ((cachedTopAppSpec == null) || (topAppSpec.getVersion() > cachedTopAppSpec.getVersion()))) {
			SdcardAdStore.setCachedTopAppSpec(topAppSpec);
			SdcardAcrossPromoteAdStore.setNeedShowNewMarkState(true);
		}
		// Saved last, so the stored time marks a sync whose other parts are all in place.
		SplashWindowPreferenceHelper.setSplashWindowSpec(mContext, content, System.currentTimeMillis());
	}

	@Override
	protected void onPostExecute(Boolean synced) {
		sRunning = false;
		if (synced) {
			PSServicesHelper.refreshNewIconVisibility();
		}
	}
}
