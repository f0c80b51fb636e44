/*
 * Hosts the game screen. It registers for new-mark updates from the promotion service, starts that
 * service and ties music playback to its lifecycle. The new flag view mirrors the service's
 * new-mark state through showNewMark and hideNewMark. Back opens the quit dialog instead of
 * closing the screen. onCreate adds the listener and receiver before it starts the service, and
 * onDestroy removes both.
 */
package net.ixsafen.forever;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.alien.game.renrenor.R;
import com.service.promotion.business.impl.acrosspromote.NewMarkStateReceiver;
import com.service.promotion.model.topapps.listener.NewMarkStateListener;
import com.service.promotion.service.PSServicesHelper;

/**
 * The game screen: plays the game's music and carries the promotion SDK's Top Apps button and
 * quit dialog. The game itself runs in its native engine.
 */
public class MyActivity extends Activity implements NewMarkStateListener, View.OnClickListener {
	/**
	 * Set in onCreate and never cleared in this class, so getInstance returns the most recently
	 * created screen, or null before the first onCreate.
	 */
	private static MyActivity instance;
	private MusicPlayer musicPlayer;
	private View newFlag;
	private final BroadcastReceiver newMarkStateReceiver = new NewMarkStateReceiver();

	public static MyActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.main);
		newFlag = findViewById(R.id.TopAppNewFlag);
		findViewById(R.id.TopAppButton).setOnClickListener(this);
		// The promotion SDK keeps its spec, images and flags on the SD card.
		requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 0);
		PSServicesHelper.addNewMarkStateListener(this);
		registerReceiver(newMarkStateReceiver, new IntentFilter(NewMarkStateReceiver.ACTION_REFRESH_NEW_MARK_STATE));
		PSServicesHelper.start(this);

		musicPlayer = new MusicPlayer();
		musicPlayer.initMusics();
		musicPlayer.playMusic(MusicPlayer.MUSIC_PLAYSCENE, true, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		musicPlayer.resumeMusic(MusicPlayer.MUSIC_PLAYSCENE);
	}

	@Override
	protected void onPause() {
		// Pauses every track, not only the play-scene music that onResume resumes.
		musicPlayer.pasueAll();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		PSServicesHelper.removeNewMarkStateListener(this);
		unregisterReceiver(newMarkStateReceiver);
		musicPlayer.release();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Passes the service's current new-mark state along with the click.
		PSServicesHelper.handleTopAppClickEvent(this, PSServicesHelper.checkNewMarkShowState());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here: returning true keeps the activity from finishing, and the quit
		// dialog decides what happens next.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PSServicesHelper.showQuitPromoteDialog(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void showNewMark() {
		newFlag.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideNewMark() {
		newFlag.setVisibility(View.GONE);
	}
}
