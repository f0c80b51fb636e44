/*
 * Robolectric tests of the game screen. Launching sets the screen instance, the notification icon
 * and the theme. Play-scene music follows the activity's pause, resume and destroy. AudioPlayer
 * plays into numbered track slots and empties them on pause and release.
 */
package net.ixsafen.forever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.widget.Button;

import com.alien.game.renrenor.R;
import com.service.promotion.service.PSServicesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import stub.AppHost;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	@Before
	public void setUp() throws Exception {
		AppHost.setUp();
	}

	@Test
	public void launcherHandsOffToGameScreenAfterApplicationSetsIconAndTheme() throws Exception {
		MyActivity screen = AppHost.launch().get();
		assertEquals(screen, MyActivity.getInstance());
		assertEquals(R.drawable.icon, PSServicesHelper.getAcrossPromoteNotificationIconResId());
		assertEquals("green", PSServicesHelper.getTopAppThemeType());
		assertEquals("Top Apps", ((Button) screen.findViewById(R.id.TopAppButton)).getText().toString());
	}

	@Test
	public void playSceneMusicFollowsTheScreensLife() throws Exception {
		ActivityController<MyActivity> controller = AppHost.launch();
		// The players array is reached by reflection through MyActivity's musicPlayer field; only
		// the play-scene slot should be playing, and on loop.
		MediaPlayer[] players = ReflectionHelpers.getField(
				ReflectionHelpers.getField(controller.get(), "musicPlayer"), "player");
		MediaPlayer playScene = players[MusicPlayer.MUSIC_PLAYSCENE];
		assertTrue(playScene.isPlaying());
		assertTrue(playScene.isLooping());
		assertFalse(players[MusicPlayer.MUSIC_READYGO].isPlaying());

		controller.pause();
		assertFalse(playScene.isPlaying());
		controller.resume();
		assertTrue(playScene.isPlaying());
		controller.pause().stop().destroy();
		// Destroy releases the player, which Robolectric records as the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(playScene).getState());
	}

	@Test
	public void audioPlayerStreamsThroughItsTrackSlotsAndPausesThemAll() {
		AudioPlayer player = new AudioPlayer();
		player.initPara(2, 22050, 208, 2, 100000);
		player.setLoop(1);
		player.play();
		AudioTrack[] tracks = ReflectionHelpers.getField(player, "audioTrack");
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, tracks[0].getPlayState());
		// Each play takes the next track slot, and pause stops every track and sets each slot to
		// null.
		player.play();
		assertEquals("a second play takes the next slot", AudioTrack.PLAYSTATE_PLAYING, tracks[1].getPlayState());
		player.pause();
		assertNull(tracks[0]);
		assertNull(tracks[1]);

		player.play();
		// This play lands in slot 1 while slot 0 stays empty; the track is kept so the next check
		// can see whether the pause stopped it.
		AudioTrack playing = tracks[1];
		player.pause();
		assertEquals("a pause with an empty slot still stops", AudioTrack.PLAYSTATE_STOPPED, playing.getPlayState());
		player.play();
		// Release also clears the slot that was playing.
		player.release();
		assertNull(tracks[1]);
	}
}
