/*
 * Stand-in for the device: what the host gives the app when it runs under Robolectric. A mounted
 * SD card, players for the raw sounds, the promotion server's stand-in as the HTTP proxy, and the
 * launcher that starts the app from its launcher intent.
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.service.promotion.business.impl.splashwindow.SplashWindowAsyncTask;

import net.ixsafen.forever.MyActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;

public class AppHost {
	private static PromotionServer sServer;

	public static void setUp() throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		if (sServer == null) {
			sServer = new PromotionServer(new File("stubs/promotion-server"));
		}
		sServer.useAsProxy();
	}

	/**
	 * Starts the launcher activity from the launcher intent, as the home screen does, and then the
	 * activity that it hands off to.
	 */
	@SuppressWarnings("unchecked")
	public static ActivityController<MyActivity> launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity launcherActivity = Robolectric.buildActivity(
				(Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName()), launcher).setup().get();
		Intent handOff = shadowOf(launcherActivity).getNextStartedActivity();
		if (!launcherActivity.isFinishing() || (handOff == null)) {
			throw new IllegalStateException("The launcher activity did not hand off and finish.");
		}
		ActivityController<MyActivity> screen = Robolectric.buildActivity(MyActivity.class, handOff).setup();
		awaitSync();
		return screen;
	}

	/** Runs the main looper until the spec sync, if one is running, has ended. */
	public static void awaitSync() throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!SplashWindowAsyncTask.isSplashWindowAsyncTaskRunning()) {
				return;
			}
			Thread.sleep(10);
		}
	}
}
