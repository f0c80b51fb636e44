/*
 * Robolectric tests of the quit promotion dialog: which ad is chosen, how it is shown, what each
 * button opens, and which display, ignore and click counts are recorded. Back on the game screen
 * starts QuitActivity. pressBackOnGameScreen builds that activity from the started intent, runs
 * the main looper and takes the latest dialog. click presses a view and returns the data URI of
 * whatever the quit activity then started.
 */
package com.service.promotion.ui.quitpromote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.service.promotion.R;
import com.service.promotion.business.impl.pref.QuitPromotePreferenceHelper;
import com.service.promotion.business.impl.quitpromote.QuitPromoteAdStore;
import com.service.promotion.business.impl.quitpromote.SdcardQuitPromoteAdStore;
import com.service.promotion.service.PSServicesHelper;

import net.ixsafen.forever.MyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import stub.AppHost;

@RunWith(RobolectricTestRunner.class)
public class QuitDialogTest {
	private static final String PUZZLE_IMAGE = "http://www.promo-service.example/img/puzzle.png";
	private MyActivity mScreen;
	private QuitActivity mQuitActivity;
	private QuitDialog mDialog;

	@Before
	public void setUp() throws Exception {
		AppHost.setUp();
		mScreen = AppHost.launch().get();
	}

	private void pressBackOnGameScreen() {
		mScreen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		showStartedDialog();
	}

