/*
 * Robolectric tests of how the promotion service syncs its spec at start. They check what it
 * stores, when it syncs again, how failed tries are counted per day, and what happens with no
 * network or an unpublished SDK. Each test launches the game screen through AppHost. The first
 * test shows that launching already runs one sync. Tests then change stored preferences and call
 * restart to run another sync.
 */
package com.service.promotion.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.alien.game.renrenor.R;
import com.service.promotion.SDKPlatform;
import com.service.promotion.business.impl.acrosspromote.SdcardAcrossPromoteAdStore;
import com.service.promotion.business.impl.pref.QuitPromotePreferenceHelper;
import com.service.promotion.business.impl.pref.SplashWindowPreferenceHelper;
import com.service.promotion.business.impl.quitpromote.SdcardQuitPromoteAdStore;
import com.service.promotion.util.sdcard.CacheFileHelper;

import net.ixsafen.forever.MyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;

import stub.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SpecSyncTest {
	/**
	 * Stub file whose content the first sync is expected to store as the spec.
	 */
	private static final String SERVER_SPEC = "stubs/promotion-server/services";
	private MyActivity mScreen;

	@Before
	public void setUp() throws Exception {
		AppHost.setUp();
		mScreen = AppHost.launch().get();
	}

	private String storedSpec() {
		return SplashWindowPreferenceHelper.getSplashWindowSpec(mScreen).getSpecContent();
	}

	/**
	 * Starts the service again on the same screen and waits for its sync to finish, so the
	 * assertions see the outcome.
	 */
	private void restart() throws InterruptedException {
		PSServicesHelper.start(mScreen);
		AppHost.awaitSync();
	}

	@Test
	public void firstStartSyncsSpecAndAdImagesFromServer() throws Exception {
		assertEquals(CacheFileHelper.read(new FileInputStream(SERVER_SPEC)), storedSpec());
		assertEquals(2, QuitPromotePreferenceHelper.getSpec(mScreen).getVersion());
		assertNotNull(SdcardQuitPromoteAdStore.fetchImage("http://www.promo-service.example/img/puzzle.png"));
		assertNotNull(SdcardQuitPromoteAdStore.getCacheFile("http://www.promo-service.example/img/racer.gif"));
		assertTrue(System.currentTimeMillis() - SplashWindowPreferenceHelper.getLastSyncSpecTime(mScreen) < 60000);
	}

	@Test
	public void syncsAgainOnlyOnceTheRequestFrequencyHasPassed() throws Exception {
		// 86400000 ms = 24 × 3600 × 1000, so one day earlier. A last sync at dayAgo + 1000 is just
		// under a day old and must not trigger a resync; one at dayAgo - 1000 is just over a day
		// old and must.
		long dayAgo = System.currentTimeMillis() - 86400000L;
		SplashWindowPreferenceHelper.setSplashWindowSpec(mScreen, storedSpec(), dayAgo + 1000);
		restart();
		assertEquals(dayAgo + 1000, SplashWindowPreferenceHelper.getLastSyncSpecTime(mScreen));

		SplashWindowPreferenceHelper.setSplashWindowSpec(mScreen, storedSpec(), dayAgo - 1000);
		restart();
		assertTrue(SplashWindowPreferenceHelper.getLastSyncSpecTime(mScreen) > dayAgo);
	}

	@Test
	public void unreadableStoredSpecSyncsAgain() throws Exception {
		SplashWindowPreferenceHelper.setSplashWindowSpec(mScreen, "not json", System.currentTimeMillis());
		restart();
		assertEquals(CacheFileHelper.read(new FileInputStream(SERVER_SPEC)), storedSpec());
	}

	@Test
	public void failedSyncsCountRetriesAndTheSixthTryOfADayIsRefused() throws Exception {
		// An empty spec with a last sync time of 0 makes each restart try to sync.
		SplashWindowPreferenceHelper.setSplashWindowSpec(mScreen, "", 0);
		// With the HTTP proxy port set to 1, each restart's sync is expected to fail, and the
		// day's retry count climbs from 2 to 6.
		System.setProperty("http.proxyPort", "1");
		for (int i = 2; i <= 6; i++) {
			restart();
			assertEquals(i, SplashWindowPreferenceHelper.getTodayRetryTimesForSyncSpec(mScreen));
		}
		restart();
		assertEquals("refused, so not counted", 6, SplashWindowPreferenceHelper.getTodayRetryTimesForSyncSpec(mScreen));

		// Moving the stored sync date to a past day resets the count, so the next failed try
		// counts as 2 again.
		SplashWindowPreferenceHelper.setLastSyncSpecDate(mScreen, "2000-01-01");
		restart();
		assertEquals("a new day allows a try again", 2, SplashWindowPreferenceHelper.getTodayRetryTimesForSyncSpec(mScreen));
	}

	@Test
	public void noNetworkNoSync() throws Exception {
		SplashWindowPreferenceHelper.setSplashWindowSpec(mScreen, "", 0);
		// Clearing the active network makes NetworkHelper report none, so the empty spec must stay
		// as it is.
		shadowOf((ConnectivityManager) mScreen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		restart();
		assertEquals("", storedSpec());
	}

	@Test
	public void unpublishedSdkTakesTheSpecFromTheTestAsset() throws Exception {
		SplashWindowPreferenceHelper.setSplashWindowSpec(mScreen, "", 0);
		// The publish state is static, so the finally block restores it for later tests even if
		// restart throws.
		SDKPlatform.setPublishState(false);
		try {
			restart();
		} finally {
			SDKPlatform.setPublishState(true);
		}
		assertEquals(CacheFileHelper.read(mScreen.getAssets().open(SDKPlatform.ASSETS_FILE_NAME_TEST_JSON)), storedSpec());
		// The test asset carries spec version 1, where the server's spec has version 2.
		assertEquals(1, QuitPromotePreferenceHelper.getSpec(mScreen).getVersion());
	}

	@Test
	public void newerTopAppSpecShowsTheNewMarkAndTopAppsClickClearsIt() throws Exception {
		View newFlag = mScreen.findViewById(R.id.TopAppNewFlag);
		// The launch's sync already brought a newer Top Apps spec, so the new flag starts out
		// visible.
		assertEquals(View.VISIBLE, newFlag.getVisibility());

		mScreen.findViewById(R.id.TopAppButton).performClick();
		AppHost.awaitSync();
		assertFalse(SdcardAcrossPromoteAdStore.isNeedShowNewMark());
		assertEquals(View.GONE, newFlag.getVisibility());

		// Resyncing fetches the same version again, which must not bring the mark back.
		SplashWindowPreferenceHelper.setSplashWindowSpec(mScreen, "", 0);
		restart();
		assertEquals("the same version brings no new mark", View.GONE, newFlag.getVisibility());
	}
}
