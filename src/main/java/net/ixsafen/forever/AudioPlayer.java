/*
 * Plays a PCM byte buffer through a small ring of streaming AudioTrack slots. initPara must run
 * first to size the buffers and allocate the slots and one listener per slot. play moves to the
 * next slot if the current one already has a track, writes the first buffer_size bytes, and the
 * slot's listener then refills the track on each periodic notification until the data runs out.
 * Then the listener releases its track and, if looping, calls play again. pause and release tear
 * down every slot.
 */
package net.ixsafen.forever;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.AudioTrack.OnPlaybackPositionUpdateListener;

import java.util.Arrays;

public class AudioPlayer {
	private AudioTrack[] audioTrack = null;
	private byte[] data = null;
	private byte[] data_last_frame = null;
	private boolean loop = false;
	private int sample_rate_audio;
	private int channel;
	private int encoding_size;
	private AudioPlayerListener[] listener;
	private int length = 0;
	
	private int buffer_size = 0; // byte
	private int encode_size = 0; // byte
	private int channel_count = 0;
	
	private int channel_num = 1;
	private int cur_channel = 0;
	
	public void initPara(int _channel_num, int sample_rate, int encoding, int channels, int length) {
		sample_rate_audio = sample_rate;
		channel_num = _channel_num;
		listener = new AudioPlayerListener[channel_num];
		for (int i = 0; i < channel_num; i++) {
			listener[i] = new AudioPlayerListener(i);
		}
		this.length = length;
		data = new byte[length];
		// Only encoding code 208 selects 16-bit PCM; any other value falls back to 8-bit.
		if (encoding == 208) {
			encoding_size = AudioFormat.ENCODING_PCM_16BIT;
			encode_size = 2;
		} else {
			encoding_size = AudioFormat.ENCODING_PCM_8BIT;
			encode_size = 1;
		}
		if (channels == 1)	{
			channel = AudioFormat.CHANNEL_CONFIGURATION_MONO;
			channel_count = 1;
		} else {
			channel = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
			channel_count = 2;
		}
		
		try {
			// The buffer is twice the platform minimum. data_last_frame is sized to match, because
			// short data and tail chunks are padded into it.
			buffer_size = 2 * AudioTrack.getMinBufferSize(sample_rate_audio, channel, encoding_size);
			audioTrack = new AudioTrack[channel_num];
			data_last_frame = new byte[buffer_size];
			Arrays.fill(data_last_frame, (byte)0);
		} catch (IllegalArgumentException e) {
		}

	}
	
	/**
	 * Values other than 0 and 1 leave the loop flag unchanged.
	 */
	public void setLoop(int loop) {
		if (loop == 1) {
			this.loop = true;
		} else if (loop == 0) {
			this.loop = false;
		}
	}
	
	public void play() {
		try {
			// An occupied slot makes play advance round-robin, so with two slots a second play
			// starts on slot 1 while slot 0 keeps playing.
			if (audioTrack[cur_channel] != null) {
				audioTrack[cur_channel].getPlayState();
			}
			if (audioTrack[cur_channel] != null) {
				cur_channel = (++cur_channel) % channel_num;
			}
			
			if (audioTrack[cur_channel] == null) {
				audioTrack[cur_channel] = new AudioTrack(AudioManager.STREAM_MUSIC, sample_rate_audio, channel, encoding_size, buffer_size, AudioTrack.MODE_STREAM);
				audioTrack[cur_channel].setStereoVolume(10f, 10f);
			}
			// Resetting the head to 0 restarts from the start of data. If the slot is already
			// started, that reset is all play does.
			listener[cur_channel].play_head_pos = 0;
			if (!listener[cur_channel].started) {
				listener[cur_channel].started = true;
				audioTrack[cur_channel].setPlaybackPositionUpdateListener(listener[cur_channel]);
				// The period in frames is half the buffer. For example, a buffer_size of 8192 with
				// 16-bit stereo gives 8192/(2*2*2)=1024 frames, and each notification then writes
				// 2*1024*2=4096 bytes.
				audioTrack[cur_channel].setPositionNotificationPeriod(buffer_size / (encode_size * 2 * channel_count));
				audioTrack[cur_channel].play();
				byte[] t_data = data;
				// Data shorter than one buffer is copied into the zero-filled frame, so the write
				// of buffer_size bytes stays inside an array.
				if (data.length < buffer_size) {
					System.arraycopy(data, 0, data_last_frame, 0, data.length);
					t_data = data_last_frame;
				}
				audioTrack[cur_channel].write(t_data, listener[cur_channel].play_head_pos, buffer_size);
				listener[cur_channel].play_head_pos += buffer_size;
			}
		} catch (Exception e) {}
	}
	
	public void pause() {
		try {
			
			if (!listener[cur_channel].started) return;
			
			for (int i = 0; i < channel_num; i++) {
				if (audioTrack[i] == null) {
					continue;
				}
				audioTrack[i].stop();
				audioTrack[i].setPlaybackPositionUpdateListener(null);
				audioTrack[i].release();
				audioTrack[i] = null;
				listener[i].started = false;
			}
				
		} catch (Exception e) {}
	}
	
	public void release() {
		try {
			for (int i = 0;  i < channel_num; i++) {
				if (audioTrack[i] != null) {
					pause();
					audioTrack[i].release();
					listener[i] = null;
				}
			}
			
			// After this, initPara must run again before play.
			data_last_frame = null;
			data = null;
		} catch (Exception e) {}
	}
	
	
	private class AudioPlayerListener implements OnPlaybackPositionUpdateListener {
		/**
		 * Byte offset into data of the next write for this slot.
		 */
		public int play_head_pos = 0;
		public int byte_write;
		public boolean started = false;
		
		private int lis_id;
		
		public AudioPlayerListener(int _lis_id) {
			lis_id = _lis_id;
		}
		
		@Override
		public void onMarkerReached(AudioTrack track) {
		}
		@Override
		public void onPeriodicNotification(AudioTrack track) {
			int frames = track.getPositionNotificationPeriod();
			byte_write = encode_size * frames * channel_count;
			if (play_head_pos < 0) {
				play_head_pos = 0;
			}
			int t_remain = length - play_head_pos;
			byte[] t_byte = data;
			int t_pos = play_head_pos;
			// A final partial chunk is copied into a zeroed frame, so the full byte_write still
			// writes silence past the end of the data.
			if (t_remain > 0 && t_remain < byte_write) {
				Arrays.fill(data_last_frame, (byte)0);
				System.arraycopy(data, play_head_pos, data_last_frame, 0, t_remain);
				t_byte = data_last_frame;
				t_pos = 0;
			}
			// At the end, the track frees its own slot by index. With loop set, play then restarts
			// from byte 0 on the current slot.
			if (t_remain <= 0) {
				try {
					if (started) {
						audioTrack[lis_id].stop();
						audioTrack[lis_id].setPlaybackPositionUpdateListener(null);
						audioTrack[lis_id].release();
						audioTrack[lis_id] = null;
						started = false;
					}
				} catch (Exception e) {}
				if (loop) {
					play();
				}
			} else {
				track.write(t_byte, t_pos, byte_write);
				play_head_pos += byte_write;
			}
		}
		
	}
}