	/**
	 * The dialog is shown from QuitActivity, so the intent the game screen started must be built
	 * into a real activity, and the main looper idled, before the dialog can be fetched.
	 */
	private void showStartedDialog() {
		Intent intent = shadowOf(mScreen).getNextStartedActivity();
		mQuitActivity = Robolectric.buildActivity(QuitActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		mDialog = (QuitDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Every button is expected to close the dialog and finish QuitActivity; the return value is
	 * null when nothing was started.
	 */
	private String click(int id) {
		mDialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(mDialog.isShowing());
		assertTrue(mQuitActivity.isFinishing());
		Intent started = shadowOf(mQuitActivity).getNextStartedActivity();
		return (started == null) ? null : started.getDataString();
	}

	private int times(String kind, int adId) {
		return QuitPromotePreferenceHelper.getTimes(mScreen, kind, adId);
	}

	@Test
	public void backShowsTheChosenImageAdAndInstallOpensItsMarketPage() {
		// With no counts yet, ad 1, an image ad, is chosen. Its title, icon and a bitmap
		// background fill the dialog, one display is counted, and the middle button reads Install.
		pressBackOnGameScreen();
		assertEquals("God Bubble", ((TextView) mDialog.findViewById(R.id.QuitPromoteTitleTextView)).getText());
		assertNotNull(mDialog.findViewById(R.id.QuitPromoteDialogIconImageView).getBackground());
		View adImage = mDialog.findViewById(R.id.QuitPromoteAdImageView);
		assertTrue(adImage.getBackground() instanceof BitmapDrawable);
		assertEquals(1, times(QuitPromotePreferenceHelper.TIMES_DISPLAY, 1));
		assertEquals("Install", ((TextView) mDialog.findViewById(R.id.QuitPromoteMiddleTextView)).getText());

		assertEquals("market://details?id=com.example.puzzle", click(R.id.QuitPromoteMiddleButton));
		// Install opens the market page and counts one click without install for ad 1.
		assertEquals(1, QuitPromotePreferenceHelper.getCurrentClickNotInstallTimes(mScreen, 1));
	}

	@Test
	public void gifAdShowsInTheGifView() {
		// After five displays of ad 1, the test expects ad 2, whose image is a GIF, to be chosen.
		for (int i = 0; i < 5; i++) {
			QuitPromotePreferenceHelper.increaseTimes(mScreen, QuitPromotePreferenceHelper.TIMES_DISPLAY, 1);
		}
		pressBackOnGameScreen();
		View gifView = mDialog.findViewById(R.id.QuitPromoteAdGifView);
		assertEquals(View.VISIBLE, gifView.getVisibility());
		assertEquals(View.GONE, mDialog.findViewById(R.id.QuitPromoteAdImageView).getVisibility());
		// 30 is the decoded GIF's intrinsic width, which shows the GifView decoded the cached
		// image.
		assertEquals("the GIF's width", 30, ((ImageView) gifView).getDrawable().getIntrinsicWidth());
		assertEquals("market://details?id=com.example.racer", click(R.id.QuitPromoteAdGifView));
		assertEquals(1, QuitPromotePreferenceHelper.getCurrentClickNotInstallTimes(mScreen, 2));
	}

	@Test
	public void quitAndMoreCountTheAdAsIgnoredAndDoWhatTheySay() {
		pressBackOnGameScreen();
		// Quit starts nothing and kills the process; Robolectric's process shadow records the kill
		// instead of performing it.
		assertNull(click(R.id.QuitPromoteLeftButton));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		pressBackOnGameScreen();
		assertEquals("http://www.promo-service.example/game/?theme=green&currentpn=com.alien.game.renrenor",
				click(R.id.QuitPromoteRightButton));
		// Quit and More each counted one ignore, giving 2.
		assertEquals(2, times(QuitPromotePreferenceHelper.TIMES_IGNORE, 1));
	}

	@Test
	public void withoutAnAdTheDefaultPictureAndAboutShow() {
		// A null spec leaves no ad, so the dialog falls back to the default picture and an About
		// button that opens this game's own market page.
		QuitPromotePreferenceHelper.setSpec(mScreen, null);
		pressBackOnGameScreen();
		assertEquals("About", ((TextView) mDialog.findViewById(R.id.QuitPromoteMiddleTextView)).getText());
		assertEquals(R.drawable.quit_promote_default_ad,
				shadowOf(mDialog.findViewById(R.id.QuitPromoteAdImageView).getBackground()).getCreatedFromResId());
		assertEquals("market://details?id=com.alien.game.renrenor", click(R.id.QuitPromoteMiddleButton));
		pressBackOnGameScreen();
		assertEquals("http://www.promo-service.example/game/?theme=green&currentpn=com.alien.game.renrenor",
				click(R.id.QuitPromoteAdImageView));
	}

	@Test
	public void backIsCountedAndClosesWhenCancelableAndIsSwallowedWhenNot() {
		pressBackOnGameScreen();
		// Back inside the dialog closes it, counts one ignore and clears the static bindings.
		mDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(mDialog.isShowing());
		assertEquals(1, times(QuitPromotePreferenceHelper.TIMES_IGNORE, 1));
		assertNull("Back cleared the bindings",
				ReflectionHelpers.getStaticField(QuitDialog.class, "sLeftBindOperateAction"));

		pressBackOnGameScreen();
		mDialog.cancel(); // as a touch outside the dialog does
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(mQuitActivity.isFinishing());
		assertNull("the cancel cleared the bindings",
				ReflectionHelpers.getStaticField(QuitDialog.class, "sLeftBindOperateAction"));

		// The test expects false to make the dialog non-cancelable, so Back down and up leave it
		// showing and count no further ignore.
		PSServicesHelper.showQuitPromoteDialog(mScreen, false);
		showStartedDialog();
		mDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		mDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(mDialog.isShowing());
		assertEquals(1, times(QuitPromotePreferenceHelper.TIMES_IGNORE, 1));
	}

	@Test
	public void selectionSkipsUncachedInstalledAndOverLimitAds() throws Exception {
		// selectAd is tested directly. An ad needs a cached image, a package that isn't installed,
		// and counts under its limits; otherwise the next ad is chosen, or null.
		QuitPromoteAdStore store = new QuitPromoteAdStore();
		assertEquals(1, store.selectAd(mScreen).getId());
		SdcardQuitPromoteAdStore.getCacheFile(PUZZLE_IMAGE).delete();
		assertEquals("image not cached", 2, store.selectAd(mScreen).getId());
		SdcardQuitPromoteAdStore.downloadImage(PUZZLE_IMAGE);
		assertEquals(1, store.selectAd(mScreen).getId());

		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.puzzle";
		shadowOf(mScreen.getPackageManager()).installPackage(installed);
		assertEquals("package installed", 2, store.selectAd(mScreen).getId());

		// Three ignores of ad 2 pass its limit, and ad 1 is still skipped as installed, so no ad
		// is left.
		for (int i = 0; i < 3; i++) {
			QuitPromotePreferenceHelper.increaseTimes(mScreen, QuitPromotePreferenceHelper.TIMES_IGNORE, 2);
		}
		assertNull("ignore limit", store.selectAd(mScreen));
		shadowOf(mScreen.getPackageManager()).deletePackage("com.example.puzzle");
		// With ad 1 uninstalled again, a raised click-without-install count keeps it out, so still
		// no ad is chosen.
		QuitPromotePreferenceHelper.setCurrentClickNotInstallTimes(mScreen, 1, 2);
		assertNull("click without install limit", store.selectAd(mScreen));
	}
}
