/*
 * Holds three MediaPlayer instances built from raw resources and indexed by the MUSIC_ constants.
 * initMusics must run before any other call and uses the application context of MyActivity's
 * instance. playMusic can rewind with replay. pasueAll pauses only the players that are playing.
 * After release, initMusics is needed again before any other call.
 */
package net.ixsafen.forever;

import android.content.Context;
import android.media.MediaPlayer;

import com.alien.game.renrenor.R;

public class MusicPlayer {
	public static final int MUSIC_FRUITDIE = 0;
	public static final int MUSIC_PLAYSCENE = 1;
	public static final int MUSIC_READYGO = 2;
	
	private MediaPlayer[] player;
	private Context context;
	
	public MusicPlayer() {
		
	}
	
	public void initMusics() {
		context = MyActivity.getInstance().getApplicationContext();
		player = new MediaPlayer[3];
		player[MUSIC_FRUITDIE] = MediaPlayer.create(context, R.raw.fruitdie);
		player[MUSIC_PLAYSCENE] = MediaPlayer.create(context, R.raw.playscene);
		player[MUSIC_READYGO] = MediaPlayer.create(context, R.raw.readygo);
	}
	
	public void playMusic(int music, boolean loop, boolean replay) {
		player[music].setLooping(loop);
		if (replay) {
			player[music].seekTo(0);
		}
		player[music].start();
	}
	
	public void pauseMusic(int music) {
		player[music].pause();
	}
	
	public void resumeMusic(int music) {
		player[music].start();
	}
	
	public void pasueAll() {
		for (int i = 0; i < 3; i++) {
			if (player[i].isPlaying()) {
				player[i].pause();
			}
		}
	}
	
	public void release() {
		for (int i = 0; i < 3; i++) {
			player[i].stop();
			player[i].release();
		}
	}
}
