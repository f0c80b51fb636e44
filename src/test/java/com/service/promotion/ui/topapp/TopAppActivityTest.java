/*
 * Robolectric tests of the Top Apps web page activity. They cover the URL it loads and how new
 * intents reload it, the JavaScript bridges it exposes, and how Back leaves an inner tab first.
 * They also cover the menu dialog, the notification entry's result, the settings toggle with its
 * tip counter, and the built URLs. openFromTopAppsButton clicks the game screen's button and
 * builds the activity from the intent that click started.
 */
package com.service.promotion.ui.topapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.service.promotion.R;
import com.service.promotion.SDKPlatform;
import com.service.promotion.model.topapps.TopAppAdInfo;
import com.service.promotion.service.PSServicesHelper;
import com.service.promotion.ui.view.customMenu.MenuDialog;

import net.ixsafen.forever.MyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import stub.AppHost;

@RunWith(RobolectricTestRunner.class)
public class TopAppActivityTest {
	/**
	 * Hot game URL with this game's package and the green theme that the launch sets.
	 */
	private static final String HOT_GAME_URL =
			"http://www.topapps.example/game/?theme=green&currentpn=com.alien.game.renrenor";
	private MyActivity mScreen;

	@Before
	public void setUp() throws Exception {
		AppHost.setUp();
		mScreen = AppHost.launch().get();
	}

	private ActivityController<TopAppActivity> openFromTopAppsButton() {
		mScreen.findViewById(com.alien.game.renrenor.R.id.TopAppButton).performClick();
		return Robolectric.buildActivity(TopAppActivity.class, shadowOf(mScreen).getNextStartedActivity()).setup();
	}

	private static void pressBack(TopAppActivity page) {
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void topAppsButtonOpensHotGamePageAndBackLeavesSecondLevelPageFirst() throws Exception {
		ActivityController<TopAppActivity> controller = openFromTopAppsButton();
		TopAppActivity page = controller.get();
		WebView webView = (WebView) page.findViewById(R.id.TopAppsWebView);
		assertEquals(HOT_GAME_URL, shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		Uri otherPage = Uri.parse(SDKPlatform.getHotGameUrl(page));
		// An intent from the inner Top Apps button must load its data URI into the existing
		// WebView.
		controller.newIntent(new Intent(TopAppActivity.ACTION_FROM_INNER_TOPAPP_BTN, otherPage));
		assertEquals(otherPage.toString(), shadowOf(webView).getLastLoadedUrl());

		// Both bridges are looked up by the names the pages use. Each called method must carry
		// @JavascriptInterface, because a WebView on current Android hides unannotated methods
		// from scripts.
		Object script = shadowOf(webView).getJavascriptInterface("TopAppJavaScriptInterface");
		assertTrue(script.getClass().getMethod("clickCategoryItem").isAnnotationPresent(JavascriptInterface.class));
		Object droidManager = shadowOf(webView).getJavascriptInterface("DroidManager");
		assertTrue(droidManager.getClass().getMethod("getDocumentElement").isAnnotationPresent(JavascriptInterface.class));
		// Entering a category makes the first Back load a tab-switch script instead of finishing
		// the page; the second Back then finishes it.
		script.getClass().getMethod("clickCategoryItem").invoke(script);
		pressBack(page);
		assertEquals("javascript:switchTabs('category')", shadowOf(webView).getLastLoadedUrl());
		assertFalse(page.isFinishing());
		pressBack(page);
		assertTrue(page.isFinishing());
	}

	/** What the window does on the menu key: the activity fills the menu, then is told it opens. */
	private static ViewGroup openMenu(TopAppActivity page) {
		// Robolectric has no window to open a panel. The two callbacks are therefore called by
		// hand, and the main looper is idled so the MenuDialog shows.
		RoboMenu menu = new RoboMenu(page);
		page.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		page.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu);
		shadowOf(Looper.getMainLooper()).idle();
		MenuDialog dialog = (MenuDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The menu items sit in the first child of the dialog's content frame.
		return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void menuKeyShowsMenuDialogWhoseItemsGoBackAndOpenSettings() {
		TopAppActivity page = openFromTopAppsButton().get();
		ViewGroup items = openMenu(page);
		// Three children, with Back first and Settings third.
		assertEquals(3, items.getChildCount());
		assertEquals("Back", ((TextView) items.getChildAt(0)).getText().toString());
		assertEquals("Settings", ((TextView) items.getChildAt(2)).getText().toString());

		// Settings closes the menu and opens ToggleDialogActivity while the page stays open; Back
		// then closes the page.
		items.getChildAt(2).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(ToggleDialogActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertFalse(page.isFinishing());
		openMenu(page).getChildAt(0).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void notificationIntentIsHandledAndBackReturns4097() {
		Intent intent = new Intent(TopAppActivity.ACTION_FROM_NOTIFICATION, Uri.parse(HOT_GAME_URL));
		// The notification intent carries a TopAppAdInfo under extraContent; Back must then finish
		// the page with result 4097.
		intent.putExtra("extraContent", new TopAppAdInfo());
		TopAppActivity page = Robolectric.buildActivity(TopAppActivity.class, intent).setup().get();
		pressBack(page);
		assertTrue(page.isFinishing());
		assertEquals(4097, shadowOf(page).getResultCode());
	}

	@Test
	public void settingsTurnNotificationsOnAndOffAndTheTipFollowsTheTriggerCounts() {
		// With trigger params 2 and 3, six checks made while notifications are off return true
		// only on the 2nd and the 5th.
		PSServicesHelper.setTriggerParams(mScreen, 2, 3);
		boolean[] expected = { false, true, false, false, true, false };
		for (boolean tip : expected) {
			assertEquals(tip, PSServicesHelper.checkTimeToShowTipDialog(mScreen));
		}

		ToggleDialogActivity settings = Robolectric.buildActivity(ToggleDialogActivity.class).setup().get();
		CheckBox checkBox = (CheckBox) settings.findViewById(R.id.PromotionToggleDialogCheckBox);
		assertFalse(checkBox.isChecked());
		// Checking the box turns notifications on, and a new settings screen reads the stored
		// state back as checked.
		checkBox.performClick();
		assertFalse("never while notifications are on", PSServicesHelper.checkTimeToShowTipDialog(mScreen));
		assertTrue(((CheckBox) Robolectric.buildActivity(ToggleDialogActivity.class).setup().get()
				.findViewById(R.id.PromotionToggleDialogCheckBox)).isChecked());

		// Unchecking turns them off again. The check made while they were on was not counted, so
		// the 7th counted check is false and the 8th, three after the 5th, is true.
		checkBox.performClick();
		assertFalse("checks while on are not counted: 7th", PSServicesHelper.checkTimeToShowTipDialog(mScreen));
		assertTrue(PSServicesHelper.checkTimeToShowTipDialog(mScreen));
	}

	@Test
	public void urlsCarryThePackageAndTheThemeSetAtCallTime() {
		// The theme is read at call time, so after blue is set, both URL builders and the hot game
		// URL carry it.
		assertEquals(HOT_GAME_URL, PSServicesHelper.buildTopAppWebpageUrlForHotGame(mScreen, 0));
		PSServicesHelper.setTopAppThemeType("blue");
		assertEquals("http://www.topapps.example/topapp.aspx?currentpn=com.alien.game.renrenor&itemid=7&theme=blue",
				PSServicesHelper.buildTopAppWebpageUrl(mScreen, 7));
		assertEquals("http://www.promo-service.example/game/?theme=blue&currentpn=com.alien.game.renrenor",
				SDKPlatform.getHotGameUrl(mScreen));
	}
}
